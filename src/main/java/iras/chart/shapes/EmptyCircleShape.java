package iras.chart.shapes;

import iras.chart.parameters.DataParameters;
import iras.chart.parameters.PointParameters;

import java.awt.Graphics;
import java.awt.Point;
import java.io.Serializable;

/**
 * This class represents an empty circular point shape.
 */
public class EmptyCircleShape extends ChartShape implements Serializable {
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
		// Here there is no null check, so both parameter objects must be non-null.
		int size = param.getSize();
		if (size <= 0) {
			size = dParam.getPointSize();
		}
		// The outline is centred on p the same way as the filled circle.
		g.drawOval(p.x - size / 2, p.y - size / 2, size, size);
	}

	public String getName() {
		return "Empty Circle";
	}

}
