package iras.matrix.sparse;

import iras.misc.IrasTimer;

import java.util.ArrayList;

/**
 * LU decomposition of a sparse matrix.
 * 
 * TODO sparse operations are damn inefficient
 * 
 */// square only

public class LUDecomp {

  /**
   * Array for internal storage of decomposition.
   * factorisation is stored,
   * L is unit lower triangular matrix,
   * U is upper triangular
   * 
   * @serial internal array storage.
   */

  private SparseMatrix LU;

  /**
   * Row and column dimensions, and pivot sign.
   * 
   * @serial column dimension.
   * @serial row dimension.
   * 
   */

  // always square

  private int m, n;

  /**
   * Flips on every row swap, so it is +1 or -1, the sign of the permutation.
   */
  private int pivsign;

  /**
   * piv[i] is the original row now at position i; it starts as the identity.
   */
  private int[] piv;

  /**
   * LU Decomposition
   * 
   */

  public LUDecomp(SparseMatrix A) {

    // m >= n are equal

    // Use a sparse implementation.

    // [P]A = LU

    // copy the array passed
    LU = A.copy();

    m = A.getNumRows();
    n = A.getNumCols();

    piv = new int[m];
    for (int i = 0; i < m; i++)
      piv[i] = i;
    pivsign = 1;

    // matrix (inefficient?)

    for (int j = 0; j < n; j++) {

      // column j
      Column jColumn = LU.getCol(j);

      // current column (being adjusted) for row i
      // since row searches are slow, assume the array is comparible speedwise
      double[] LUcolj = jColumn.asArray();
      // row elements
      ArrayList<Element> jList = jColumn.getList();

      // elements at column indexed by rows
      Element[] jEArray = jColumn.asElementArray();

      // apply previous transformations to column j, row by row
      IrasTimer.instance().start("ILOOP");
      for (int i = 0; i < m; i++) {

        // elements in row i
        Row iRow = LU.getRow(i);
        ArrayList<Element> iList = iRow.getList();

        // (up to) min index
        int kmax = Math.min(i, j);
        // s sums L[i][k] * U[k][j] for k below min(i, j); for i = 2, j = 3 that is k = 0 and 1.
        double s = 0;

        for (int q = 0; q < iList.size(); q++) {
          Element qE = iList.get(q);
          // column index
          int k = qE.getC();

          // loop up to kmax
          if (k >= kmax)
            break;
          s = s + qE.getVal() * LUcolj[k];
        }

        // Writing back only when s is nonzero avoids creating stored zeros.
        if (s != 0) {
          // adjust current column, row i
          LUcolj[i] = LUcolj[i] - s;

          // set back adjusted value
          if (jEArray[i] == null) {
            LU.set(i, j, LUcolj[i]);
          } else {
            jEArray[i].setVal(LUcolj[i]);
          }
        }

      }
      IrasTimer.instance().pause("ILOOP");

      // find pivot
      int p = j;

      // Partial pivoting over rows j..m-1 of the updated column; ties keep the first row.
      for (int i = j + 1; i < m; i++) {
        if (Math.abs(LUcolj[i]) > Math.abs(LUcolj[p])) {
          p = i;
        }
      }

      // swap rows
      if (p != j) {
        // swap full rows
        LU.swapRows(p, j);

        int k = piv[p];
        piv[p] = piv[j];
        piv[j] = k;

        pivsign = -pivsign;

        // update column object
        jColumn = LU.getCol(j);
        jList = jColumn.getList();
      }

      // divide by pivot
      // jj = jColumn[j]
      double jj = LU.get(j, j);

      // A zero pivot leaves the column undivided; isNonsingular reports it later.
      if (((j < m) & (jj != 0))) {

        // eliminate pivot column
        for (int q = 0; q < jList.size(); q++) {
          Element qE = jList.get(q);
          int i = qE.getR();

          // elements below pivot
          if (i >= j + 1) {
            double value = qE.getVal();
            // A stored zero reaches A.set so that zero/jj removes it rather than keeping a zero
            // entry.
            if (value == 0) {
              // new value in list
              LU.set(i, j, value / jj);
            } else {
              qE.setVal(value / jj);
            }
          }
        }
      }
    }
  }

