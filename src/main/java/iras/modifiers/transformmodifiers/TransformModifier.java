package iras.modifiers.transformmodifiers;

import iras.modifiers.Modifier;

import java.io.Serializable;

import javax.media.j3d.Transform3D;

/**
 * Modifiers that act on a Transform3D. Each one multiplies its own transform onto the right of
 * the given one, so a modifier later in a list acts in the frame left by the earlier ones.
 */
public abstract class TransformModifier extends Modifier<Transform3D> implements Serializable {
	private static final long serialVersionUID = 1L;

	public TransformModifier() {
		setTypeName("Transform");
	}

	/**
	 * A disabled modifier leaves the transform unchanged.
	 */
	public void apply(Transform3D transform) {
		if(!isEnabled())
			return;
		// Multiplies on the right: transform = transform · this. A list [translation, rotation]
		// gives T·R, so points are rotated about their own origin and then moved.
		transform.mul(getTransform());
	}

	/**
	 * @return The transform this modifier stands for on its own.
	 */
	public abstract Transform3D getTransform();
}
