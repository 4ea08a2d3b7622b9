/*
 * Draws the marker's label text at a pixel position, using the marker size as the font size.
 */
package iras.chart.shapes;

import iras.chart.parameters.DataParameters;
import iras.chart.parameters.PointParameters;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.io.Serializable;

/**
 * This class represents a label point shape.
 */
public class LabelShape extends ChartShape implements Serializable {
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
		if (size <= 0) {
			size = dParam.getPointSize();
		}
		// A non-positive marker size falls back to the data point size for the font.
		g.setFont(new Font("Arial", Font.PLAIN, size));
		if (param.getColor() != null) {
			g.setColor(param.getColor());
		}
		// The point becomes the left end of the text baseline; the font and colour set here remain
		// on g.
		g.drawString(param.getLabel(), p.x, p.y);
	}

	public String getName() {
		return "Label";
	}

}
