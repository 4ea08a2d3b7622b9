/*
 * Evaluates a cubic Bezier curve from two end points and two control points. Callers set the four
 * points through the setters, then call calculate for each parameter t to get a point on the
 * curve. calculate weights the points by the Bernstein basis from B, which takes its binomial
 * coefficient from C and factorial.
 */
package iras.chart.calculators;

import java.awt.geom.Point2D;

import javax.vecmath.Point2d;

public class BezierCalculator {

	/**
	 * The four points are created once and never replaced. The setters copy coordinates into them,
	 * so a point returned by a getter is the live one that calculate reads.
	 */
	private Point2D p1;
	private Point2D p2;
	private Point2D c1;
	private Point2D c2;
	
	public BezierCalculator() {
		p1 = new Point2D.Double();
		p2 = new Point2D.Double();
		c1 = new Point2D.Double();
		c2 = new Point2D.Double();
		
		this.initialize();
	}
	
	private void initialize() {
		
	}
	
	/**
	 * Bernstein polynomial
	 */
	private double B(double t, int n, int m) {
		double C = this.C(n, m);
		
		// For t=0.5, n=3, m=1, C is 3, so the value is 3*0.5*0.25 = 0.375.
		double value = C*Math.pow(t, m)*Math.pow((1.0 - t), (n-m));
		
		return value;
	}
	
	/**
	 * Binomial coefficient
	 */
	private double C(int n, int m) {
		double nfact = this.factorial(n);
		double mfact = this.factorial(m);
		double fact = this.factorial(n-m);
		
		double value = nfact/(mfact*fact);
		
		return value;
	}
	
	private double factorial(int n) {
		int fact = 1;
		
		for (int i=1; i<=n; i++)
			fact *= i;
		
		return fact;
	}
	
	/**
	 * Given 4 points, calculates the X,Y coordinates needed
	 * to draw a cubic Bezier curve
	 */
	public Point2d calculate(double t) {
		// At t=0 only B30 is 1, since Math.pow(0, 0) is 1, so the curve starts at p1. At t=1 it
		// ends at p2.
		double B30 = this.B(t, 3, 0);
		double B31 = this.B(t, 3, 1);
		double B32 = this.B(t, 3, 2);
		double B33 = this.B(t, 3, 3);
		
		double x = B30*this.getP1().getX() + 
		           B31*this.getC1().getX() + 
		           B32*this.getC2().getX() + 
		           B33*this.getP2().getX();
		
		double y = B30*this.getP1().getY() + 
				   B31*this.getC1().getY() + 
				   B32*this.getC2().getY() +
				   B33*this.getP2().getY();

		return new Point2d(x, y);
	}
	
	public Point2D getP1() {
		return p1;
	}
	
	public void setP1(Point2D p1) {
		this.p1.setLocation(p1);
	}
	
	public void setP1(Point2d p1) {
		this.p1.setLocation(p1.x, p1.y);
	}

	public Point2D getP2() {
		return p2;
	}

	public void setP2(Point2D p2) {
		this.p2.setLocation(p2);
	}
	
	public void setP2(Point2d p2) {
		this.p2.setLocation(p2.x, p2.y);
	}

	public Point2D getC1() {
		return c1;
	}

	public void setC1(Point2D c1) {
		this.c1.setLocation(c1);
	}
	
	public void setC1(Point2d c1) {
		this.c1.setLocation(c1.x, c1.y);
	}

	public Point2D getC2() {
		return c2;
	}

	public void setC2(Point2D c2) {
		this.c2.setLocation(c2);
	}
	
	public void setC2(Point2d c2) {
		this.c2.setLocation(c2.x, c2.y);
	}
}
