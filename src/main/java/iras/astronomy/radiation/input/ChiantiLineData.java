package iras.astronomy.radiation.input;

/**
 * Line data read from the Chianti database; its transitions are ChiantiAtomicLines.
 */
public class ChiantiLineData extends LineData {
    private static final long serialVersionUID = 1L;

    /**
     * Throws ClassCastException if a plain AtomicLine was added through addTransition.
     */
    public ChiantiAtomicLine getTransition(int i) { return (ChiantiAtomicLine) transitions.get(i); }

    /** The transition from lower level i to upper level k, or null */
    public ChiantiAtomicLine getTransition(int i, int k) {
        // Linear scan in insertion order. With duplicate i, k pairs, the first one added wins.
        for (int n = 0; n < numTransitions(); n++) {
            ChiantiAtomicLine line = getTransition(n);
            if (line.getI() == i && line.getK() == k) return line;
        }
        return null;
    }
}
