/*
 * Combines its transform modifiers into one transform.
 */
package iras.modifiers;

import iras.modifiers.transformmodifiers.TransformModifier;

import javax.media.j3d.Transform3D;

public class TransformModifierList extends ModifierList<TransformModifier> {
	private static final long serialVersionUID = 1L;

	public TransformModifierList() {

	}

	/**
	 * Starts from the identity transform that the Transform3D constructor gives and lets each
	 * modifier change it in list order, so an empty list yields the identity.
	 */
	public Transform3D apply() {
		Transform3D transform = new Transform3D();
		for(int i = 0;i<mList.size();i++)
			mList.get(i).apply(transform);
		return transform;
	}

	public boolean isType(Modifier m) {
		if(m instanceof TransformModifier)
			return true;
		return false;
	}
}
