/*
 * Degree unit, the common base of angle conversion, so both conversions return the value unchanged
 * and the arc units build on it.
 */
package iras.units.distance.angle;

/**
 * The units class for degrees
 */
public class Degrees extends AngleUnits {
	public Degrees() {
		setType(DEGREES);		
	}	
	
	protected double convertToDeg(double value) {
		return value;
	}
	
	protected double convertFromDeg(double value) {
		return value;
	}
		
	public String toString() {
		return "deg";
	}

}
