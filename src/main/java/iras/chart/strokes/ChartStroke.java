package iras.chart.strokes;

import java.awt.Stroke;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * This class serves as a base class for the line strokes of a chart.
 */
public abstract class ChartStroke implements Serializable {
	/**
	 * The version identifier.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Creates the stroke with the specified width.
	 * 
	 * @param width
	 *            The line width in pixels.
	 * @return The stroke.
	 */
	public abstract Stroke newInstance(int width);

	/**
	 * Returns the name of the stroke.
	 * @return The name.
	 */
	public abstract String getName();

	/**
	 * Returns a list of all supported strokes.
	 * @return The list.
	 */
	public static ArrayList<ChartStroke> getTypes() {
		// A new list on every call, so callers may change it freely. The order is solid, dash,
		// then dash-dot.
		ArrayList<ChartStroke> list = new ArrayList<ChartStroke>();
		list.add(new SolidStroke());
		list.add(new DashStroke());
		list.add(new DashDotStroke());
		return list;
	}

	public String toString() {
		// A stroke shows by its name wherever it is turned into text.
		return getName();
	}

	/**
	 * Strokes carry no state, so any two instances of the same class are equal.
	 */
	public boolean equals(Object o) {
		// getClass is compared, not instanceof, so a subclass never equals its parent. hashCode
		// matches this rule.
		return o != null && o.getClass().equals(getClass());
	}

	public int hashCode() {
		return getClass().hashCode();
	}
}
