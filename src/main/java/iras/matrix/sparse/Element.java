package iras.matrix.sparse;

/**
 * One nonzero entry of a sparse matrix: row r, column c and its value. A SparseMatrix shares the
 * same Element between its row and its column, so a value set through one is seen by the other.
 */
public class Element {
  /**
   * r changes through setR when rows are swapped. c never changes after construction.
   */
  private int r;
  private int c;
  private double val;

  public Element(int r, int c) {
    this.r = r;
    this.c = c;
  }

  public int getR() {
    return r;
  }

  public int getC() {
    return c;
  }

  /** Moves the element to row r (used when rows are swapped). */
  void setR(int r) {
    this.r = r;
  }

  public double getVal() {
    return val;
  }

  /**
   * @return this element, so a copy can be changed in one expression
   */
  public Element setVal(double val) {
    this.val = val;
    return this;
  }

  public void add(double v) {
    val += v;
  }

  public Element copy() {
    // The copy is a new object, not shared with any Row or Column.
    return new Element(r, c).setVal(val);
  }
}
