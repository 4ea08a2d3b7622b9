package iras.matrix.sparse;

import java.util.ArrayList;

/**
 * This class adds methods for solving linear systems to the
 * SparseMatrix class.
 * 
 */

public class GaussianElimination {
  // this is probably considered too small given 64 bit doubles
   private final static double EPSILON = 1.0E-30;

  /**
   * Solves a non-symmetric sparse linear system AX = B.
   * 
   */
  public static Column solve(SparseMatrix A, Column B) {
    // this is sparse algorithm
    // applicable to unsymmetric matrices
    // (ensure that B value remains constant)

    int n = A.getNumRows();
    // B.asArray builds a new dense array, so row swaps and updates change only this copy and never
    // B itself.
    double[] bArray = B.asArray();

    // A is reduced in place to upper triangular form; the caller's matrix holds U afterwards, not
    // its original values.
    for (int p = 0; p < n; p++) {
      // pivot index
      int max = p;

      // obtain pth column of A below row p
      // pColumn = p
      Element[] pColumn = A.getCol(p).getList().toArray(new Element[0]);

      // find row r below diagonal such that
      // abs(a[r][p]) = max(abs(a[i][p])) for p <= i < n
      double maxValue = 0;

      // The pivot is the largest absolute value among rows p and below; entries above p are
      // skipped, and the diagonal seeds maxValue so a below-diagonal entry must be strictly larger
      // to win.
      for (int q = 0; q < pColumn.length; q++) {
        Element qE = pColumn[q];
        if (qE != null) {
          int i = qE.getR();

          // loop from pivot to above end of sequence
          if (i == p)
            maxValue = Math.abs(qE.getVal());

          else if (i >= p + 1) {
            double v = Math.abs(qE.getVal());
            if (v > maxValue) {
              maxValue = v;
              max = i;
            }
          }
        }
      }

      // swap rows to arrange pivot on diagonal
      // RowV.t
      if (p != max) {
        // need to swap rows immediately for pRow
        A.swapRows(p, max);

        // swap b elements
        double t = bArray[p];
        // b must be permuted together with A's rows, or the solution would belong to a different
        // system.
        bArray[p] = bArray[max];
        bArray[max] = t;

        // limit loop below to above or equal to p
        // when running below
        pColumn = A.getCol(p).getList().toArray(new Element[0]);
      }

      // obtain pth row
      // RowV.t
      // pRow = p
      // start searching at least from pivot
      Element[] pRow = A.getRow(p).getList().toArray(new Element[0]);

      // p<n should be insured
      // if n<=rank(A)

      // get pivot
      // (row index should be fixed by now)
      // U[p]
      double pp = 0;

      // eliminate each row below diagonal
      for (int q = 0; q < pColumn.length; q++) {
        // Only stored elements appear here, so a missing A[i][p] costs nothing; the pivot row p
        // comes before lower rows because the column list is sorted by row.
        Element qE = pColumn[q];
        int i = qE.getR();

        if (i == p) {
          // do not change row p (multiplied by 1)
          // get diagonal element value from pColumn
          pp = qE.getVal();

          // An exact zero pivot is rejected; a tiny nonzero pivot still goes ahead and can blow up
          // alpha.
          if (pp == 0) {
            // assumed matrix is full rank
            throw new RuntimeException("Matrix is singular or nearly singular");
          }

        }

        // j<p
        // right side of elimination
        // (can use sparse RowV.t for each i)
        // (limit row below to start from j)
        // (modify row i elements before changing b[i])

        // note row index i >= index p+1
        else if (i >= p + 1) {

          // Lik = A[i][p] / U[p]
          double alpha = qE.getVal() / pp;

           // Multipliers under 1e-200 are taken as zero, so row i and b[i] are left unchanged for
           // that row.
           if (Math.abs(alpha) < 1.0e-200) {
           // the change in the second element is negligible;
           // skip changing row p and b
           continue;
           }

          // (need to ensure b changes first)
          // b[i] -= Lik * b[p]

          bArray[i] -= alpha * bArray[p];

          // multiplied by pXj (keep under Aij)
          // solving for Uij
          // Ui = Ui - Lik * Up

          // NOTE: the following chould be quickened
          // by modifying SparseVector to have a
          // fast lookup table
          // modify this by ElementVectors sequentially

          // get a raw array which maps col index j to Element e_i_j
          // for the SparseVector row i
          Element[] iRow = A.getRow(i).asElementArray();

          // modify elements
          for (int r = 0; r < pRow.length; r++) {
            Element rE = pRow[r];
            int j = rE.getC();
            // ignore elements below p
            if (j >= p) {
              double va = 0.0;

              // iRow maps a column index straight to the stored element of row i, or null when
              // that entry is zero.
              Element ijE = iRow[j];
              if (ijE != null) {
                va = ijE.getVal();
              }
              double value = va - (alpha * rE.getVal());

               // A new entry or a near-zero result goes through A.set so the sparse structure
               // stays in step; otherwise the stored element is updated in place.
               if ((Math.abs(value) < 1.0e-200) || (ijE == null)) {
               // (ie. negligible difference or no element present)
               // set through the matrix to insert or remove the element
               A.set(i, j, value);
               continue;
               }

              // set new value
              ijE.setVal(value);

            }
          }
        }
      }
    }

    // Back substitution on the upper triangle; each x[i] uses only x[j] for j > i, which are
    // already computed.
    double[] x = new double[n];
    for (int i = n - 1; i >= 0; i--) {
      double sum = 0.0;

      Row iRow = A.getRow(i);
      ArrayList<Element> iList = iRow.getList();
      // The row is walked from the right end and stops at the first column at or left of the
      // diagonal, so only entries right of the diagonal add to the sum.
      for (int q = iList.size() - 1; q >= 0; q--) {
        Element qE = iList.get(q);
        int j = qE.getC();

        // loop to end or less than diagonal (i+1)
        if (j < i + 1)
          break;
        else
          sum += qE.getVal() * x[j];
      }
      // A zero diagonal here yields infinity or NaN rather than an exception.
      x[i] = (bArray[i] - sum) / iRow.getValue(i);
    }

    Column c = new Column(x);
    return c;
  }

