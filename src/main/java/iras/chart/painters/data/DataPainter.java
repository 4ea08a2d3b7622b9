package iras.chart.painters.data;

import iras.chart.Chart;
import iras.chart.ConversionCalculator;
import iras.chart.calculators.BezierCalculator;
import iras.chart.data.AnalyticFunctionData;
import iras.chart.data.ChartData;
import iras.chart.data.ImageData;
import iras.chart.data.PointData;
import iras.chart.parameters.DataParameters;
import iras.chart.parameters.PointParameters;
import iras.mathparser.functions.AnalyticFunction;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.Serializable;
import java.util.ArrayList;

import javax.vecmath.Point2d;

/**
 * Draws one chart data set inside the plot area. getPainter picks the painter for the kind of
 * data: points (markers, lines, error bars and control points), an analytic function (a curve
 * sampled once per pixel column) or an image (stretched over its value rectangle).
 */
public abstract class DataPainter implements Serializable {

	private static final long serialVersionUID = 1L;

	public abstract void paint(Graphics2D g, Chart plot, ChartData data, Rectangle areaBounds);

	/**
	 * Returns null for a hidden data set or one of no known kind.
	 */
	public static DataPainter getPainter(ChartData data) {
		// Visibility is checked before the kind, so a hidden set of any kind gets no painter.
		// Callers must handle null.
		if (data == null || !data.getParameters().isVisible())
			return null;
		if (data instanceof PointData)
			return new PointDataPainter();
		if (data instanceof AnalyticFunctionData)
			return new AnalyticFunctionDataPainter();
		if (data instanceof ImageData)
			return new ImageDataPainter();
		return null;
	}

	/** The line stroke of the data, with its width. */
	protected static Stroke getStroke(DataParameters param) {
		// With no chart stroke set, the line is drawn solid at the data's line width.
		if (param.getStroke() == null)
			return new BasicStroke(param.getLineWidth());
		return param.getStroke().newInstance(param.getLineWidth());
	}

	/** Draws a polyline through the pixels of the values. */
	protected static void drawLine(Graphics2D g, Chart plot, Rectangle areaBounds, ArrayList<Point2D> values) {
		Path2D.Double path = new Path2D.Double();
		// The first value starts the path and each later one extends it. An empty list draws
		// nothing, and one value draws no visible segment.
		boolean first = true;
		for (int i = 0; i < values.size(); i++) {
			Point2D v = values.get(i);
			Point p = ConversionCalculator.valueToPixel(v.getX(), v.getY(), plot, areaBounds);
			if (first)
				path.moveTo(p.x, p.y);
			else
				path.lineTo(p.x, p.y);
			first = false;
		}
		g.draw(path);
	}

	/**
	 * Points: the connecting line (type CONNECTED or SCATTERCONNECTED), as Bezier segments when the
	 * data uses control points, then the markers (type SCATTER or SCATTERCONNECTED) and error bars.
	 * Selected points take the selected colour; a point's own colour wins otherwise.
	 */
	static class PointDataPainter extends DataPainter {
		private static final long serialVersionUID = 1L;

		public void paint(Graphics2D g, Chart plot, ChartData data, Rectangle areaBounds) {
			PointData pData = (PointData) data;
			DataParameters param = pData.getParameters();
			ArrayList<Point2D> points = pData.getDrawablePoints();
			// The caller's stroke is put back in finally, even if drawing throws. The colour is
			// not put back.
			Stroke oldStroke = g.getStroke();
			try {
				int type = param.getType();
				// A line needs at least two points and any type but SCATTER.
				if (type != DataParameters.SCATTER && points.size() > 1) {
					g.setColor(param.getColor());
					g.setStroke(getStroke(param));
					if (pData.isUseControl())
						drawLine(g, plot, areaBounds, getBezierPoints(pData, points));
					else
						drawLine(g, plot, areaBounds, points);
				}
				// Markers, error bars and control handles always use a 1 pixel stroke, whatever
				// the line width.
				g.setStroke(new BasicStroke(1));
				for (int i = 0; i < points.size(); i++) {
					Point2D v = points.get(i);
					PointParameters pParam = pData.getPointParameters(i);
					Color c = param.getColor();
					// Precedence: selected colour, then the point's own colour, then the data
					// colour.
					if (pParam.getColor() != null)
						c = pParam.getColor();
					if (pParam.isSelected())
						c = PointData.selectedColor;
					g.setColor(c);
					// CONNECTED draws no markers, and a null shape draws none either.
					if (type != DataParameters.CONNECTED && param.getShape() != null)
						param.getShape().draw(g, v, pParam, param, plot, areaBounds);
					if (param.isShowError())
						drawErrorBars(g, plot, areaBounds, v, pParam);
					// drawControlPoints leaves the colour at controlColor. The next point resets
					// it before drawing.
					if (pData.isUseControl())
						drawControlPoints(g, plot, areaBounds, pData, i);
				}
			} finally {
				g.setStroke(oldStroke);
			}
		}

		/** Each segment between neighbours is sampled as a cubic Bezier curve of 20 steps. */
		private ArrayList<Point2D> getBezierPoints(PointData pData, ArrayList<Point2D> points) {
			ArrayList<Point2D> list = new ArrayList<Point2D>();
			BezierCalculator bezier = new BezierCalculator();
			Point2d c1 = new Point2d();
			Point2d c2 = new Point2d();
			Point2d tmp = new Point2d();
			// The start point is added once, and each segment adds steps 1 to 20 only, so joints
			// are not repeated. n points give 1 + 20(n-1) values, e.g. 3 points give 41. Callers
			// must pass at least one point.
			list.add(points.get(0));
			for (int i = 0; i < points.size() - 1; i++) {
				bezier.setP1(points.get(i));
				bezier.setP2(points.get(i + 1));
				// Segment i runs from the second control point of point i to the first control
				// point of point i+1. The unused control point of each call goes to tmp.
				pData.getControlPoints(i, tmp, c1);
				pData.getControlPoints(i + 1, c2, tmp);
				bezier.setC1(c1);
				bezier.setC2(c2);
				for (int s = 1; s <= 20; s++) {
					Point2d p = bezier.calculate(s / 20.0);
					list.add(new Point2D.Double(p.x, p.y));
				}
			}
			return list;
		}

