package iras.units.energy;

import iras.astronomy.Beam;

/**
 * The units class for energy 
 */
public class Jansky extends EnergyUnits {
	public Jansky() {
	}	
	
	public String toString() {
		return "Jansky";
	}
	
	protected double convertToWatts(double value, Beam beam, double area) {
		// 1 Jy is 1e-26 W/m^2/Hz: multiplies by 1e-26, the beam frequency width and the area. A
		// zero width or area makes convertFromWatts divide by zero.
		value = value * 1e-26 * beam.getFreqWidth() * area;
		return value;
	}

	protected double convertFromWatts(double watts, Beam beam, double area) {
		double value = (1e26 * watts)/(beam.getFreqWidth() * area);
		return value;
	}
		
}
