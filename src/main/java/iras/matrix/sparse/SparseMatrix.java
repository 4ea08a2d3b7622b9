package iras.matrix.sparse;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Sparse matrix that keeps its nonzero elements both by row and by column. Each Element is shared
 * by its Row and its Column, so a value changed through Element.setVal is seen from both sides;
 * inserting and removing elements must go through set, which keeps both sides in step. Values of
 * magnitude 1e-200 or less are not stored.
 */
public class SparseMatrix {
  private int numRows;
  private int numCols;
  private Row[] rows;
  private Column[] cols;

  public SparseMatrix(int numRows, int numCols) {
    this.numRows = numRows;
    this.numCols = numCols;
    rows = new Row[numRows];
    cols = new Column[numCols];
    for (int i = 0; i < numRows; i++) {
      rows[i] = new Row(i, numCols);
    }
    for (int j = 0; j < numCols; j++) {
      cols[j] = new Column(j, numRows);
    }
  }

  public int getNumRows() {
    return numRows;
  }

  public int getNumCols() {
    return numCols;
  }

  /**
   * @return the live row i (not a copy)
   */
  public Row getRow(int i) {
    return rows[i];
  }

  /**
   * @return the live column j (not a copy)
   */
  public Column getCol(int j) {
    return cols[j];
  }

  public double get(int i, int j) {
    return rows[i].getValue(j);
  }

  /**
   * Sets entry (i, j): changes the stored element, inserts a new one, or removes it when the value
   * is (nearly) zero.
   */
  public void set(int i, int j, double value) {
    // A fresh Element goes to both sides, so the row and column share one object again. Both calls
    // must always be made together, or the two views diverge.
    Element e = new Element(i, j).setVal(value);
    rows[i].setElement(e);
    cols[j].setElement(e);
  }

  /**
   * Adds v to entry (i, j).
   */
  public void add(int i, int j, double v) {
    set(i, j, get(i, j) + v);
  }

  /**
   * Exchanges rows a and b; the columns are re-sorted by row.
   */
  public void swapRows(int a, int b) {
    if (a == b) {
      return;
    }
    Row t = rows[a];
    rows[a] = rows[b];
    rows[b] = t;
    // The row indices and every element's r must follow the swap before the columns are re-sorted,
    // since columns order by getR.
    rows[a].setIndex(a);
    rows[b].setIndex(b);

    for (Element e : rows[a].getList()) {
      e.setR(a);
    }
    for (Element e : rows[b].getList()) {
      e.setR(b);
    }
    // Only columns holding elements of rows a or b can be out of order. A column holding both is
    // sorted twice.
    for (Element e : rows[a].getList()) {
      cols[e.getC()].sort();
    }
    for (Element e : rows[b].getList()) {
      cols[e.getC()].sort();
    }
  }

  /**
   * @return deep copy with new elements
   */
  public SparseMatrix copy() {
    SparseMatrix m = new SparseMatrix(numRows, numCols);
    for (int i = 0; i < numRows; i++) {
      for (Element e : rows[i].getList()) {
        // Going through set gives the copy new Elements, shared between its own rows and columns
        // and with none of this matrix.
        m.set(i, e.getC(), e.getVal());
      }
    }
    return m;
  }

  /**
   * Writes the matrix as text: a first line "rows cols", then one line "row col value" for each
   * stored element, row by row. Errors are printed, not thrown.
   */
  public void write(String filename) {
    // FileWriter replaces an existing file, and try-with-resources closes it. A failure only
    // reaches stderr, so callers cannot tell it happened.
    try (PrintWriter out = new PrintWriter(new FileWriter(filename))) {
      out.println(numRows + " " + numCols);
      for (int i = 0; i < numRows; i++) {
        for (Element e : rows[i].getList()) {
          // i equals e.getR(), since swapRows keeps them in step.
          out.println(i + " " + e.getC() + " " + e.getVal());
        }
      }
    } catch (IOException e) {
      System.err.println("Cannot write " + filename + ": " + e);
    }
  }
}
