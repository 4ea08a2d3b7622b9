/*
 * Moves every vertex by a fixed (dx, dy, dz) offset.
 */
package iras.modifiers.shapemodifiers;

import iras.j3d.shapes.geometry.J3DGeometry;
import iras.modifiers.Modifier;

import java.io.Serializable;

public class DisplacementModifier extends ShapeModifier implements Serializable {
	private static final long serialVersionUID = 1L;

	private double dx = 0;
	private double dy = 0;
	private double dz = 0;

	public DisplacementModifier() {
		setTypeName("Displacement");
	}

	/**
	 * The array holds flat x, y, z triples, so the loop steps by 3. For example, the vertex
	 * (1,2,3) with dx=5 becomes (6,2,3).
	 */
	protected void modify(J3DGeometry geo) {
		double[] coords = geo.getCoordinates();
		for(int i = 0;i<coords.length;i+=3) {
			coords[i] += getDx();
			coords[i+1] += getDy();
			coords[i+2] += getDz();
		}
	}

	public void copy(Modifier m) {
    	super.copy(m);
		if(!(m instanceof DisplacementModifier))
			return;
    	DisplacementModifier cm = (DisplacementModifier)m;
    	setDx(cm.dx);
    	setDy(cm.dy);
    	setDz(cm.dz);
	}


	public double getDx() {
		return dx;
	}
	
	public void setDx(double dx) {
		this.dx = dx;
	}
	
	public double getDy() {
		return dy;
	}
	
	public void setDy(double dy) {
		this.dy = dy;
	}
	
	public double getDz() {
		return dz;
	}
	
	public void setDz(double dz) {
		this.dz = dz;
	}
}
