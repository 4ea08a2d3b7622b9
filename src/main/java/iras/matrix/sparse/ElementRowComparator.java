package iras.matrix.sparse;

import java.util.Comparator;

/**
 * Orders the elements of a row by column.
 */
public class ElementRowComparator implements Comparator<Element> {
  public int compare(Element e1, Element e2) {
    // Integer.compare avoids the overflow that subtracting indices could cause.
    return Integer.compare(e1.getC(), e2.getC());
  }
}
