/*
 * Watt unit, the common base of EnergyUnits.convert, so both directions return the value as is and
 * ignore beam and area.
 */
package iras.units.energy;

import iras.astronomy.Beam;

/**
 * The Watts units class
 */
public class Watts extends EnergyUnits {

	public Watts() {
	}	
	
	public String toString() {
		return "W";
	}
	
	protected double convertToWatts(double value, Beam beam, double area) {
		return value;
	}

	protected double convertFromWatts(double value, Beam beam, double area) {
		return value;
	}
		
}
