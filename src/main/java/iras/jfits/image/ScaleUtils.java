package iras.jfits.image;

/**
 * Histograms and display scales for FITS data. A scale maps a physical value between the cut
 * levels min and max onto 0..1 (values outside are cut to the ends).
 */
public class ScaleUtils {
	public static final int LINEAR = 0;
	public static final int LOG = 1;
	public static final int SQRT = 2;
	public static final int SQUARE = 3;
	public static final int HISTEQ = 4;
	public static final String[] SCALE_NAMES = { "Linear", "Log", "Square Root", "Square", "Histogram Equalization" };

	/** Bins of the histograms made by computeHistogram. */
	public static final int NBINS = 1024;

	/**
	 * Histogram of bZero + bScale * raw over the data; NaN and infinite values are left out.
	 */
	public static Histogram computeHistogram(float[] data, double bZero, double bScale) {
		// The first pass finds the range of finite values; the second bins them.
		double min = Double.POSITIVE_INFINITY;
		double max = Double.NEGATIVE_INFINITY;
		for (float f : data) {
			double v = bZero + bScale * f;
			if (Double.isNaN(v) || Double.isInfinite(v))
				continue;
			min = Math.min(min, v);
			max = Math.max(max, v);
		}
		// Only when no value is finite, empty data included.
		if (min > max)
			return new Histogram(0, 0, 0, new int[0]);
		int[] counts = new int[NBINS];
		// A flat image puts everything in the first bin, of width 1.
		double width = max > min ? (max - min) / NBINS : 1;
		for (float f : data) {
			double v = bZero + bScale * f;
			if (Double.isNaN(v) || Double.isInfinite(v))
				continue;
			// The value max gives index NBINS and is clamped into the last bin.
			counts[Math.min(NBINS - 1, (int) ((v - min) / width))]++;
		}
		return new Histogram(min, max, width, counts);
	}

	/**
	 * Maps v onto 0..1 between the cut levels by the scale method: linear, log10(1 + 999 t) / 3
	 * (0 to 0, 1 to 1), square root, square, or the histogram's cumulative fraction (histogram
	 * equalization, which needs h). An empty range gives 0.
	 */
	public static double scale(double v, double min, double max, int method, Histogram h) {
		// Also catches NaN cut levels.
		if (!(max > min))
			return 0;
		double t = Math.max(0, Math.min(1, (v - min) / (max - min)));
		switch (method) {
		case LOG:
			// t = 0 gives log10(1) / 3 = 0 and t = 1 gives log10(1000) / 3 = 1.
			return Math.log10(1 + 999 * t) / 3;
		case SQRT:
			return Math.sqrt(t);
		case SQUARE:
			return t * t;
		case HISTEQ:
			if (h == null)
				return t;
			// Cumulative fractions at the cut levels, so the equalized value is stretched to fill
			// 0..1 between them.
			double f0 = h.getFraction(min);
			double f1 = h.getFraction(max);
			// Equal fractions, as when no values lie between the cut levels, fall back to linear.
			if (!(f1 > f0))
				return t;
			return Math.max(0, Math.min(1, (h.getFraction(v) - f0) / (f1 - f0)));
		default:
			return t;
		}
	}
}
