/*
 * Draws a vertical line marker centred on a pixel position, its length taken from the marker
 * parameters.
 */
package iras.chart.shapes;

import iras.chart.parameters.DataParameters;
import iras.chart.parameters.PointParameters;

import java.awt.Graphics;
import java.awt.Point;
import java.io.Serializable;

/**
 * This class represents a vertical line shape.
 */
public class LineShape extends ChartShape implements Serializable {
	/**
	 * The version identifier.
	 */
	private static final long serialVersionUID = 1L;

	/*
	 * (non-Javadoc)
	 * 
	 * @see iras.chart.shapes.ChartShape#draw(java.awt.Graphics,
	 *      java.awt.Point, iras.chart.parameters.PointParameters,
	 *      iras.chart.parameters.DataParameters)
	 */
	public void draw(Graphics g, Point p, PointParameters param,
			DataParameters dParam) {
		int size = param.getSize();
		// Only a negative size falls back to the data point size; zero is kept, so the line
		// shrinks to the single pixel at p.
		if (size < 0) {
			size = dParam.getPointSize();
		}
		g.drawLine(p.x, p.y - size / 2, p.x, p.y + size / 2);
	}

	public String getName() {
		return "Line";
	}

}
