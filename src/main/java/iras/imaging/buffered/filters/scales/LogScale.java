package iras.imaging.buffered.filters.scales;

public class LogScale extends Scale {

    /**
     * Creates a new Log scaling function
     *
     * @param min
     * @param max
     */
    public LogScale(double min, double max) {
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
        double log10 = Math.log(10);

        // The factor is nBins over log10(max - min), so value == max - min maps to nBins. Values
        // of zero or less make the log give -infinity or NaN.
        double scale = nBins / (Math.log(max - min) / log10);

        return Math.log(value) / log10 * scale;
    }
}
