/*
 * Adds an area factor on top of WperStrHz: going to watts multiplies by 4 pi, then the beam
 * frequency width, then area, so a zero area gives infinity or NaN on the way back.
 */
package iras.units.energy;

import iras.astronomy.Beam;

/**
 * The units class for W/str/Hz/m^2 
 */
public class WperStrHzM2 extends WperStrHz {
	public WperStrHzM2() {
	}	
	
	public String toString() {
		return "W/str/Hz/m^2)";
	}
	
	protected double convertToWatts(double value, Beam beam, double area) {
		value = super.convertToWatts(value, beam, area);
		return value * area;
	}

	protected double convertFromWatts(double value, Beam beam, double area) {
		value = super.convertFromWatts(value, beam, area);
		return value / area;
	}
		
}
