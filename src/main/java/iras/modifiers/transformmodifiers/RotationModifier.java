package iras.modifiers.transformmodifiers;

import iras.modifiers.Modifier;

import java.io.Serializable;

import javax.media.j3d.Transform3D;
import javax.vecmath.Vector3d;

/**
 * Rotates by angles in degrees about the x, y and z axes: x first, then y, then z.
 */
public class RotationModifier extends TransformModifier implements Serializable {
	private static final long serialVersionUID = 1L;

	private Vector3d angles = new Vector3d();

	public RotationModifier() {
		setTypeName("Rotation");
	}

	/**
	 * @param a Angles in degrees about x, y and z; copied.
	 */
	public void setAngles(Vector3d a) {
		angles.set(a);
		fireChangedEvent();
	}

	public Vector3d getAngles() {
		// Returned by reference. Edits change the rotation without firing an event.
		return angles;
	}

	public Transform3D getTransform() {
		// The product is t = Rz·Ry·Rx, so a point is rotated about x first. Each rot call resets r
		// entirely, which is why r can be reused.
		Transform3D t = new Transform3D();
		Transform3D r = new Transform3D();
		r.rotZ(Math.toRadians(angles.z));
		t.mul(r);
		r.rotY(Math.toRadians(angles.y));
		t.mul(r);
		r.rotX(Math.toRadians(angles.x));
		t.mul(r);
		return t;
	}

	public void copy(Modifier m) {
		super.copy(m);
		if(!(m instanceof RotationModifier))
			return;
		setAngles(((RotationModifier)m).getAngles());
	}
}
