/*
 * Moves one vertex by a stored offset. setOffset copies the vector and notifies listeners, and
 * copy takes both the index and the offset from another VertexModifier.
 */
package iras.modifiers.shapemodifiers;

import iras.j3d.shapes.geometry.J3DGeometry;
import iras.modifiers.Modifier;

import java.io.Serializable;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/**
 * Moves the one vertex at its index by an offset; an index outside the geometry changes nothing.
 */
public class VertexModifier extends ShapeModifier implements Serializable {
	private static final long serialVersionUID = 1L;

	private int index = 0;
	private Vector3d offset = new Vector3d();

	public VertexModifier() {
		setTypeName("Vertex");
	}

	public void setIndex(int i) {
		index = i;
	}

	public int getIndex() {
		return index;
	}

	public void setOffset(Vector3d v) {
		offset.set(v);
		fireChangedEvent();
	}

	public Vector3d getOffset() {
		return offset;
	}

	protected void modify(J3DGeometry geo) {
		if(index < 0 || index >= geo.getNumVertices())
			return;
		// The range is not tested here, so the vertex moves wherever it lies. With offset (0, 1,
		// 0), a vertex at (1, 1, 1) goes to (1, 2, 1).
		Point3d p = geo.getCoordinate(index);
		p.add(offset);
		geo.setCoordinate(index, p);
	}

	public void copy(Modifier m) {
		super.copy(m);
		if(!(m instanceof VertexModifier))
			return;
		VertexModifier cm = (VertexModifier)m;
		setIndex(cm.getIndex());
		// setOffset copies the components, so the two modifiers do not share one offset vector.
		setOffset(cm.getOffset());
	}
}