		private void drawErrorBars(Graphics2D g, Chart plot, Rectangle areaBounds, Point2D v, PointParameters pParam) {
			double ex = pParam.getxError();
			double ey = pParam.getyError();
			// Bars are drawn only for errors above 0. Each bar spans value minus error to value
			// plus error.
			if (ex > 0) {
				Point p1 = ConversionCalculator.valueToPixel(v.getX() - ex, v.getY(), plot, areaBounds);
				Point p2 = ConversionCalculator.valueToPixel(v.getX() + ex, v.getY(), plot, areaBounds);
				g.drawLine(p1.x, p1.y, p2.x, p2.y);
			}
			if (ey > 0) {
				Point p1 = ConversionCalculator.valueToPixel(v.getX(), v.getY() - ey, plot, areaBounds);
				Point p2 = ConversionCalculator.valueToPixel(v.getX(), v.getY() + ey, plot, areaBounds);
				g.drawLine(p1.x, p1.y, p2.x, p2.y);
			}
		}

		/** The two control points of point i, joined to it by thin lines. */
		private void drawControlPoints(Graphics2D g, Chart plot, Rectangle areaBounds, PointData pData, int i) {
			Point2d c1 = new Point2d();
			Point2d c2 = new Point2d();
			pData.getControlPoints(i, c1, c2);
			Point2D v = pData.getPoint(i);
			Point p = ConversionCalculator.valueToPixel(v.getX(), v.getY(), plot, areaBounds);
			Point p1 = ConversionCalculator.valueToPixel(c1.x, c1.y, plot, areaBounds);
			Point p2 = ConversionCalculator.valueToPixel(c2.x, c2.y, plot, areaBounds);
			g.setColor(PointData.controlColor);
			g.drawLine(p.x, p.y, p1.x, p1.y);
			g.drawLine(p.x, p.y, p2.x, p2.y);
			// An offset of 2 with a side of 5 centres the square on the control point, covering
			// p-2 to p+2.
			g.fillRect(p1.x - 2, p1.y - 2, 5, 5);
			g.fillRect(p2.x - 2, p2.y - 2, 5, 5);
		}
	}

	/** An analytic function sampled at every pixel column of the plot area. */
	static class AnalyticFunctionDataPainter extends DataPainter {
		private static final long serialVersionUID = 1L;

		public void paint(Graphics2D g, Chart plot, ChartData data, Rectangle areaBounds) {
			AnalyticFunction f = ((AnalyticFunctionData) data).getFunction();
			DataParameters param = data.getParameters();
			// Without a function or with no width there is nothing to sample.
			if (f == null || areaBounds.width <= 0)
				return;
			ArrayList<Point2D> values = new ArrayList<Point2D>();
			// The right edge is included, so a width of 400 gives 401 samples.
			for (int x = areaBounds.x; x <= areaBounds.x + areaBounds.width; x++) {
				// Only the x value of this conversion is used. The pixel row is arbitrary.
				Point2D.Double v = ConversionCalculator.pixelToValue(x, areaBounds.y, plot, areaBounds);
				double y = f.getY(v.x);
				// Skipped samples leave no gap: the line joins the neighbouring kept samples
				// straight across.
				if (Double.isNaN(y) || Double.isInfinite(y))
					continue;
				// f is evaluated at the unscaled x. Both coordinates then pass through the data's
				// scale functions before plotting.
				values.add(new Point2D.Double(param.getxScale().getY(v.x), param.getyScale().getY(y)));
			}
			Stroke oldStroke = g.getStroke();
			try {
				g.setColor(param.getColor());
				g.setStroke(getStroke(param));
				drawLine(g, plot, areaBounds, values);
			} finally {
				g.setStroke(oldStroke);
			}
		}
	}

	/** An image stretched over its value rectangle, drawn with its transparency. */
	static class ImageDataPainter extends DataPainter {
		private static final long serialVersionUID = 1L;

		public void paint(Graphics2D g, Chart plot, ChartData data, Rectangle areaBounds) {
			ImageData iData = (ImageData) data;
			BufferedImage image = iData.getBufferedImage();
			if (image == null)
				return;
			// Min x is paired with max y and max x with min y. With the y axis pointing up, p1 is
			// the top left corner and p2 the bottom right.
			Point p1 = ConversionCalculator.valueToPixel(iData.getMin().x, iData.getMax().y, plot, areaBounds);
			Point p2 = ConversionCalculator.valueToPixel(iData.getMax().x, iData.getMin().y, plot, areaBounds);
			Composite old = g.getComposite();
			try {
				// Alpha is 1 minus transparency: 0 is opaque, and 0.25 gives alpha 0.75.
				// getInstance throws unless the result lies in 0 to 1.
				g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
						(float) (1.0 - iData.getTransparency())));
				g.drawImage(image, p1.x, p1.y, p2.x - p1.x, p2.y - p1.y, null);
			} finally {
				// The caller's composite is restored even if drawImage throws.
				g.setComposite(old);
			}
		}
	}
}
