/*
 * Scales x and z of each vertex inside the range by one factor and keeps y. With the default 0.5,
 * the point (2, 3, 4) goes to (1, 3, 2).
 */
package iras.modifiers.shapemodifiers;

import iras.j3d.shapes.geometry.J3DGeometry;
import iras.modifiers.Modifier;

import java.io.Serializable;

import javax.vecmath.Point3d;

/**
 * Squeezes vertices toward the y axis: x and z are scaled by the factor, y is kept.
 */
public class SqueezeModifier extends ShapeModifier implements Serializable {
	private static final long serialVersionUID = 1L;

	private double factor = 0.5;

	public SqueezeModifier() {
		setTypeName("Squeeze");
	}

	protected void modify(J3DGeometry geo) {
		Point3d p = new Point3d();
		for(int i = 0;i<geo.getNumVertices();i++) {
			geo.getCoordinate(i, p);
			if(!inRange(p))
				continue;
			// A factor of 1 leaves the vertex as it is, and 0 collapses it onto the y axis.
			geo.setCoordinate(i, p.x*factor, p.y, p.z*factor);
		}
	}

	public double getFactor() {
		return factor;
	}

	public void setFactor(double f) {
		factor = f;
	}

	public void copy(Modifier m) {
		super.copy(m);
		if(!(m instanceof SqueezeModifier))
			return;
		setFactor(((SqueezeModifier)m).getFactor());
	}
}
