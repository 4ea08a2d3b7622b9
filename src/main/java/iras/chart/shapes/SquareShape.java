/*
 * Fills a square marker centred on a pixel position.
 */
package iras.chart.shapes;

import iras.chart.parameters.DataParameters;
import iras.chart.parameters.PointParameters;

import java.awt.Graphics;
import java.awt.Point;
import java.io.Serializable;

/**
 * This class represents a square marker.
 */
public class SquareShape extends ChartShape implements Serializable {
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
		// A non-positive marker size falls back to the data point size.
		if (size <= 0) {
			size = dParam.getPointSize();
		}
		// Halving uses integer division, so size 5 at (10,10) spans x 8 to 12 via
		// fillRect(8,8,5,5).
		g.fillRect(p.x - size / 2, p.y - size / 2, size, size);
	}

	public String getName() {
		return "Square";
	}

}
