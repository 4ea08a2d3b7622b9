package iras.graph.data;

import iras.graph.Graph;
import iras.graph.events.GraphPointChangedEvent;
import iras.graph.events.GraphPointChangedListener;
import iras.graph.parameters.PointParameters;

import java.awt.Graphics;
import java.io.Serializable;

import javax.vecmath.Point2d;

/**
 * A GraphPoint is an (x, y) point. It is similar to a Point2D, but supports
 * saving as an Object.
 */
public class GraphPoint extends Point2d implements Serializable{

	private static final long serialVersionUID = -8438672972734820233L;
	
	/** The selected flag */
	private boolean selected = true;

	/** The visible flag */
	private boolean visible = true;

	/** The point's parameters */
	private PointParameters param = new PointParameters();

	/** This is an event fired when this point changes */
	private transient GraphPointChangedEvent evt = new GraphPointChangedEvent();

	/**
	 * Creates a new point by copying the input (x, y) pair.
	 * 
	 * @param p1
	 *            The first number used to construct the point
	 * @param p2
	 *            The second number used to construct the point
	 */
	public GraphPoint(double p1, double p2) {
		super();
		x = p1;
		y = p2;
	}

	/**
	 * Creates a new point by copying the input point.
	 * 
	 * @param p
	 *            The point to copy
	 */
	public GraphPoint(Point2d p) {
		super();
		if (p == null)
			return;
		x = p.x;
		y = p.y;
	}

	/**
	 * Creates a new point by copying the specified point.
	 * 
	 * @param p
	 */
	public GraphPoint(GraphPoint p) {
		// Calls copy, which also copies the source's listeners onto the new point.
		copy(p);
	}

	public void dispose(){
		if (evt != null)
			evt.removeAllListeners();
		if (param != null)
			param.removeAllListeners();
		// After dispose, getParameters builds new parameters but direct uses of param such as copy
		// or drawErrorBars fail.
		param = null;
		evt = null;
	}
	
	/** Test for equality by checking x and y values. */
	public boolean equals(Object o) {
		if (!(o instanceof Point2d))
			return false;

		Point2d p = (Point2d) o;
		// Compares values exactly with no tolerance.
		if (p.x == x && p.y == y)
			return true;
		else
			return false;
	}

	/** Return the parameter for this point. */
	public PointParameters getParameters() {
		if(param == null)
			param = new PointParameters();
		return param;
	}

	/**
	 * Change the selection value of the point.
	 * 
	 * @param value
	 *            the selected value
	 */
	public void setSelected(boolean value) {
		selected = value;
	}

	/** Is this point selected? */
	public boolean isSelected() {
		return selected;
	}

	/** Sets whether or not this object is visible */
	public void setVisible(boolean value) {
		visible = value;
	}

	/** Returns true if this object is visible */
	public boolean isVisible() {
		return visible;
	}

	/** Update the listeners */
	public void update() {
		if (evt == null)
			return;
		evt.fireEvent(this);
	}

	/** Add a listener for when this point changes */
	public void addChangedListener(GraphPointChangedListener l) {
		if (evt == null)
			evt = new GraphPointChangedEvent();
		evt.addEventListener(l);
	}

	/** Remove a listener for when this point changes */
	public void removeChangedListener(GraphPointChangedListener l) {
		if (evt == null)
			return;
		evt.removeEventListener(l);
	}

	/**
	 * Copy the input point into this point.
	 * 
	 * @param p
	 *            The point to copy
	 */
	public void copy(GraphPoint p) {
		if (p == null)
			return;
		selected = p.selected;
		visible = p.visible;
		x = p.x;
		y = p.y;
		param.copy(p.getParameters());
		//Copy the listeners of the input point
		if(p.evt != null && p.evt.getEventListeners() != null){
			for(int i = 0; i < p.evt.getEventListeners().size(); i++)
				addChangedListener((GraphPointChangedListener)p.evt.getEventListeners().get(i));
		}
	}

	/**
	 * Create a new point identical to this point.
	 * 
	 * @return The new point
	 */
	public GraphPoint copy() {
		GraphPoint p = new GraphPoint(this);
		return p;
	}

	/** Draw the error bars onto the graphics object */
	protected void drawErrorBars(Graphics g, Graph graph) {
		Point2d min = new Point2d();
		Point2d max = new Point2d();
		Point2d loc = new Point2d(x, y);

		min.x = x - param.xError;
		max.x = x + param.xError;

		min.y = y - param.yError;
		max.y = y + param.yError;

		Point2d minPix = graph.valueToPixel(min);
		Point2d maxPix = graph.valueToPixel(max);
		Point2d locPix = graph.valueToPixel(loc);

		// Each bar is drawn only when its error is positive, so an error of zero draws nothing on
		// that axis.
		if (param.xError > 0)
				g.drawLine((int) minPix.x, (int) locPix.y,
						(int) maxPix.x, (int) locPix.y);
		if (param.yError > 0) 
				g.drawLine((int) locPix.x, (int) minPix.y,
						(int) locPix.x, (int) maxPix.y);
	}

}
