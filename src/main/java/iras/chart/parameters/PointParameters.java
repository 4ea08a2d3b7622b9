package iras.chart.parameters;

import iras.parameters.Parameters;

import java.awt.Color;
import java.io.Serializable;

import javax.vecmath.Point2d;

/**
 * The settings of one chart point: those of a graph point (label, x and y errors) read through
 * getters, with a marker size and colour, the selected flag and the two Bezier control points.
 * A size of 0 or less and a null colour leave the data set's values in force.
 */
public class PointParameters extends iras.graph.parameters.PointParameters implements Serializable
{
	private static final long serialVersionUID = 1L;

	public int size;
	public Color color;
	public boolean selected;
	private Point2d c1;
	private Point2d c2;

	public PointParameters()
	{
		super();
	}

	public void setDefault()
	{
		// Unlike the chart and data settings, the graph defaults are applied first here, then this
		// class's own fields.
		super.setDefault();
		size = 0;
		color = null;
		selected = false;
		c1 = new Point2d();
		c2 = new Point2d();
	}

	public void copy(Parameters p)
	{
		// The graph settings are always copied. The rest is copied only from another
		// PointParameters.
		super.copy(p);
		if (!(p instanceof PointParameters))
			return;
		PointParameters c = (PointParameters) p;
		size = c.size;
		color = c.color;
		selected = c.selected;
		// set copies the values into this object's own points, so two PointParameters never share
		// a control point. setDefault must have run first to create them.
		c1.set(c.c1);
		c2.set(c.c2);
	}

	public String getLabel() { return label; }
	public void setLabel(String l) { label = l; }
	public double getxError() { return xError; }
	public void setxError(double e) { xError = e; }
	public double getyError() { return yError; }
	public void setyError(double e) { yError = e; }
	public int getSize() { return size; }
	public void setSize(int s) { size = s; }
	public Color getColor() { return color; }
	public void setColor(Color c) { color = c; }
	public boolean isSelected() { return selected; }
	public void setSelected(boolean value) { selected = value; }

	/** The stored control point itself, so changing it moves the control point. */
	public Point2d getC1() { return c1; }
	/** Copies c into the first control point. */
	public void setC1(Point2d c) { c1.set(c); }
	/**
	 * Like getC1, this returns the stored point itself.
	 */
	public Point2d getC2() { return c2; }
	public void setC2(Point2d c) { c2.set(c); }
}
