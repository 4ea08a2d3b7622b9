/*
 * Day unit stacked on Hours: multiplying by 24 and passing the value down the chain gives 86400
 * seconds per day in the default solar minute mode.
 */
package iras.units.time;

/**
 * The units class for days
 */
public class Days extends Hours {
	public Days() {
		setType(DAYS);
	}

	protected double convertToSeconds(double value) {
		return super.convertToSeconds(value*24.0);
	}
	
	protected double convertFromSeconds(double value) {
		return super.convertFromSeconds(value)/24.0;
	}
	
	public String toString() {
		return "days";
	}
	
}
