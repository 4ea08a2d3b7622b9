/*
 * Changes the chart's visible range and applies it with update. It either sets an explicit range
 * or widens or narrows the current one by a fraction of its span.
 */
package iras.chart.commands;

import iras.chart.Chart;
import iras.misc.Range;

import java.awt.geom.Point2D;

/**
 * Sets the chart dimensions to new x-y min and max.
 */
public class ZoomCommand extends ChartCommand {
	private static final long serialVersionUID = 1L;

	public ZoomCommand() {
		this.initialize();
	}
	
	private void initialize() { }
	
	@Override
	public void dispose() {
		super.dispose();
	}

	/**
	 * Sets the chart dimensions to new x-y min and max.
	 */
	public void execute(Chart plot, Range range) {
		if (plot == null || range == null)
			return;
		
		plot.getParameters().setRange(range.xMin(), 
									  range.yMin(), 
									  range.xMax(), 
									  range.yMax());

		plot.getParameters().update();
	}
	
	public void execute(Chart plot, double xLevel, double yLevel) {
		if (plot == null)
			return;
		
		// The clones keep the setLocation calls below from changing the chart's stored min and
		// max.
		Point2D min = (Point2D) plot.getParameters().getMin().clone();
		Point2D max = (Point2D) plot.getParameters().getMax().clone();
		
		if (plot.getParameters().isxAxisLOG()) {
			min.setLocation(
					Math.log10(min.getX()),
					min.getY());
			max.setLocation(
					Math.log10(max.getX()),
					max.getY());
		}

		if (plot.getParameters().isyAxisLOG()) {
			min.setLocation(
					min.getX(),
					Math.log10(min.getY()));
			max.setLocation(
					max.getX(),
					Math.log10(max.getY()));
		}

		// Each level is the fraction of the span added on both sides. For example, x from 0 to 10
		// with xLevel 0.1 becomes -1 to 11, and a negative level zooms in.
		double xc = (max.getX() - min.getX())*xLevel;
		double yc = (max.getY() - min.getY())*yLevel;

		double minX = min.getX() - xc;
		double minY = min.getY() - yc;
		double maxX = max.getX() + xc;
		double maxY = max.getY() + yc;

		// On a log axis the work is done on exponents. For example, 1 to 100 with level 0.5 has an
		// exponent span of 2, giving 0.1 to 1000.
		if (plot.getParameters().isxAxisLOG()) {
			minX = Math.pow(10.0, minX);
			maxX = Math.pow(10.0, maxX);
		}

		if (plot.getParameters().isyAxisLOG()) {
			minY = Math.pow(10.0, minY);
			maxY = Math.pow(10.0, maxY);
		}

		plot.getParameters().setRange(minX, minY, maxX, maxY);

		plot.getParameters().update();
	}
	
}
