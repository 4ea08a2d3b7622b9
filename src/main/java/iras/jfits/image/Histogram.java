package iras.jfits.image;

import java.io.Serializable;

/**
 * Histogram of the physical values of a FITS image: counts in bins of equal width from min to
 * max (the last bin includes max).
 */
public class Histogram implements Serializable {
	private static final long serialVersionUID = 1L;

	private double min;
	private double max;
	private double binWidth;
	private int[] counts;
	/**
	 * Sum of all counts, kept as a long so large counts in many bins cannot overflow it.
	 */
	private long total = 0;

	/**
	 * Keeps the given array itself; total is summed once here, so later changes to the array do
	 * not reach it.
	 */
	public Histogram(double min, double max, double binWidth, int[] counts) {
		this.min = min;
		this.max = max;
		this.binWidth = binWidth;
		this.counts = counts;
		for (int c : counts)
			total += c;
	}

	public double getMin() {
		return min;
	}

	public double getMax() {
		return max;
	}

	/**
	 * Number of values counted.
	 */
	public long getTotal() {
		return total;
	}

	/**
	 * The value below which the given fraction (0..1) of the values lie, interpolated within its
	 * bin; min for an empty histogram.
	 */
	public double getValue(double fraction) {
		if (total == 0 || binWidth <= 0)
			return min;
		double target = Math.max(0, Math.min(1, fraction)) * total;
		long sum = 0;
		for (int i = 0; i < counts.length; i++) {
			// Empty bins are skipped, so the division below never divides by zero; fraction 0
			// gives the lower edge of the first non-empty bin.
			if (counts[i] > 0 && sum + counts[i] >= target)
				return min + binWidth * (i + (target - sum) / counts[i]);
			sum += counts[i];
		}
		return max;
	}

	/**
	 * The fraction (0..1) of the values below v, interpolated within its bin.
	 */
	public double getFraction(double v) {
		if (total == 0 || binWidth <= 0)
			return v < min ? 0 : 1;
		double pos = (v - min) / binWidth;
		if (pos <= 0)
			return 0;
		if (pos >= counts.length)
			return 1;
		int bin = (int) pos;
		long sum = 0;
		for (int i = 0; i < bin; i++)
			sum += counts[i];
		// Example: pos 2.5 adds all of bins 0 and 1 and half of bin 2.
		return (sum + counts[bin] * (pos - bin)) / total;
	}
}
