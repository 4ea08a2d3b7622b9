package iras.units.energy;

import iras.astronomy.Beam;
import iras.misc.Range;
import iras.units.SI;

public class Tmb extends EnergyUnits {
	public Tmb() {
	}	
	
	public String toString() {
		return "Tmb";
	}
	
	protected double convertToWatts(double value, Beam beam, double area) {
		Range range = beam.getRange();
		// Divides SI.c by the midpoint of the beam range. This value is squared in the scale
		// factor.
		double nu = SI.c / ((range.xMin() + range.xMax())/2.0);
		value = value / 3.2593400e39 * (nu*nu)* 4.0 * Math.PI  * area * beam.getFreqWidth();
		return value;
	}
	
	protected double convertFromWatts(double watts, Beam beam, double area) {
		Range range = beam.getRange();
		double nu = SI.c / ((range.xMin() + range.xMax())/2.0);
		// Uses the same beam-derived nu and 4 pi as convertToWatts. A zero width, area or nu
		// divides by zero.
		double value = (3.2593400e39 * watts)/(nu*nu * 4.0 * Math.PI * beam.getFreqWidth() * area);
		return value;
	}
		
}
