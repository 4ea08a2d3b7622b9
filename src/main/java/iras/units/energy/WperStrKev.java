/*
 * Per-steradian-per-keV unit chained on WperStr, which also scales by the beam frequency width
 * expressed as an energy width in keV.
 */
package iras.units.energy;

import iras.astronomy.Beam;
import iras.units.SI;

/**
 * The units class for W/str/keV 
 */
public class WperStrKev extends WperStr {
	public WperStrKev() {
	}	
	
	public String toString() {
		return "W/str/keV)";
	}
	
	protected double convertToWatts(double value, Beam beam, double area) {
		value = super.convertToWatts(value, beam, area);
		// E = h nu gives joules, dividing by the elementary charge gives electronvolts and
		// dividing by 1000 gives keV; both directions recompute this from the same beam.
		double kevWidth = beam.getFreqWidth() * (SI.h / (SI.e* 1000.0));
		return value * kevWidth;
	}

	protected double convertFromWatts(double value, Beam beam, double area) {
		value = super.convertFromWatts(value, beam, area);
		double kevWidth = beam.getFreqWidth() * (SI.h / (SI.e* 1000.0));
		return value / kevWidth;
	}
		
}
