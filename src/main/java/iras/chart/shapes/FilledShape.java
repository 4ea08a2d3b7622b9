/*
 * Fills a square marker at a pixel position, or, when drawn from a data value, fills the whole
 * pixel area spanned by that value and the value one unit higher on both axes.
 */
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

/**
 * This class represents a filled shape.
 */
public class FilledShape extends ChartShape implements Serializable {
	/**
	 * The version identifier.
	 */
	private static final long serialVersionUID = 1L;

	/* (non-Javadoc)
	 * @see iras.chart.shapes.ChartShape#draw(java.awt.Graphics, java.awt.Point, iras.chart.parameters.PointParameters, iras.chart.parameters.DataParameters)
	 */
	public void draw(Graphics g, Point p, PointParameters param,
			DataParameters dParam) {
		int size = param.getSize();
		if (size <= 0) {
			size = dParam.getPointSize();
		}
		g.fillRect(p.x - size / 2, p.y - size / 2, size, size);
	}

	public void draw(Graphics g, Point2D value, PointParameters param,
			DataParameters dParam, Chart plot, Rectangle areaBounds) {
		Point p1 = ConversionCalculator.valueToPixel(value.getX(),
				value.getY(), plot, areaBounds);
		// The opposite corner is one data unit up on each axis; abs and min below keep the
		// rectangle valid whichever way the axes run on screen.
		Point p2 = ConversionCalculator.valueToPixel(value.getX() + 1, value
				.getY()+1, plot, areaBounds);
		int w = Math.abs(p1.x-p2.x);
		int h = Math.abs(p1.y-p2.y);
		// E.g. p1 (10,50) and p2 (20,40) give fillRect(10,40,10,11).
		g.fillRect(Math.min(p1.x,p2.x),Math.min(p1.y,p2.y),w,h+1);
	}

	/* (non-Javadoc)
	 * @see iras.chart.shapes.ChartShape#getName()
	 */
	public String getName() {
		return "Filled";
	}

}
