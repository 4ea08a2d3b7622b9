/*
 * Static helpers that convert between chart values and pixel positions by linear interpolation,
 * optionally on log10 axes. The Chart overloads read the value window from the chart's parameters
 * and the pixel window from a rectangle. They invert the y value range so that larger values sit
 * nearer the rectangle's top. valueToPixel also clamps its result to within 10000 pixels of the
 * rectangle, and pixelToValue undoes the same mapping.
 */
package iras.chart;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Point2D;

import javax.vecmath.Point2d;

public class ConversionCalculator {
	
	private static final long serialVersionUID = 1L;

	public ConversionCalculator() {
		initialize();
	}
	
	private void initialize() {
		
	}
	
	public void dispose() {
		
	}
	
	/**
	 * Maps v's fraction of [minV, maxV] onto [minP, maxP]: v=5 in 0..10 with pixels 100..300 gives
	 * 200. With log set, values are compared by exponent, so v=100 in 1..1000 lands two thirds of
	 * the way along; log needs positive values, and equal bounds give a zero divisor.
	 */
	public static double valueToPixelDouble(double v, double minV, double maxV, int minP, int maxP, boolean log) {
		
		if (log) {
			minV = Math.log10(minV);
			maxV = Math.log10(maxV);
			v = Math.log10(v);
		}
		
		double dx = (v-minV)/(maxV-minV);
		double pixel = dx*((double)maxP-(double)minP) + (double)minP;
		
		return pixel;
	}
	
	public static Point2d valueToPixelDouble(double x, double y, Chart plot, Rectangle pixelBounds) {
	
		double minVx = plot.getParameters().getMin().getX();
		double maxVx = plot.getParameters().getMax().getX();
		double minVy = plot.getParameters().getMin().getY();
		double maxVy = plot.getParameters().getMax().getY();
	
		int minPx = pixelBounds.x;
		int maxPx = pixelBounds.x+pixelBounds.width;
		int minPy = pixelBounds.y;
		int maxPy = pixelBounds.y+pixelBounds.height;
		
	
		Point2d pixel = new Point2d();
	
		pixel.x = valueToPixelDouble(x, minVx, maxVx, minPx, maxPx, plot.getParameters().isxAxisLOG());
		// The min and max y values are swapped so that maxVy lands on minPy, the top edge since
		// pixel y grows downward, and minVy lands on the bottom edge.
		pixel.y = valueToPixelDouble(y, maxVy, minVy, minPy, maxPy, plot.getParameters().isyAxisLOG());
		
		return pixel;
		
	}
	
	public static Point clamp(Point2d p, Rectangle pixelBounds) {
		int x = (int) p.x;
		int y = (int) p.y;
		
		// Keeps points at most 10000 pixels outside the rectangle, so far-off values still yield
		// bounded int coordinates; within that margin the value is only truncated.
		int limit = 10000;
		
		if (p.x < pixelBounds.x-limit)
			x = pixelBounds.x-limit;
		else if (p.x > pixelBounds.x+pixelBounds.width+limit)
			x = pixelBounds.x+pixelBounds.width+limit;
		
		if (p.y < pixelBounds.y-limit)
			y = pixelBounds.y-limit;
		else if (p.y > pixelBounds.y+pixelBounds.height+limit)
			y = pixelBounds.y+pixelBounds.height+limit;
		
		Point result = new Point(x,y);
		return result;		
	}
	/**
	 * 
	 * @param v value to convert
	 * @param minV min value of range
	 * @param maxV max value of range
	 * @param minP min value of pixel range
	 * @param maxP max value of pixel range
	 * @param log whether the axis is logarithmic
	 * @return the pixel position of the value
	 */
	public static int valueToPixel(double v, double minV, double maxV, int minP, int maxP, boolean log) {
		if (log) {
			minV = Math.log10(minV);
			maxV = Math.log10(maxV);
			v = Math.log10(v);
		}
		
		double dx = (v-minV)/(maxV-minV);
		// Floors the scaled offset, so 200.7 becomes 200; otherwise this is the same mapping as
		// valueToPixelDouble.
		int pixel = (int)Math.floor(dx*(maxP-minP)) + minP;
		
		return pixel;
	}
	
	public static Point valueToPixel(double x, double y, Chart plot, Rectangle pixelBounds) {
	
		Point2d p = ConversionCalculator.valueToPixelDouble(x, y, plot, pixelBounds);
		
		return ConversionCalculator.clamp(p, pixelBounds);
		
	}
	
	public static Point2D.Double pixelToValue(int x, int y, Chart plot, Rectangle pixelBounds) {
		
		double minVx = plot.getParameters().getMin().getX();
		double maxVx = plot.getParameters().getMax().getX();
		double minVy = plot.getParameters().getMin().getY();
		double maxVy = plot.getParameters().getMax().getY();

		int minPx = pixelBounds.x;
		int maxPx = pixelBounds.x+pixelBounds.width;
		int minPy = pixelBounds.y;
		int maxPy = pixelBounds.y+pixelBounds.height;
		
	
		Point2D.Double value = new Point2D.Double();
		
		value.x = pixelToValue(x, minVx, maxVx, minPx, maxPx, plot.getParameters().isxAxisLOG());
		// Uses the same swapped y bounds as valueToPixelDouble, which makes this its inverse.
		value.y = pixelToValue(y, maxVy, minVy, minPy, maxPy, plot.getParameters().isyAxisLOG());
		
		return value;
		
	}
	
	/**
	 * Inverse linear map: pixel 200 with pixels 100..300 and values 0..10 gives 5. On log axes the
	 * interpolated exponent is raised back as 10^value, so pixel 200 over values 1..100 gives 10.
	 */
	public static double pixelToValue(int pix, double minV, double maxV, int minP, int maxP, boolean log ) {
		
		if (log) {
			minV = Math.log10(minV);
			maxV = Math.log10(maxV);
		}
	
		double pWidth = maxP-minP;
		double vWidth = maxV-minV;
		
		double scale = vWidth / pWidth;
		
		double value = scale*(pix-minP) + minV;
		
		if (log) {
			value = Math.pow(10, value);
		}
		
		return value;
	}
	
}
