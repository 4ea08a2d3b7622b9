package iras.imaging.buffered.filters.scales;

/**
 * Scaling in the sqrt manner
 */
public class SqrtScale extends Scale {

    /**
     * Creates a new Sqrt scaling function
     *
     * @param min
     * @param max
     */
    public SqrtScale(double min, double max) {
        setRange(min, max);
    }

    /**
     * Scales the value
     *
     * @param value Value to scale
     * @return Scaled value
     */
    @Override
    public double scale(double value) {
        // Divides by the square root of the range, so value == max - min maps to nBins. A negative
        // range or value gives NaN.
        double scale = nBins / Math.sqrt(max - min);

        return Math.sqrt(value) * scale;
    }
}
