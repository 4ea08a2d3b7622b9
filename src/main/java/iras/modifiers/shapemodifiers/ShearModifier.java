/*
 * Runs only through ShapeModifier.apply, which skips it when disabled. Each vertex is tested and
 * moved on its own, so a face crossing the range edge gets stretched.
 */
package iras.modifiers.shapemodifiers;

import iras.j3d.shapes.geometry.J3DGeometry;
import iras.modifiers.Modifier;

import java.io.Serializable;

import javax.vecmath.Point3d;

/**
 * Shears vertices along x and z in proportion to their height y: x += xShear*y, z += zShear*y.
 */
public class ShearModifier extends ShapeModifier implements Serializable {
	private static final long serialVersionUID = 1L;

	private double xShear = 0.5;
	private double zShear = 0;

	public ShearModifier() {
		setTypeName("Shear");
	}

	protected void modify(J3DGeometry geo) {
		Point3d p = new Point3d();
		for(int i = 0;i<geo.getNumVertices();i++) {
			geo.getCoordinate(i, p);
			if(!inRange(p))
				continue;
			// The range test uses the position before shearing, and y stays unchanged; with xShear
			// 0.5, the point (1, 2, 0) becomes (2, 2, 0).
			geo.setCoordinate(i, p.x+xShear*p.y, p.y, p.z+zShear*p.y);
		}
	}

	public double getXShear() {
		return xShear;
	}

	public void setXShear(double v) {
		xShear = v;
	}

	public double getZShear() {
		return zShear;
	}

	public void setZShear(double v) {
		zShear = v;
	}

	public void copy(Modifier m) {
		super.copy(m);
		if(!(m instanceof ShearModifier))
			return;
		ShearModifier cm = (ShearModifier)m;
		setXShear(cm.xShear);
		setZShear(cm.zShear);
	}
}
