package iras.matrix.sparse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Sequences, vectors, rows, columns.
 * 
 * For rows elements are sorted by columns
 * For columns, elements are sorted by rows
 * As columns are added to the matrix, index goes from 0, 1, 2, so on
 * As a results, columns are column sorted to begin with anyway.
 * 
 */

public abstract class Sequence {
  // 0 <= index < size
  protected int index;
  protected int size;

  // elements with value != zero
  protected ArrayList<Element> list = new ArrayList<Element>();

  public Sequence(int index, int size) {
    this.index = index;
    this.size = size;
  }

  /**
   * Create sparse vector from dense vector x.
   * 
   */
  public Sequence(double[] values) {
    this(0, values.length);
    // index from 0 to MAX
    for (int i = 0; i < values.length; i++) {
      setValue(i, values[i]);
    }
  }

  // set element does not check out of bound

  /**
   * Set value e in position pos. If list contains value, change the old
   * value or remove it if setting to zero. If value does not belong to the
   * list, insert a new entry.
   * 
   * Note that rows are columns are sorted, so do insertions in correct order!
   * 
   * @return Element
   */
  public Element setElement(int pos, double value) {
    // i is the list index of pos, or the encoded insertion point
    int i = search(pos);
    // Values with magnitude 1e-200 or less count as zero: an existing entry is removed and no new
    // one is made.
    double aValue = Math.abs(value);
    Element e = null;

    // already in list
    if (i >= 0) {
      // replace
      if (aValue > 1.0e-200) {
        e = this.list.get(i);
        e.setVal(value);
      } else {
        // set zero, remove
        this.list.remove(i);
      }
    } // not in list, insert new
    else if (aValue > 1.0e-200) {

      // insertion point
      int iPoint = -(i + 1);

      // create size 1 element
      e = newElement(pos);
      e.setVal(value);

      // rows are sorted by column
      // columns are sorted by rows
      list.add(iPoint, e);
    }

    // Returns null when the value was treated as zero.
    return e;
  }

  /**
   *  @see java.util.List#set(java.lang.Object)
   * 
   */
  public synchronized void setElement(Element e) {

    // i is the list index of the position, or the encoded insertion point
    int i = search(this.getPosition(e));
    // The passed element itself is stored when new, so later changes to it change this sequence.
    double value = Math.abs(e.getVal());

    // already in list
    if (i >= 0) {
      // replace
      if (value > 1.0e-200) {
        // get existing element at index position
        Element oldE = this.list.get(i);
        oldE.setVal(e.getVal());
      } else {
        // set zero, remove
        this.list.remove(i);
      }
    } // not in list, insert new
    else if (value > 1.0e-200) {

      // insertion point
      int iPoint = -(i + 1);

      // add element at correct index
      list.add(iPoint, e);
    }

    return;
  }

  /**
   * Caution: Returned element might be inside list. Do not change if the
   * reference is not to a copy before attempting to redraft:
   *  <pre>
   *  Element eCopy = matrix.getElement(r, c).copy().setVal(v);
   * matrix.setElement(eCopy);
   * </pre>
   *  <b>Do not do
   *  <pre>
   *  matrix.getElement(r, c).setVal(v);
   * </pre>
   * 
   * unless intentionally adjusting the entry to be less than 1.0e-200, thus
   * lazily removing the element.
   * 
   * @return Element at position pos or null if no Element is found at this
   *         index position.
   */
  protected Element getElement(int pos) {
    // factory
    Element e = newElement(pos);

    int i = this.search(pos);

    // not in list, return null as per comment
    if (i < 0) {
      return null;
    } else {
      // Returns the stored element itself, so setVal on it changes the sequence directly without
      // keeping zero out of the list.
      e = this.list.get(i);
      return e;
    }
  }

  /**
   * Find index r or c, both return index position i. Thus, column index is
   * ignored.
   * 
   * @see Row
   * @see Column
   * @return index i to list
   * 
   */

  protected abstract int search(int pos);

  public final void setValue(int pos, double val) {
    setElement(pos, val);
  }

  /**
   * @return value of element pos, 0 if element does not exist.
   */
  public double getValue(int pos) {
    Element e = getElement(pos);
    if (e == null) {
      return 0.0;
    } else {
      return e.getVal();
    }
  }