  /** Is the matrix nonsingular? `true' if U, and hence A, is nonsingular. 
   */
  public boolean isNonsingular() {
    for (int j = 0; j < n; j++) {
      if (LU.get(j, j) == 0) {
        return false;
      }
    }
    return true;
  }

  /** Return pivot permutation vector 
   */
  public int[] getPivot() {
    int[] p = new int[m];
    for (int i = 0; i < m; i++) {
      p[i] = piv[i];
    }
    return p;
  }

  /** Return pivot permutation vector as a one-dimensional double array
   * return (double) pivot
   */
  public double[] getDoublePivot() {
    double[] vals = new double[m];
    for (int i = 0; i < m; i++) {
      vals[i] = piv[i];
    }
    return vals;
  }

  /** Get a submatrix.
   * @param matrix source column
   * @param r row indices to take, in order
   * @exception  ArrayIndexOutOfBoundsException Submatrix indices
   */

  public SparseMatrix getMatrix(Column matrix, int[] r) {

    // Builds an r.length x 1 matrix with row i holding matrix[r[i]], applying the permutation to
    // b.
    SparseMatrix X = new SparseMatrix(r.length, 1);

    try {
      for (int i = 0; i < r.length; i++) {
        X.set(i, 0, matrix.getValue(r[i]));
      }
    } catch (ArrayIndexOutOfBoundsException e) {
      throw new ArrayIndexOutOfBoundsException("Submatrix indices");
    }

    return X;
  }

  /* ------------------------
   * Solve A*X = B
   * Returns X so that L*U*X = B(piv,:)
   * @param BB A column with as many rows as A.
   * @return X so that L*U*X = B(piv,:)
   * @exception  IllegalArgumentException Matrix row dimensions must agree.
   * @exception  RuntimeException  Matrix is singular.
   * ------------------------ */

  public Column solve(Column BB) {

    // mxm = m
    if (BB.getSize() != this.m) {
      throw new IllegalArgumentException("Matrix row dimensions must agree.");
    }

    // check decomposition for singular
    if (!this.isNonsingular()) {
      throw new RuntimeException("Matrix is singular.");
    }

    // Copy right hand side with pivoting
    // nx1
    SparseMatrix Xmat = getMatrix(BB, piv);

    // convert again to array
    double[] X = Xmat.getCol(0).asArray();

    // pseudo (matrix) multiply by L, set unit diagonal to zero
    // L is unit lower triangular, processed from top to bottom

    for (int k = 0; k < n; k++) {
      // < m
      // row index

      // column k
      Column kColumn = LU.getCol(k);
      ArrayList<Element> kList = kColumn.getList();

      // Forward substitution with unit L: column k's entries below the diagonal push X[k] into the
      // rows below, and the diagonal is taken as 1.
      for (int q = 0; q < kList.size(); q++) {
        Element qE = kList.get(q);

        int i = qE.getR();

        // pseudo ommit ("unit") right hand diagonal rows
        if (i >= k + 1) {
          double v = qE.getVal();
          X[i] -= X[k] * v;
        }
      }

    }

    // pseudo (matrix) multiply by U
    // U is (from bottom to top) upper triangular

    for (int k = n - 1; k >= 0; k--) {
      // k-th element of B is GUARANTEED to not change again

      // column k
      Column kColumn = LU.getCol(k);
      ArrayList<Element> kList = kColumn.getList();

      // get diagonal element (anchor)
      double kk = LU.get(k, k);

      // Already ruled out by isNonsingular above; the check stays in case LU changes in between.
      if (kk == 0)
        throw new RuntimeException("Matrix is singular!");

      // matrix divide
      // multiply by U inverse
      X[k] = X[k] / kk;

      // loop up to (not including) k-th element
      for (int q = 0; q < kList.size(); q++) {
        // After dividing, X[k] is final, and its U-column entries above k are removed from the
        // earlier rows.
        Element qE = kList.get(q);

        // (left multiplied by U inverse)
        int i = qE.getR();
        if (i < k) {
          double v = qE.getVal();
          X[i] -= X[k] * v;
        }
      }
    }

    // return new column transcribed from X array
    return new Column(X);

  }
}
