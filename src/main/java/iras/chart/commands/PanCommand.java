/*
 * Shifts the chart's visible range by dx and dy and applies it with update.
 */
package iras.chart.commands;

import iras.chart.Chart;

import java.awt.geom.Point2D;

/**
 * Command to translate the charts view.
 */
public class PanCommand extends ChartCommand {
	private static final long serialVersionUID = 1L;

	public PanCommand() {
		this.initialize();
	}
	
	private void initialize() { }
	
	@Override
	public void dispose() {
		super.dispose();
	}
	
	public void execute(Chart plot, double dx, double dy) {
		if (plot == null)
			return;
		
		Point2D min = plot.getParameters().getMin();
		Point2D max = plot.getParameters().getMax();
		
		// On linear axes the shift is in axis units, so a min of 2 with dx 3 becomes 5.
		double xMin = min.getX() + dx;
		double yMin = min.getY() + dy;
		double xMax = max.getX() + dx;
		double yMax = max.getY() + dy;
		
		// On a log axis the shift is applied to the base-10 exponent, so min 10 and max 100 with
		// dx 1 become 100 and 1000.
		if (plot.getParameters().isxAxisLOG()) {
			xMin = Math.log10(min.getX()) + dx;
			xMax = Math.log10(max.getX()) + dx;
			xMin = Math.pow(10, xMin);
			xMax = Math.pow(10, xMax);
		}
		
		if (plot.getParameters().isyAxisLOG()) {
			yMin = Math.log10(min.getY()) + dy;
			yMax = Math.log10(max.getY()) + dy;
			yMin = Math.pow(10, yMin);
			yMax = Math.pow(10, yMax);
		}
		
		plot.getParameters().setRange(xMin, yMin, xMax, yMax);
		plot.getParameters().update();
	}
}
