/*
 * Per-steradian-per-metre unit chained on WperStr: going to watts applies 4 pi and then multiplies
 * by beam.getWidth(), and the inverse divides in reverse order, so a zero width gives infinity or
 * NaN.
 */
package iras.units.energy;

import iras.astronomy.Beam;

/**
 * The units class for W/str/m 
 */
public class WperStrM extends WperStr {
	public WperStrM() {
	}	
	
	public String toString() {
		return "W/str/m)";
	}
	
	protected double convertToWatts(double value, Beam beam, double area) {
		value = super.convertToWatts(value, beam, area);
		return value * beam.getWidth();
	}

	protected double convertFromWatts(double value, Beam beam, double area) {
		value = super.convertFromWatts(value, beam, area);
		return value / beam.getWidth();
	}
		
}
