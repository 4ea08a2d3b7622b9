/*
 * Holds shape modifiers and runs each one in list order on a shape. It also acts as a catalogue of
 * shape modifier types, and after deserialization it defers to the base list's readResolve.
 */
package iras.modifiers;

import iras.j3d.shapes.J3DShape;
import iras.modifiers.shapemodifiers.CustomVertexModifier;
import iras.modifiers.shapemodifiers.RemoveVerticesModifier;
import iras.modifiers.shapemodifiers.ShapeModifier;
import iras.modifiers.shapemodifiers.ShearModifier;
import iras.modifiers.shapemodifiers.SqueezeModifier;
import iras.modifiers.shapemodifiers.SquishModifier;
import iras.modifiers.shapemodifiers.ThicknessModifier;
import iras.modifiers.shapemodifiers.TwistModifier;

import java.io.ObjectStreamException;
import java.util.ArrayList;

public class ShapeModifierList extends ModifierList<ShapeModifier> {
	private static final long serialVersionUID = 1L;

	public ShapeModifierList() {

	}

	public void apply(J3DShape shape) {
		for(int i = 0;i<mList.size();i++) {
			ShapeModifier m = mList.get(i);
			m.apply(shape);
		}
	}

	/**
	 * Returns new default instances of seven shape modifier types, unrelated to the list's
	 * contents. A new list is built on every call, so callers may change it freely.
	 */
	public ArrayList<ShapeModifier> getAll() {
		ArrayList<ShapeModifier> list = new ArrayList();
		list.add(new CustomVertexModifier());
		list.add(new RemoveVerticesModifier());
		list.add(new ShearModifier());
		list.add(new SqueezeModifier());
		list.add(new SquishModifier());
		list.add(new TwistModifier());
		list.add(new ThicknessModifier());
		return list;
	}

	public boolean isType(Modifier m) {
		if(m instanceof ShapeModifier)
			return true;
		return false;
	}

	/**
	 * Runs the base list's post-deserialization step and keeps this same instance as the result.
	 */
	@Override
    protected Object readResolve() throws ObjectStreamException {
		super.readResolve();
		return this;
	}
}
