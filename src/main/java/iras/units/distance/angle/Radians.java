/*
 * Radian unit that converts to and from the degree base with Math.toDegrees and Math.toRadians, so
 * pi radians gives 180 degrees.
 */
package iras.units.distance.angle;

/**
 * The units class for radians
 */
public class Radians extends AngleUnits {
	public Radians() {
		setType(RADIANS);		
	}	
	
	protected double convertToDeg(double value) {
		return Math.toDegrees(value);
	}
	
	protected double convertFromDeg(double value) {
		return Math.toRadians(value);
	}
		
	public String toString() {
		return "rad";
	}

}
