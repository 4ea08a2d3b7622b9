/*
 * Arc-second unit stacked on ArcMinutes: dividing by 60 here and again there gives 3600 per
 * degree, so 7200 arcsec gives 2 degrees.
 */
package iras.units.distance.angle;

/**
 * The units class for arc-seconds
 */
public class ArcSeconds extends ArcMinutes {
	public ArcSeconds() {
		setType(ARCSEC);		
	}	
	
	
	protected double convertToDeg(double value) {
		return super.convertToDeg(value/60.0);		
	}
		
	protected double convertFromDeg(double value) {
		return super.convertFromDeg(value)*60.0;		
	}
	
	public String toString() {
		return "arcsec";
	}

}
