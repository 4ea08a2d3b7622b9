package iras.astronomy;

import iras.misc.Range;
import iras.units.SI;

import java.io.Serializable;

/**
 * The wavelength band of an observation (metres), used by the energy units to turn flux densities
 * into powers.
 */
public class Beam implements Serializable {
	private static final long serialVersionUID = 1L;
	/** The wavelength range in metres (x axis) */
	private Range range = new Range(0, 0);

	public Beam(double minWavelength, double maxWavelength) {
		range = new Range(minWavelength, maxWavelength);
	}

	public Range getRange() {
		return range;
	}

	/** The width of the band in metres */
	public double getWidth() {
		return range.xMax() - range.xMin();
	}

	/** The width of the band in Hz */
	public double getFreqWidth() {
		// Frequency is c over wavelength, so the short end gives the high frequency, and abs keeps
		// the width positive. Example: 1e-6 to 2e-6 m gives about 1.5e14 Hz.
		return Math.abs(SI.c / range.xMin() - SI.c / range.xMax());
	}
}
