package iras.units.distance.angle;

import iras.units.distance.Distance;
import iras.units.distance.DistanceUnits;
import iras.units.distance.Meters;

import java.util.ArrayList;

/**
 * The units class for angles (special case of Distance class).
 */
public abstract class AngleUnits extends DistanceUnits {
	/** Arcseconds */
	public final static int ARCSEC=0;
	/** Arcminutes */
	public final static int ARCMIN=1;
	/** Degrees */
	public static final int DEGREES=2;
	/** Radians */
	public final static int RADIANS=3;
	/** The distance assumed to set the scale (e.g. arc-seconds/sr) */
	private Distance distance = new Distance(1.0, new Meters());
	
	public AngleUnits() {
	}
	
	/**
	 * The distance is stored by reference, not copied.
	 */
	public AngleUnits(Distance d) {
		setDistance(d);
	}
		
	public void setDistance(Distance d) {
		distance = d;
	}
	
	public Distance getDistance() {
		return distance;
	}

	/**
	 * Return a list of the available units
	 * 
	 * @return
	 */
	public static ArrayList<DistanceUnits> getTypes() {
		// A new list and new unit instances are built on every call, so callers may change them
		// freely.
		ArrayList<DistanceUnits> list = new ArrayList<DistanceUnits>();
		list.add(new ArcSeconds());
		list.add(new ArcMinutes());
		list.add(new Degrees());
		list.add(new Radians());
		return list;
	}

	/**
	 * Convert from one unit to another (does not work for either unit being
	 * generic)
	 * 
	 */
	public static double convert(double value, AngleUnits fromUnits,
			AngleUnits toUnits) {
		// Degrees is the common pivot, so each subclass only has to map to and from degrees.
		double degrees = fromUnits.convertToDeg(value);
		double rValue = toUnits.convertFromDeg(degrees);
		return rValue;
	}
	
	@Override
	protected double convertToMeters(double angle) {
		// Treats the angle as seen from the scale distance, so the length is distance *
		// tan(angle). For example, 45 degrees at 1 m gives 1 m.
		double rad = Math.toRadians(convertToDeg(angle));
		double distanceMeters = distance.get(new Meters());
		double x = distanceMeters * Math.tan(rad);
		return x;
	}
	
	@Override
	protected double convertFromMeters(double x) {
		// Inverse of convertToMeters: the angle whose tangent is x over the scale distance. A zero
		// scale distance divides by zero.
		double distanceMeters = distance.get(new Meters());
		double rad = Math.atan(x / distanceMeters);
		double degree = Math.toDegrees(rad);
		double rValue = convertFromDeg(degree);
		return rValue;
	}
		
	/**
	 * Convert the input angle in these units to degrees
	 * 
	 * @param value
	 * @return
	 */
	protected abstract double convertToDeg(double value);
	
	/**
	 * Convert from degrees to these units
	 * 
	 * @param degrees
	 * @return
	 */
	protected abstract double convertFromDeg(double degrees);
	
	
	
	

}
