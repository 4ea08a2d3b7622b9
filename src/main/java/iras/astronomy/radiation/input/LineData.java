/*
 * Holds one element and, in the order added, the transitions an importer read for it; the
 * source-specific subclasses share this list, and ChiantiLineData casts its entries back to
 * ChiantiAtomicLine.
 */
package iras.astronomy.radiation.input;

import iras.chemistry.elements.Element;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The transitions of one element (and ionization) read by an importer.
 */
public class LineData implements Serializable {
    private static final long serialVersionUID = 1L;
    private Element element = null;
    /**
     * In a ChiantiLineData every entry has to be a ChiantiAtomicLine, because its getTransition
     * casts each one.
     */
    protected ArrayList<AtomicLine> transitions = new ArrayList<AtomicLine>();

    public Element getElement() { return element; }

    public void setElement(Element element) { this.element = element; }

    public void addTransition(AtomicLine line) { transitions.add(line); }

    public int numTransitions() { return transitions.size(); }

    public AtomicLine getTransition(int i) { return transitions.get(i); }
}
