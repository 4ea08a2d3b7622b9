package iras.modifiers.shapemodifiers;

import iras.j3d.shapes.geometry.J3DGeometry;

import java.io.Serializable;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/**
 * Removes the vertices inside the range, together with the faces they belong to. By default the
 * range holds everything above the xz plane (y > 0), so a sphere becomes its lower half.
 */
public class RemoveVerticesModifier extends ShapeModifier implements Serializable {
	private static final long serialVersionUID = 1L;

	public RemoveVerticesModifier() {
		setTypeName("Remove Vertices");
		// Double.MIN_VALUE is the smallest positive double, not the most negative one. As the
		// lower y bound it leaves y = 0 outside the range. The 1e80 bounds stand for unbounded.
		getRange().set(-1e80, 1e80, Double.MIN_VALUE, 1e80, -1e80, 1e80);
	}

	protected void modify(J3DGeometry geo) {
		int type = geo.getGeometryType();
		int num = geo.getNumVertices();
		J3DGeometry kept = geo.copy();
		int k = 0;
		Point3d p = new Point3d();
		// Steps one face at a time, with type vertices per face. Vertices after the last whole
		// face are never copied, so they are dropped.
		for(int i = 0;i+type<=num;i+=type) {
			boolean remove = false;
			// A single vertex in range removes the whole face.
			for(int j = 0;j<type && !remove;j++) {
				geo.getCoordinate(i+j, p);
				remove = inRange(p);
			}
			if(remove)
				continue;
			// Kept faces are packed to the front of the copy. geo is only read in this loop.
			for(int j = 0;j<type;j++, k++) {
				geo.getCoordinate(i+j, p);
				kept.setCoordinate(k, p);
				kept.setNormal(k, geo.getNormal(i+j));
				if(geo.getColors() != null)
					kept.setColor(k, geo.getColor(i+j));
			}
		}
		// If nothing was removed, geo is left untouched.
		if(k == num)
			return;
		double[] coords = new double[3*k];
		System.arraycopy(kept.getCoordinates(), 0, coords, 0, coords.length);
		geo.setCoordinates(coords);
		for(int i = 0;i<k;i++) {
			geo.setNormal(i, kept.getNormal(i, new Vector3d()));
			// Colors are copied only when both geometries hold colors.
			if(geo.getColors() != null && kept.getColors() != null)
				geo.setColor(i, kept.getColor(i));
		}
	}
}
