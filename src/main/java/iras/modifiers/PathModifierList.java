/*
 * Holds path modifiers and sums their offsets into one fresh transform.
 */
package iras.modifiers;

import iras.modifiers.pathmodifiers.PathModifier;

import javax.media.j3d.Transform3D;

public class PathModifierList extends ModifierList<PathModifier> {
	private static final long serialVersionUID = 1L;

	public PathModifierList() {

	}

	public Transform3D apply() {
		Transform3D transform = new Transform3D();
		for(int i = 0;i<mList.size();i++)
			mList.get(i).apply(transform);
		return transform;
	}

	/**
	 * Builds one combined transform with every modifier evaluated at the given phase. Each
	 * modifier's own phase is saved, overridden and restored, so callers can sample any point of
	 * the path without disturbing stored state.
	 */
	public Transform3D apply(double phase) {
		Transform3D transform = new Transform3D();
		for(int i = 0;i<mList.size();i++) {
			PathModifier m = mList.get(i);
			double oldPhase = m.getPhase();
			m.setPhase(phase);
			mList.get(i).apply(transform);
			m.setPhase(oldPhase);
		}
		return transform;
	}

	public boolean isType(Modifier m) {
		if(m instanceof PathModifier)
			return true;
		return false;
	}
}
