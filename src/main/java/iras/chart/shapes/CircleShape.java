/*
 * Draws a filled circular marker centred on a pixel position, sized by the marker parameters or,
 * when that size is not positive, by the data parameters.
 */
package iras.chart.shapes;

import iras.chart.parameters.DataParameters;
import iras.chart.parameters.PointParameters;

import java.awt.Graphics;
import java.awt.Point;
import java.io.Serializable;

/**
 * This class represents a circular point shape.
 */
public class CircleShape extends ChartShape implements Serializable {
	/**
	 * The version identifier.
	 */
	private static final long serialVersionUID = -2087080983032939947L;

	/*
	 * (non-Javadoc)
	 * 
	 * @see iras.chart.shapes.ChartShape#draw(java.awt.Graphics,
	 *      java.awt.Point, iras.chart.parameters.PointParameters,
	 *      iras.chart.parameters.DataParameters)
	 */
	public void draw(Graphics g, Point p, PointParameters param,
			DataParameters dParam) {
		// Both parameter objects are needed to find a size, so nothing is drawn if either is null.
		if (param == null || dParam == null) {
			return;
		}
		int size = param.getSize();
		if (size <= 0) {
			size = dParam.getPointSize();
		}
		g.fillOval(p.x - size / 2, p.y - size / 2, size, size);
	}

	public String getName() {
		return "Circle";
	}
}
