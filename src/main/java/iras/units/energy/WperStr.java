/*
 * Per-steradian unit scaled by 4 pi, the solid angle of a full sphere: 1 W/str gives about 12.566
 * W, and the inverse divides it back.
 */
package iras.units.energy;

import iras.astronomy.Beam;

/**
 * The units class for W/str 
 */
public class WperStr extends EnergyUnits {
	public WperStr() {
	}	
	
	public String toString() {
		return "W/str";
	}
	
	protected double convertToWatts(double value, Beam beam, double area) {
		return value * 4.0 * Math.PI;
	}
	
	protected double convertFromWatts(double value, Beam beam, double area) {
		return value / (4.0 * Math.PI);
	}
		
}
