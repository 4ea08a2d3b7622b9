/*
 * Time unit of configurable size: the held Time scale is read in seconds on each call, multiplies
 * values going to seconds and divides values coming back.
 */
package iras.units.time;

/**
 * The generic Units class for time
 */
public class GenericTimeUnits extends TimeUnits {
	/** The scale value for the generic units */
	private Time scale = new Time(1.0, new Seconds());

	public GenericTimeUnits() {
		setType(TimeUnits.GENERIC);
	}

	public GenericTimeUnits(Time scale) {
		this();
		setScale(scale);
	}

	public void setScale(Time scale) {
		this.scale = scale;
	}

	public Time getScale() {
		return scale;
	}

	protected double convertToSeconds(double value) {
		double s = scale.get(new Seconds());
		double r = s * value;
		return r;
	}

	protected double convertFromSeconds(double value) {
		double s = scale.get(new Seconds());
		// A zero scale gives infinity or NaN here; with a 2-minute scale, 360 s becomes 3.
		double r = value / s;
		return r;
	}

	public String toString() {
		return "generic";
	}
}
