/*
 * Extends Rectangle2D.Double with edge accessors, where top is y and bottom is y+height, and a
 * static intersection. That intersection returns the overlap rectangle, or null when the areas
 * don't overlap.
 */
package iras.misc;

import java.awt.geom.Rectangle2D;

public class Rectangle2d extends Rectangle2D.Double
{
	public Rectangle2d()
	{
		super();
	}
	
	public Rectangle2d(double x, double y, double w, double h)
	{
		super(x, y, w, h);
	}
	
	public double left()
	{
		return x;
	}
	
	public double right()
	{
		return x+width;
	}
	
	public double top()
	{
		return y;
	}
	
	public double bottom()
	{
		return y+height;
	}
	
	public static Rectangle2d intersection(Rectangle2d r1, Rectangle2d r2)
	{
		// The strict comparisons mean rectangles that only share an edge give null; for example
		// (0,0,10,10) and (5,5,10,10) give (5,5,5,5).
		boolean fIntersect = r2.left()<r1.right() &&
							 r2.right()>r1.left() &&
		                     r2.top()<r1.bottom() &&
		                     r2.bottom()>r1.top();
		Rectangle2d r3 = new Rectangle2d();
		if (fIntersect)
		{
			double left = Math.max(r1.left(), r2.left());
			double right = Math.min(r1.right(), r2.right());
			double top = Math.max(r1.top(), r2.top());
			double bottom = Math.min(r1.bottom(), r2.bottom());
			r3 = new Rectangle2d(left, top, right-left, bottom-top);
			return r3;
		}
		return null;
	}
}
