package iras.units.time;

/**
 * The units class for minutes
 */
public class Minutes extends Seconds {
	/** The number of seconds per minute (sidereal) */
	public static final double SIDEREALSECPERMIN = 59.83617;
	/** The number of seconds per minute (solar)  */
	public static final double SOLARSECPERMIN = 60.0;

	public static final int SIDEREAL = 0;
	public static final int SOLAR = 1;

	private int mode = SOLAR;

	public Minutes() {
		setType(MINUTES);
	}

	/**
	 * Any value other than SIDEREAL is treated as solar.
	 */
	public void setMode(int mode) {
		this.mode = mode;
	}

	/**
	 * The mode selects the seconds per minute. With solar mode, 2 min gives 120 s; with sidereal
	 * mode it gives 119.67234 s.
	 */
	protected double convertToSeconds(double value) {
		double factor;
		if (mode == SIDEREAL) {
			factor = SIDEREALSECPERMIN;
		} else {
			factor = SOLARSECPERMIN;
		}
		return super.convertToSeconds(value * factor);
	}

	protected double convertFromSeconds(double value) {
		double factor;
		if (mode == SIDEREAL) {
			factor = SIDEREALSECPERMIN;
		} else {
			factor = SOLARSECPERMIN;
		}
		return super.convertFromSeconds(value / factor);
	}

	public String toString() {
		return "minutes";
	}

}
