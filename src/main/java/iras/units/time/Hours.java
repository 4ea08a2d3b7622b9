/*
 * Hour unit stacked on Minutes: multiplying by 60 before the minute step gives 3600 seconds per
 * hour in solar mode and fewer in sidereal mode.
 */
package iras.units.time;

/**
 * The units class for hours
 */
public class Hours extends Minutes {
	public Hours() {
		setType(HOURS);
	}	

	protected double convertToSeconds(double value) {
		return super.convertToSeconds(value*60.0);
	}
	
	protected double convertFromSeconds(double value) {
		return super.convertFromSeconds(value)/60.0;
	}
	
	public String toString() {
		return "hours";
	}

}
