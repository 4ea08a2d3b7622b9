package iras.astronomy.radiation.input;

/**
 * A Chianti transition: the zero-based level indices, and the collision strength fit (type, scale
 * C and five spline values).
 */
public class ChiantiAtomicLine extends AtomicLine {
    private static final long serialVersionUID = 1L;
    private int i = 0;
    private int k = 0;
    private int type = 0;
    private double c = 0.0;
    /**
     * Always five values. getSplines returns this array itself, so it is filled in place.
     */
    private double[] splines = new double[5];

    public int getI() { return i; }

    public void setI(int i) { this.i = i; }

    public int getK() { return k; }

    public void setK(int k) { this.k = k; }

    public void setType(int type) { this.type = type; }

    public void setC(double c) { this.c = c; }

    public double[] getSplines() { return splines; }
}
