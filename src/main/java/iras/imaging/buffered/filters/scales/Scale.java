package iras.imaging.buffered.filters.scales;

import java.io.Serializable;

/**
 * Abstract class to allow for future implementation and use of different scales
 * on which to scale images
 */
public abstract class Scale implements Serializable {

    // Constants for determining which scale is to be used.
    public final static String[] SCALE_NAMES = {"Linear", "Log", "Square Root",
        "Square", "Cube"};
    /**
     * Indices 0 to 4 match the entries of SCALE_NAMES. HIST_EQ and ASINH have no entry in that
     * array, so they cannot be used to index it.
     */
    public final static int LINEAR = 0;
    public final static int LOG = 1;
    public final static int SQUARE_ROOT = 2;
    public final static int SQUARE = 3;
    public final static int CUBE = 4;
    public final static int HIST_EQ = 5;
    public final static int ASINH = 6;
    // Scaling values, scaled about these values
    protected double min = 0, max = 0, sigma = 0;
    /**
     * The default normalization is 65535, which is 2^16 - 1. setNormalizationValue replaces it.
     */
    protected double nBins = Math.pow(2, 16) - 1;

    /**
     * Sets the range of values to be scaled against
     */
    protected void setRange(double min, double max) {
        this.min = min;
        this.max = max;
    }

    /**
     * Scales the value based on the implemented type of scaling
     */
    public abstract double scale(double d);

    /**
     * Set the normalization value for all current and future scaling operation.
     */
    public void setNormalizationValue(double d) {
        this.nBins = d;
    }
}
