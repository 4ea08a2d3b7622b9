/*
 * Arc-minute unit built on Degrees: each conversion scales by 60 and leaves the rest to Degrees,
 * so 90 arcmin gives 1.5 degrees.
 */
package iras.units.distance.angle;

/**
 * The units class for arc-minutes
 */
public class ArcMinutes extends Degrees {
	public ArcMinutes() {
		setType(ARCMIN);		
	}	
	
	
	protected double convertToDeg(double value) {
		return super.convertToDeg(value/60.0);		
	}
		
	protected double convertFromDeg(double value) {
		return super.convertFromDeg(value)*60.0;		
	}
	
	public String toString() {
		return "arcmin";
	}

}
