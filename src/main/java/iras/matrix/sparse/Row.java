package iras.matrix.sparse;

import java.util.Comparator;

public class Row extends Sequence {

  /** Compares inside a list. */
  private static ElementRowComparator comparator = new ElementRowComparator();

  public Row(int idx, int numCols) {
    super(idx, numCols);
  }
  public Row(double[] x) {
    super(x);
  }

  protected Comparator getComparator() {
    return comparator;
  }

  protected Element newElement(int pos) {
    // A new element sits in this row (index) at column pos.
    return new Element(index, pos);
  }
  protected int getPosition(Element e) {
    return e.getC();
  }
  protected Sequence newSequence(int index, int size) {
    return new Row(index, size);
  }

  /**
  * Return a new column representing this row
   */
  public Column transpose() {
    // The column takes this row's length as its size and index 0.
    Column C = new Column(0, size);
    for (int i = 0; i < this.list.size(); i++) {
      Element e = list.get(i);
      C.add(e.getC(), e.getVal());
    }
    return C;
  }

  /**
     * Finds the index of the element corresponding to the given column
   * position in
     * <code>list</code>.@param pos column position
     * 
     * @return index of the element, or the negative of the point, suitable for
     *         use in insertion point
     */

  protected int search(int pos) {
    int low = 0;
    int high = list.size() - 1;

    // Binary search relies on list being sorted by column.
    while (low <= high) {
      // unsigned shift avoids overflow of the sum
      int mid = (low + high) >>> 1;
      // column position for element
       Element e = list.get(mid);
      int mC = e.getC();

      if (mC < pos) {
        low = mid + 1;
      } else if (mC > pos) {
        high = mid - 1;
      } else {
        return mid; // key found
      }
    }
    // When not found this is -(insertionPoint + 1), always negative; e.g. inserting before element
    // 2 returns -3.
    return -(low + 1); // key not found.
  }

}
