/*
 * Moves a transform by a fixed vector. TransformModifier.apply multiplies this translation onto
 * the right, so it moves along the axes left by the earlier modifiers in the list.
 */
package iras.modifiers.transformmodifiers;

import iras.modifiers.Modifier;

import java.io.Serializable;

import javax.media.j3d.Transform3D;
import javax.vecmath.Vector3d;

public class TranslationModifier extends TransformModifier implements Serializable {
	private static final long serialVersionUID = 1L;

	private Vector3d translation = new Vector3d();

	public TranslationModifier() {
		setTypeName("Translation");
	}

	/**
	 * The vector is copied, so later changes to v do not move this modifier.
	 */
	public void setTranslation(Vector3d v) {
		translation.set(v);
		fireChangedEvent();
	}

	public Vector3d getTranslation() {
		return translation;
	}

	public Transform3D getTransform() {
		Transform3D t = new Transform3D();
		// A new Transform3D starts as the identity, so the result is a pure translation; (1, 0, 0)
		// moves the origin to (1, 0, 0).
		t.setTranslation(translation);
		return t;
	}

	public void copy(Modifier m) {
		super.copy(m);
		if(!(m instanceof TranslationModifier))
			return;
		setTranslation(((TranslationModifier)m).getTranslation());
	}
}
