package iras.misc;

import java.io.Serializable;

/**
 * This class represents a simple minimum and maximum value.
 */
public class Extents
implements Serializable
{
	private static final long serialVersionUID = 1L;
	private double min;
	private double max;

	/**
	 * min and max are stored as given, with no swap, so min may exceed max.
	 */
	public Extents(double min, double max) { set(min, max); }
	public Extents() { }
	public Extents(Extents extents) { set(extents); }

	public void set(Extents e) { set(e.min(), e.max()); }
	public void set(double min, double max) { setMin(min); setMax(max); }

	public void setMin(double v) { min=v; }
	public void setMax(double v) { max=v; }
	/**
	 * Stores the larger of the two values, for example setMax(3, 7) sets max to 7.
	 */
	public void setMax(double v1, double v2) { setMax(Math.max(v1, v2)); }
	/**
	 * Stores the smaller of the two values, for example setMin(3, 7) sets min to 3.
	 */
	public void setMin(double v1, double v2) { setMin(Math.min(v1, v2)); }

	public double min() { return min; }
	public double max() { return max; }

	/**
	 * Negative when min exceeds max.
	 */
	public double getWidth() { return max-min; }

	/** 
	 * Returns true if the value passed in between (including the edges) min and max.
	 */
	public boolean inRange(double value)
	{
		// Both ends are inclusive; with min above max no value is in range.
		if( (min<=value) && (value<=max) )
			return true;
		return false;
	}
}
