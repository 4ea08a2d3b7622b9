package iras.modifiers.shapemodifiers;

import iras.j3d.shapes.geometry.J3DGeometry;
import iras.modifiers.Modifier;

import java.io.Serializable;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/**
 * Gives a surface thickness: a back copy of every face is added, moved by the thickness against
 * the face normal, with its vertex order reversed so it faces the other way.
 */
public class ThicknessModifier extends ShapeModifier implements Serializable {
	private static final long serialVersionUID = 1L;

	private double thickness = 1;

	public ThicknessModifier() {
		setTypeName("Thickness");
	}

	protected void modify(J3DGeometry geo) {
		// An empty geometry gets no back faces.
		if(geo.getNumVertices() <= 0)
			return;
		J3DGeometry back = geo.copy();
		// Normals are computed on the copy only. geo keeps its own normals.
		back.createNormals();
		int type = geo.getGeometryType();
		Point3d p = new Point3d();
		Vector3d n = new Vector3d();
		// inRange is not consulted, so every face gets a back copy.
		for(int i = 0;i<geo.getNumVertices();i+=type) {
			for(int j = 0;j<type;j++) {
				geo.getCoordinate(i+j, p);
				back.getNormal(i+j, n);
				// A positive thickness moves the vertex against its normal.
				n.scale(-thickness);
				p.add(n);
				// Reverses the order within the face: for a triangle, vertices 0, 1, 2 go to 2, 1,
				// 0. Points are read from geo, so these writes into back do not affect later
				// reads.
				back.setCoordinate(i+type-1-j, p);
			}
		}
		// After this, geo holds twice as many vertices.
		geo.add(back);
	}

	public double getThickness() {
		return thickness;
	}

	public void setThickness(double t) {
		thickness = t;
	}

	public void copy(Modifier m) {
		super.copy(m);
		if(!(m instanceof ThicknessModifier))
			return;
		setThickness(((ThicknessModifier)m).getThickness());
	}
}