  /**
   * Mirror of solve: eliminates upward from the last column to make A lower triangular, then
   * solves by forward substitution.
   */
  public static Column solveRev(SparseMatrix A, Column B) {

    // DEBUG
    int in = 0, out = 0, total = 0;

    int n = A.getNumRows();
    double[] bArray = B.asArray();

    // The loop stops at p = 1; column 0 has nothing above it to eliminate.
    for (int p = n - 1; p > 0; p--) {
      int max = p;

      // obtain pth column of A
      Column pColumn = A.getCol(p);
      ArrayList<Element> pList = pColumn.getList();

      // find row r above diagonal such that
      // abs(a[r][p]) = max(abs(a[i][p])) for 0 <= i <= p
      double maxValue = Math.abs(pColumn.getValue(p));

      // The pivot is searched in rows 0..p only, and the scan stops once a row index reaches p.
      for (int q = 0; q <= pList.size() - 1; q++) {
        Element qE = pList.get(q);
        int i = qE.getR();

        // loop from start of sequence up to the pivot
        if (i > p - 1) {
          break;
        }

        double v = Math.abs(pColumn.getValue(i));
        if (v > maxValue) {
          maxValue = v;
          max = i;
        }
      }

      // swap rows to arrange pivot on diagonal
      // RowV.t
      if (p != max) {
        // need to swap rows immediately for pRow
        A.swapRows(p, max);

        // swap b elements
        double t = bArray[p];
        bArray[p] = bArray[max];
        bArray[max] = t;

        pColumn = A.getCol(p);
        pList = pColumn.getList();
      }

      // get pivot
      double pp = pColumn.getValue(p);

      if (pp == 0) {
        throw new RuntimeException("Matrix is singular or nearly singular");
      }

      // Going backwards lets the rows above p be reached without passing the pivot again.
      for (int q = pList.size() - 1; q >= 0; q--) {
        Element qE = pList.get(q);
        int i = qE.getR();

        // note row index i <= index p-1
        if (i <= p - 1) {

          double alpha = qE.getVal() / pp;
          // the change in the second element is negligible;
          // skip changing row p and b
          if (Math.abs(alpha) < 1.0e-200) {
            continue;
          }

          bArray[i] -= alpha * bArray[p];

          // RowV.t
          Row pRow = A.getRow(p);
          ArrayList<Element> pRList = pRow.getList();

          // row i
          Row iRow = A.getRow(i);
          // Only columns left of p are updated; the break assumes the row list is sorted by
          // column.
          for (int r = 0; r <= pRList.size() - 1; r++) {

            Element rE = pRList.get(r);
            int j = rE.getC();
            // stop at the diagonal column p
            if (j >= p) {
              break;
            }

            // try find element
            Element ijE = iRow.getElement(j);
            double va = iRow.getValue(j);
            double value = (va - (alpha * rE.getVal()));

             if ((Math.abs(value) < 1.0e-200) || (ijE == null)) {
             // (values lie outside the sparse matrix)
             // (ie. negligible difference)
             // set through the matrix to insert or remove the element
             A.set(i, j, value);
             in++;
             }else {
            // set new value in sparse data
             ijE.setVal(value);
             out++;
             }
             total++;
          }
        }
      }
    }

    // DEBUG
     System.out.println("IN: " + in + ", OUT: " + out + ", TOTAL: " + total);

    // solve x
    double[] x = new double[n];
    // Forward substitution; x[i] needs only x[j] for j < i.
    for (int i = 0; i < n; i++) {
      double sum = 0.0;

      Row iRow = A.getRow(i);
      ArrayList<Element> iList = iRow.getList();
      for (int q = 0; q <= iList.size() - 1; q++) {
        Element qE = iList.get(q);
        int j = qE.getC();

        // set boundary less than diagonal (i)
        if (j >= i) {
          break;
        }
        sum += qE.getVal() * x[j];
      }
      x[i] = (bArray[i] - sum) / iRow.getValue(i);
    }

    Column c = new Column(x);
    return c;
  }

