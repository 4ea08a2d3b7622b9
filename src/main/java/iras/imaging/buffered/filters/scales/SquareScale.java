package iras.imaging.buffered.filters.scales;

/**
 * Scaling in the squared manner
 */
public class SquareScale extends Scale {

    /**
     * Creates a new Square scaling function
     *
     * @param min
     * @param max
     */
    public SquareScale(double min, double max) {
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
        // Divides by the square of the range, so value == max - min maps to nBins. Example: range
        // 4 maps 4 to nBins.
        double scale = nBins / Math.pow(max - min, 2);

        return value * value * scale;
    }
}
