package iras.matrix.sparse;

import java.util.Comparator;

/**
 * Column of a sparse matrix; its elements are kept sorted by row.
 */
public class Column extends Sequence {

  /** Orders the elements of a column by row. */
  private static Comparator<Element> comparator = new Comparator<Element>() {
    public int compare(Element e1, Element e2) {
      return Integer.compare(e1.getR(), e2.getR());
    }
  };

  public Column(int idx, int numRows) {
    super(idx, numRows);
  }

  public Column(double[] x) {
    super(x);
  }

  protected Comparator getComparator() {
    return comparator;
  }

  protected Element newElement(int pos) {
    // A new element sits in this column (index) at row pos.
    return new Element(pos, index);
  }

  protected int getPosition(Element e) {
    return e.getR();
  }

  protected Sequence newSequence(int index, int size) {
    return new Column(index, size);
  }

  /**
   * Return a new row representing this column
   */
  public Row transpose() {
    // The row gets index 0, not this column's index. Its length is this column's size, and each
    // element's row becomes its position.
    Row R = new Row(0, size);
    for (int i = 0; i < this.list.size(); i++) {
      Element e = list.get(i);
      R.add(e.getR(), e.getVal());
    }
    return R;
  }

  /**
   * Binary search by row position.
   * 
   * @return index of the element, or -(insertion point + 1)
   */
  protected int search(int pos) {
    int low = 0;
    int high = list.size() - 1;

    while (low <= high) {
      // An unsigned shift keeps mid right even if low + high overflows int.
      int mid = (low + high) >>> 1;
      int mR = list.get(mid).getR();

      if (mR < pos) {
        low = mid + 1;
      } else if (mR > pos) {
        high = mid - 1;
      } else {
        return mid;
      }
    }
    // For example, rows {2, 5, 9} and search(6) give -3, meaning insert at 2. Insertion point 0
    // gives -1, so a miss is always negative.
    return -(low + 1);
  }
}
