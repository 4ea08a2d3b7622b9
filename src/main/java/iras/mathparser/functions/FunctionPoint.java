/*
 * 2D point carrying two further points, c1 and c2, which the coordinate constructors start at the
 * point itself; the setters copy coordinates into the owned instances rather than storing the
 * passed objects.
 */
package iras.mathparser.functions;

import javax.vecmath.Point2d;

public class FunctionPoint extends Point2d {

	private Point2d c1 = new Point2d();
	private Point2d c2 = new Point2d();

	public FunctionPoint(Point2d p) {
		this(p.x, p.y);
	}

	public FunctionPoint() {
	}

	public FunctionPoint(double x, double y) {
		super(x, y);
		c1.set(x, y);
		c2.set(x, y);
	}

	public Point2d getC1() {
		return c1;
	}

	public void setC1(Point2d c1) {
		this.c1.set(c1);
	}

	public Point2d getC2() {
		return c2;
	}

	public void setC2(Point2d c2) {
		this.c2.set(c2);
	}
}