  /**
   * Solves AX = B by elimination with partial pivoting and back substitution.
   * 
   */
  public static double[] lsolve(SparseMatrix A, Column b) {

    // N is taken from b, so A is assumed to be N x N.
    int N = b.size;

    double[] bArray = b.asArray();

    for (int p = 0; p < N; p++) {
      int max = p;

      // obtain pth column of A below row p
      // pColumn = p
      Element[] pColumn = A.getCol(p).list.toArray(new Element[0]);
      // find row r below diagonal such that
      // abs(a[r][p]) = max(abs(a[i][p])) for p < i < n
      double A_max_p = 0;

      // As in solve, the diagonal seeds A_max_p, so an entry below it must be strictly larger to
      // replace row p.
      for (int q = 0; q < pColumn.length; q++) {
        Element e_i_p = pColumn[q];
        int i = e_i_p.getR();

        if (i == p) {
          A_max_p = Math.abs(e_i_p.getVal());
        }
        // looking for max below pivot
        else if (i >= p + 1) {
          double A_i_p = e_i_p.getVal();
          double abs = Math.abs(A_i_p);
          if (abs > A_max_p) {
            max = i;
            A_max_p = abs;
          }
        }
      }

      // swap rows to arrange pivot on diagonal
      // RowV.t
      if (p != max) {
        // need to swap rows immediately for pRow
        A.swapRows(p, max);

        // swap b elements
        double t = bArray[p];
        bArray[p] = bArray[max];
        bArray[max] = t;

        // limit loop below to above or equal to p
        // when running below
        pColumn = A.getCol(p).list.toArray(new Element[0]);

      }

      // obtain pth row
      // RowV.t
      // pRow = p
      // start searching at least from pivot
      Element[] pRow = A.getRow(p).list.toArray(new Element[0]);

      // p<n should be insured
      // if n<=rank(A)

      // get pivot
      // (row index should be fixed by now)
      // U[p]
      double A_p_p = 0;

      // eliminate each row below diagonal
      for (int q = 0; q < pColumn.length; q++) {
        Element e_i_p = pColumn[q];
        int i = e_i_p.getR();
        double A_i_p = e_i_p.getVal();

        if (i == p) {

          // do not change row p (multiplied by 1)
          // get pivot element value from pColumn
          if (Math.abs(A_i_p) <= EPSILON) {
            throw new RuntimeException("Matrix is singular or nearly singular");
          }
          A_p_p = A_i_p;
        }

        // j<p
        // right side of elimination
        // (can use sparse RowV.t for each i)
        // (limit row below to start from j)
        // (modify row i elements before changing b[i])

        // note row index i >= index p+1
        if (i >= p + 1) {

          // iRow is built once per row i and is reused for every column j in the update below.
          Element[] iRow = A.getRow(i).asElementArray();

          // Lik = A[i][p] / A[p][p]
          double alpha = A_i_p / A_p_p;

          // multiplied by pXj (keep under Aij)
          // solve bi
          // bi = bi - (Lik*bp)
          double value = bArray[i] - (alpha * bArray[p]);
          bArray[i] = value;

          // Aij = Aij - Lik*Apj (j >= p)
          for (int r = 0; r < pRow.length; r++) {
            Element e_p_j = pRow[r];
            int j = e_p_j.getC();

            // ignore elements below p
            if (j < p) {
              continue;
            }

            double A_p_j = e_p_j.getVal();

            // get element reference from Aij
            Element e_i_j = iRow[j];
            double A_i_j = 0.0;
            if (e_i_j != null) {
              A_i_j = e_i_j.getVal();

            }

            // Every stored entry of row p from column p onward is applied, with no small-value
            // cutoff, so fill-in grows here.
            value = A_i_j - (alpha * A_p_j);

            if (e_i_j == null) {
              // add new if not present
              A.set(i, j, value);

            } else {
              // set new value
              e_i_j.setVal(value);
            }

          }
        }
      }
    }

    // back substitution

    double[] x = new double[N];
    for (int i = N - 1; i >= 0; i--) {
      double sum = 0.0;

      // The diagonal value is looked for inside the same scan; if row i has no diagonal entry,
      // A_i_i stays 0 and x[i] becomes infinite or NaN.
      Element[] iRow = A.getRow(i).list.toArray(new Element[0]);

      double A_i_i = 0.0;
      for (int q = 0; q < iRow.length; q++) {
        Element e_i_j = iRow[q];
        int j = e_i_j.getC();

        if (j == i) {
          A_i_i = e_i_j.getVal();
        }

        // only elements right of the diagonal (i+1 and beyond)
        if (j >= i + 1) {
          double A_i_j = e_i_j.getVal();
          sum += A_i_j * x[j];
        }
      }

      x[i] = (bArray[i] - sum) / A_i_i;
    }

    return x;
  }

  public static void main(String[] args) {

  }

}
