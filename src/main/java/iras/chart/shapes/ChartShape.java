package iras.chart.shapes;

import iras.chart.Chart;
import iras.chart.ConversionCalculator;
import iras.chart.parameters.DataParameters;
import iras.chart.parameters.PointParameters;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * This class serves as a base class for point markers.
 */
public abstract class ChartShape implements Serializable {
	/**
	 * The version identifier.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Draws the marker at the specified location.
	 * 
	 * @param g
	 *            The graphics.
	 * @param p
	 *            The location.
	 * @param param
	 *            The marker parameters.
	 * @param dParam
	 *            The data parameters.
	 */
	public abstract void draw(Graphics g, Point p, PointParameters param,
			DataParameters dParam);

	/**
	 * Draws the marker at the specified value.
	 * 
	 * @param g
	 *            The graphics object.
	 * @param value
	 *            The value.
	 * @param param
	 *            The marker parameters.
	 * @param dParam
	 *            The data parameters.
	 * @param plot
	 *            The plot.
	 * @param areaBounds
	 *            The plot area bounds.
	 */
	public void draw(Graphics g, Point2D value, PointParameters param,
			DataParameters dParam, Chart plot, Rectangle areaBounds) {
		// Convert the data value to pixel coordinates for this chart and area, then delegate to
		// the pixel-based draw so subclasses implement only that one.
		Point p = ConversionCalculator.valueToPixel(value.getX(),
				value.getY(), plot, areaBounds);
		draw(g, p, param, dParam);
	}

	/**
	 * Returns a list of all supported marker objects.
	 * @return The list.
	 */
	public static ArrayList<ChartShape> getTypes() {
		// A new list with fresh instances is built on every call, so callers may modify it freely.
		ArrayList<ChartShape> list = new ArrayList<ChartShape>();
		list.add(new CircleShape());
		list.add(new EmptyCircleShape());
		list.add(new SquareShape());
		list.add(new EmptySquareShape());
		list.add(new CrossShape());
		list.add(new LineShape());
		list.add(new LabelShape());
		list.add(new FilledShape());
		return list;
	}

	/**
	 * Returns the name of the shape.
	 * @return The name.
	 */
	public abstract String getName();

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		// Lists and combo boxes show the shape by its name.
		return getName();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object o) {
		// Shapes carry no state, so any two instances of the same concrete class are equal. A
		// subclass instance never equals a parent-class instance.
		if (o != null && o.getClass().equals(getClass())) {
			return true;
		}
		return false;
	}
}
