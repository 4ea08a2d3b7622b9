package iras.imaging.buffered.filters.scales;

public class LinearScale extends Scale {

    /**
     * Creates a new Linear scale
     *
     * @param min
     * @param max
     */
    public LinearScale(double min, double max) {
        setRange(min, max);
    }

    /**
     * Scales the value given a minimum and maximum possible
     *
     * @param value Value to scale
     * @return Scaled value
     */
    @Override
    public double scale(double value) {
        // Maps value == max - min to nBins. When max equals min, the division gives infinity and
        // the value is returned unchanged.
        double scale = nBins / (max - min);

        // An empty range leaves the value unscaled
        if (Double.isInfinite(scale)) {
            return value;
        }
        return value * scale;
    }
}
