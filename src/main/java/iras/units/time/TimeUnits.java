package iras.units.time;

import iras.units.Units;

import java.util.ArrayList;

/**
 * The super-class of all time units	
 */
public abstract class TimeUnits extends Units {
	/** Generic units */
	public final static int GENERIC=-1;
	/** Seconds */
	public final static int SECONDS=0;
	/** Minutes */
	public final static int MINUTES=1;
	/** Hours */
	public static final int HOURS=2;
	/** Days */
	public final static int DAYS=3;
	/** Years */
	public final static int YEARS=4;

	public TimeUnits() {
	}
	
	
	/**
	 * Return a list of the available units
	 * 
	 * @return
	 */
	public static ArrayList<TimeUnits> getTypes() {
		// Generic units are left out, since they need a scale that the caller supplies.
		ArrayList<TimeUnits> list = new ArrayList<TimeUnits>();
		//Generic is a special case
		list.add(new Seconds());
		list.add(new Minutes());
		list.add(new Hours());
		list.add(new Days());
		list.add(new Years());
		return list;
	}

	/**
	 * Convert from one unit to another (does not work for either unit being
	 * generic)
	 * 
	 */
	public static double convert(double value, TimeUnits fromUnits,
			TimeUnits toUnits) {
		// Seconds is the common pivot. Each unit defines only its own factor to and from seconds.
		double seconds = fromUnits.convertToSeconds(value);
		double rValue = toUnits.convertFromSeconds(seconds);
		return rValue;
	}
	
	/**
	 * Convert to seconds
	 * 
	 * @param value
	 * @return
	 */
	protected abstract double convertToSeconds(double value);
	
	/**
	 * Convert from seconds
	 * 
	 * @param seconds
	 * @return
	 */
	protected abstract double convertFromSeconds(double seconds);
	

}
