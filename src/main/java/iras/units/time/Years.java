/*
 * Year unit of exactly 365 days stacked on Days, so 1 year gives 31,536,000 seconds with solar
 * minutes.
 */
package iras.units.time;

/**
 * The units class for years
 */
public class Years extends Days {
	public Years() {
		setType(YEARS);		
	}	

	protected double convertToSeconds(double value) {
		return super.convertToSeconds(value*365.0);
	}

	protected double convertFromSeconds(double value) {
		return super.convertFromSeconds(value)/365.0;
	}

	public String toString() {
		return "years";
	}

}
