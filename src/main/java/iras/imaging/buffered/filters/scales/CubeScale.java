package iras.imaging.buffered.filters.scales;

/**
 * Scaling in the cubic manner
 */
public class CubeScale extends Scale {

    /**
     * Creates a new Cube scaling function
     *
     * @param min
     * @param max
     */
    public CubeScale(double min, double max) {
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
        // Divides by the cube of the range, so value == max - min maps to nBins. Example: range 10
        // with nBins 1000 maps 10 to 1000.
        double scale = nBins / Math.pow(max - min, 3);

        return Math.pow(value, 3) * scale;
    }
}
