/*
 * Stores a colour and copies it between modifiers; its modify step leaves the geometry as it is.
 */
package iras.modifiers.shapemodifiers;

import iras.j3d.shapes.geometry.J3DGeometry;
import iras.modifiers.Modifier;

import java.io.Serializable;

import javax.vecmath.Color3f;

public class ColorModifier extends ShapeModifier implements Serializable {
	private static final long serialVersionUID = 1L;

	private Color3f color = new Color3f(1f,1f,1f);

	public ColorModifier() {
		setTypeName("Color");
	}

	/**
	 * Copies the components into the owned colour, while getColor returns that live object.
	 */
	public void setColor(Color3f color) {
		this.color.set(color);
	}

	public Color3f getColor() {
		return color;
	}

	protected void modify(J3DGeometry geo) {

	}

	public void copy(Modifier m) {
    	super.copy(m);
		if(!(m instanceof ColorModifier))
			return;
    	ColorModifier cm = (ColorModifier)m;
    	setColor(cm.getColor());
	}
}
