package iras.modifiers.shapemodifiers;

import iras.j3d.shapes.geometry.J3DGeometry;
import iras.misc.Calculator;
import iras.modifiers.Modifier;

import java.io.Serializable;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/**
 * Bends vertices onto a circle of the given radius around the anchor point.
 * The sign of the radius sets the direction of the bend.
 */
public class CurvatureModifier extends ShapeFunctionModifier implements Serializable {
	private static final long serialVersionUID = 1L;

	private double radius = 1000;
	private Point3d anchorPoint = new Point3d(0, 0, 0);

	public CurvatureModifier() {
		setTypeName("Curvature");
	}

	public void setAnchor(Point3d p) {
		anchorPoint.set(p);
	}

	public Point3d getAnchor() {
		return anchorPoint;
	}

	public void setRadius(double r) {
		radius = r;
	}

	public double getRadius() {
		return radius;
	}

	protected void modify(J3DGeometry geo) {
		//Get the current transform from origin to current position
		Vector3d uAxis = new Vector3d(appliedAxis);
		Vector3d vAxis = new Vector3d(orthAxis);
		getTransform().transform(uAxis);
		getTransform().transform(vAxis);
		// The anchor is copied so transforming it leaves the stored anchor unchanged.
		Point3d origin = new Point3d(anchorPoint);
		getTransform().transform(origin);

		double value;
		double y;
		double z;
		double r2 = radius * radius;
		// The sign picks which side the circle bends toward; radius 1000 with y 0 gives an offset
		// of 1000 minus 1000, or 0.
		int sign = Calculator.getSign(radius);
		Vector3d translation = new Vector3d();
		for (int i = 0; i < geo.getNumVertices(); i++) {
			Point3d p = geo.getCoordinate(i);
			if (!inRange(p))
				continue;
			y = p.y - origin.y;
			value = r2 - y * y;
			// Vertices farther than the radius from the anchor along y have no point on the circle
			// and are skipped.
			if (value < 0)
				continue;
			z = Math.sqrt(value);
			z *= -sign;
			double offset = radius + z;
			p.z += offset;
			//Apply only the rotation part of the transform
			getTransform().get(translation);
			getTransform().transform(p);
			translation.scale(-1);
			p.add(translation);
			geo.setCoordinate(i, p);
		}
	}

	public void copy(Modifier m) {
		super.copy(m);
		if (!(m instanceof CurvatureModifier))
			return;
		CurvatureModifier cm = (CurvatureModifier) m;
		setRadius(cm.getRadius());
		setAnchor(cm.getAnchor());
	}
}
