/*
 * Ellipse-shaped path whose position comes from the phase and the two semi-axes a and b.
 */
package iras.modifiers.pathmodifiers;

import iras.modifiers.Modifier;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

public abstract class EllipseModifier extends PathModifier {
	private static final long serialVersionUID = 1L;

	private double a = 50;
	private double b = 50;
	private Point3d center = new Point3d();
	private Vector3d normal = new Vector3d(0,1,0);

	public EllipseModifier() {
		setTypeName("Ellipse Path");
	}

	/**
	 * Copies the base fields first, then the ellipse fields when the source is also an ellipse.
	 */
	public void copy(Modifier m) {
		super.copy(m);
		if(!(m instanceof EllipseModifier))
			return;
		EllipseModifier cm = (EllipseModifier)m;
		setA(cm.getA());
		setB(cm.getB());
		setCenter(cm.getCenter());
		setNormal(cm.getNormal());
	}

	/**
	 * Copies the coordinates into the owned point, while the getters hand out that live point.
	 */
	public void setCenter(Point3d c) {
		center.set(c);
	}

	public Point3d getCenter() {
		return center;
	}

	public void setNormal(Vector3d c) {
		normal.set(c);
	}

	public Vector3d getNormal() {
		return normal;
	}

	public void setB(double b) {
		this.b = b;
	}

	public double getB() {
		return b;
	}

	public void setA(double a) {
		this.a = a;
	}

	public double getA() {
		return a;
	}

	/**
	 * One phase unit is one full turn. For example, phase 0.25 gives an angle of π/2 and so the
	 * point (0, b, 0), which is (0, 50, 0) with the defaults. The point lies in the local xy
	 * plane.
	 */
	protected Point3d getPosition() {
		double angle = getPhase()*2*Math.PI;
		double x = a*Math.cos(angle);
		double y = b*Math.sin(angle);
		Point3d v = new Point3d(x,y,0);
		return v;
	}
}
