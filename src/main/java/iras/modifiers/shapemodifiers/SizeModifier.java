/*
 * Multiplies each vertex inside the range by the scale vector, component by component, about the
 * origin. A zero component flattens the shape onto that plane, and a negative one mirrors it.
 */
package iras.modifiers.shapemodifiers;

import iras.j3d.shapes.geometry.J3DGeometry;
import iras.modifiers.Modifier;

import java.io.Serializable;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/**
 * Scales vertices about the origin by a factor along each axis.
 */
public class SizeModifier extends ShapeModifier implements Serializable {
	private static final long serialVersionUID = 1L;

	private Vector3d scale = new Vector3d(1,1,1);

	public SizeModifier() {
		setTypeName("Size");
	}

	public void setScale(Vector3d s) {
		scale.set(s);
	}

	public Vector3d getScale() {
		return scale;
	}

	protected void modify(J3DGeometry geo) {
		Point3d p = new Point3d();
		for(int i = 0;i<geo.getNumVertices();i++) {
			geo.getCoordinate(i, p);
			if(!inRange(p))
				continue;
			geo.setCoordinate(i, p.x*scale.x, p.y*scale.y, p.z*scale.z);
		}
	}

	public void copy(Modifier m) {
		super.copy(m);
		if(!(m instanceof SizeModifier))
			return;
		// setScale copies the components, so the two modifiers do not share one vector.
		setScale(((SizeModifier)m).getScale());
	}
}
