package iras.graph.data;

import iras.graph.Graph;
import iras.mathparser.functions.AnalyticFunction;
import iras.mathparser.functions.Function;
import iras.misc.Range;

import java.awt.Graphics;

import javax.vecmath.Point2d;

/**
 * A FunctionData object is a graphical representation of a Function
 */
public class AnalyticFunctionData extends FunctionData{

	/**
	 * Returned by getRange so that autoscaling sees a fixed extent for an analytic curve, since
	 * the curve holds no stored points.
	 */
	public Range defaultRange = new Range(0, 1, 0, 1);

	public AnalyticFunctionData(){
		super();
	}

	public AnalyticFunctionData(AnalyticFunction f) {
		super();
		setFunction(f);
	}

	public void setDefaultRange(Range range) {
		defaultRange.set(range);
	}

	public Range getDefaultRange() {
		return defaultRange;
	}

	/**
	 * Anything other than an AnalyticFunction is ignored and leaves the current function in place.
	 */
	public void setFunction(Function f) {
		if (!(f instanceof AnalyticFunction))
			return;
		super.setFunction(f);
	}

	/**
	 * Draw the data in scatter plot/data point form.
	 */
	protected void drawScatterPlot(Graph graph, Graphics g) {
		if (function == null)
			return;
		// Set the color
		g.setColor(parameters.selectedColor);
		// Get the range
		double xMin = graph.getParameters().getMinPoint().x;
		double xMax = graph.getParameters().getMaxPoint().x;
		// Determine step size
		double dx = (xMax - xMin) / fParameters.numPoints;
		if (graph.getParameters().xLog)
			dx = (Math.log10(xMax) - Math.log10(xMin)) / fParameters.numPoints;
		// Set up loop
		Point2d point = new Point2d();
		Point2d pixel = new Point2d();
		// Samples run from xMin up to one step short of xMax, because i stops at numPoints - 1.
		for (int i = 0; i < fParameters.numPoints; i++) {
			point.x = xMin + i * dx;
			if (graph.getParameters().xLog){
				point.x = Math.log10(xMin) + i*dx;
				point.x = Math.pow(10.0, point.x);
			}
			// Evaluate the function
			point.y = function.getY(point.x);
			// Determine pixel location
			pixel = graph.valueToPixel(point);
			// Draw the point
			parameters.pointShape.draw(g, new GraphPoint(pixel));
		}
	}

	protected void drawConnectedPlot(Graph graph, Graphics g) {
		if (function == null)
			return;
		// Set the color
		parameters.lineShape.setColor(parameters.selectedColor);
		// Get the range
		double xMin = graph.getParameters().getMinPoint().x;
		double xMax = graph.getParameters().getMaxPoint().x;
		// Determine step size
		if (fParameters.numPoints == 0)
			return;
		double dx = (xMax - xMin) / fParameters.numPoints;
		if (graph.getParameters().xLog)
			dx = (Math.log10(xMax) - Math.log10(xMin)) / fParameters.numPoints;
		// Set up loop
		Point2d point = new Point2d();
		Point2d pixel = new Point2d();
		// Clears the polyline left from the last draw so this curve does not join onto it.
		parameters.lineShape.reset();
		parameters.lineShape.setStroke(parameters.lineWidth);
		// Run through points
		for (int i = 0; i < fParameters.numPoints; i++) {
			point.x = xMin + i * dx;
			if (graph.getParameters().xLog){
				point.x = Math.log10(xMin) + i*dx;
				point.x = Math.pow(10.0, point.x);
			}
			// Evaluate the function
			point.y = function.getY(point.x);
			// Determine pixel location
			pixel = graph.valueToPixel(point);
			// Draw lines between incremental points
			if (pixel != null)
					parameters.lineShape.draw(g, new GraphPoint(pixel));
		}
	}

	/**
	 * The points are computed from the function on every draw, so adding or removing stored points
	 * has no effect.
	 */
	public boolean add(GraphPoint p) {
		return true;
	}

	public boolean remove(GraphPoint p) {
		return true;
	}

	public Range getRange() {
		return defaultRange;
	}

	/**
	 * Restores a null defaultRange on deserialization, where field initialisers do not run.
	 */
	protected Object readResolve() {
		if (defaultRange == null)
			defaultRange = new Range(0, 1, 0, 1);
		return this;
	}

}
