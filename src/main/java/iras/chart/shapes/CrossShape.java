package iras.chart.shapes;

import iras.chart.parameters.DataParameters;
import iras.chart.parameters.PointParameters;

import java.awt.Graphics;
import java.awt.Point;
import java.io.Serializable;

/**
 * This class represents a cross (x) point shape.
 */
public class CrossShape extends ChartShape implements Serializable {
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
		// A size of zero or less falls back to the series point size.
		if (size <= 0) {
			size = dParam.getPointSize();
		}
		// Two diagonals of a size-by-size box centred on p.
		int h = size / 2;
		// h is rounded down, so size 7 gives h = 3 and a 7 pixel cross. Size 1 gives h = 0, a
		// single pixel.
		g.drawLine(p.x - h, p.y - h, p.x + h, p.y + h);
		g.drawLine(p.x - h, p.y + h, p.x + h, p.y - h);
	}

	/**
	 * This name is what the shape shows as.
	 */
	public String getName() {
		return "Cross";
	}
}