  /**
   * Add to value at pos.
   */
  public void add(int pos, double v) {
    // Unlike setElement, there is no cutoff here: a sum that cancels to zero keeps a stored zero
    // element.
    if (v != 0) {// save storage
      int i = this.search(pos);
      Element e;

      // element present
      if (i >= 0) {
        Element ne = this.list.get(i);
        ne.add(v);
      } // create new
      else {
        e = newElement(pos);
        e.setVal(v);

        // insertion point
        int iPoint = -(i + 1);
        this.list.add(iPoint, e);
      }
    }
  }

  /**
   * Add another sequence.
   */
  // fill up the element space
  public void add(Sequence s) {
    double v;
    // This visits every position, dense cost O(size) times a search, and makes s's values fill
    // this sequence's size.
    for (int i = 0; i < this.size; i++) {
      v = this.getValue(i);
      setValue(i, v + s.getValue(i));
    }

  }

  /**
   * Clear sequence.
   */
  public void clear() {
    this.getList().clear();
  }

  /**
   * @return number of elements (ie non null elements).
   */
  public int getNumElements() {
    return this.list.size();
  }

  /**
   * Dot product by vector B, returns zero if the lengths differ.
   */
  public double times(double[] B) {
    // A length mismatch gives 0.0 quietly instead of an error.
    if (size != B.length) {
      return 0.0;
    }

    double c = 0.0;
    for (int i = 0; i < list.size(); i++) {
      Element e = list.get(i);
      c += e.getVal() * B[getPosition(e)];
    }
    return c;
  }

  public void normalize() {
    double sum = 0;
    for (int i = 0; i < list.size(); i++) {
      double val = list.get(i).getVal();
      sum += val * val;
    }

    // A sequence whose entries are all zero gives sum 0, and the division makes NaN or infinity.
    sum = Math.sqrt(sum);

    for (int i = 0; i < list.size(); i++) {
      double v = list.get(i).getVal();
      list.get(i).setVal(v / sum);
    }

  }

  public double[] asArray() {
    double[] s = new double[size];
    for (int i = 0; i < list.size(); i++) {
      Element e = list.get(i);
      s[getPosition(e)] = e.getVal();
    }
    return s;
  }

  /**
   * Transcribes to an array position map to the element at that index. Slow
   * lookup of column by index for each array position. This should be made
   * faster when possible.
   * 
   * TODO create a cached lookup procedure for lassolve.
   * 
   * @return Element[]
   */
  public Element[] asElementArray() {
    // Positions with no stored element stay null.
    Element[] array = new Element[size];

    for (int i = 0; i < list.size(); i++) {
      Element e = list.get(i);
      array[getPosition(e)] = e;
    }
    return array;
  }

  /**
   * @return Copy of the Sequence.
   */
  public Sequence copy() {
    Sequence s = newSequence(index, size);
    for (int i = 0; i < list.size(); i++) {
      // need to create a new copy of the element
      s.setElement(list.get(i).copy());
    }

    return s;
  }

  /**
   * TODO delete if not needed anymore
   */
  public void write(String filename) {
    // abstract array
    SparseMatrix matrix = new SparseMatrix(1, this.size);
    for (int i = 0; i < list.size(); i++) {
      Element e = list.get(i);
      matrix.add(0, getPosition(e), e.getVal());
    }
    matrix.write(filename);
  }

  /**
   * Is the list empty?
   * 
   * @return true if empty (no elements)
   */
  public boolean isEmpty() {
    if (list.size() <= 0) {
      return true;
    } else
      return false;
  }

  /**
   * (Re)sort elements.
   * 
   */
  public void sort() {
    Collections.sort(this.list, this.getComparator());
  }

    protected abstract Comparator getComparator();
  protected abstract Element newElement(int pos);
  protected abstract Sequence newSequence(int index, int size);
  protected abstract int getPosition(Element e);

  /**
   * Returns a new sequence of class type flipped.
   */
  public abstract Sequence transpose();

  // NOTE: piv is from LUDecomp.getPivot();

  /**
   * Pivot sequence vector.
   *  <p>
   * @return pivoted list
   */
  public Sequence pivot(int[] piv) {
    Sequence r = newSequence(index, size);

    for (int i = 0; i < size; i++) {
      // Entry i of the result is entry piv[i] of this sequence, which matches piv from
      // LUDecomp.getPivot.
      r.setValue(i, this.getValue(piv[i]));
    }

    return r;
  }

  /**
   * @return underlying array list
   */
  public ArrayList<Element> getList() {
    return this.list;
  }

  public int getIndex() {
    return this.index;
  }

  public void setIndex(int i) {
    this.index = i;
  }

  /**
   * @return size
   */
  public int getSize() {
    return this.size;
  }
}
