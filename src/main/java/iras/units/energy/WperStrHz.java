/*
 * Per-steradian-per-hertz unit chained on WperStr: going to watts applies 4 pi first and then
 * multiplies by the beam frequency width, and coming back undoes both in reverse order.
 */
package iras.units.energy;

import iras.astronomy.Beam;

/**
 * The units class for W/str/Hz 
 */
public class WperStrHz extends WperStr {
	public WperStrHz() {
	}	
	
	public String toString() {
		return "W/str/Hz)";
	}
	
	protected double convertToWatts(double value, Beam beam, double area) {
		value = super.convertToWatts(value, beam, area);
		return value * beam.getFreqWidth();
	}

	protected double convertFromWatts(double value, Beam beam, double area) {
		value = super.convertFromWatts(value, beam, area);
		return value / beam.getFreqWidth();
	}
		
}
