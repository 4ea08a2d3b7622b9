/*
 * Second unit, the base that TimeUnits.convert passes through, so both conversions are identity
 * and every longer unit chains down to it.
 */
package iras.units.time;

/**
 * The units class for seconds
 */
public class Seconds extends TimeUnits {
	public Seconds() {
		setType(SECONDS);
	}

	protected double convertToSeconds(double value) {
		return value;
	}

	protected double convertFromSeconds(double value) {
		return value;
	}

	public String toString() {
		return "seconds";
	}

}
