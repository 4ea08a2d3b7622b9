package iras.modifiers.shapemodifiers;

import iras.j3d.shapes.geometry.J3DGeometry;
import iras.modifiers.Modifier;

import java.io.Serializable;

import javax.vecmath.Point3d;

/**
 * Squishes vertices along y keeping the volume: y is scaled by the factor and x and z by one over
 * its square root, so a factor of 0.25 halves the height and doubles the width.
 */
public class SquishModifier extends ShapeModifier implements Serializable {
	private static final long serialVersionUID = 1L;

	private double factor = 0.5;

	public SquishModifier() {
		setTypeName("Squish");
	}

	protected void modify(J3DGeometry geo) {
		// Example: factor 0.25 gives side 2, and 0.25 × 2 × 2 = 1 keeps the volume. Factor 0 makes
		// side infinite, and a negative factor makes it NaN.
		double side = 1/Math.sqrt(factor);
		Point3d p = new Point3d();
		for(int i = 0;i<geo.getNumVertices();i++) {
			geo.getCoordinate(i, p);
			if(!inRange(p))
				continue;
			geo.setCoordinate(i, p.x*side, p.y*factor, p.z*side);
		}
	}

	public double getFactor() {
		return factor;
	}

	public void setFactor(double f) {
		// Setting the factor fires no changed event.
		factor = f;
	}

	public void copy(Modifier m) {
		super.copy(m);
		if(!(m instanceof SquishModifier))
			return;
		setFactor(((SquishModifier)m).getFactor());
	}
}
