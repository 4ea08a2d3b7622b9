package iras.modifiers.shapemodifiers;

import iras.mathparser.functions.HybridFunction;
import iras.modifiers.Modifier;
import iras.modifiers.TransformModifierList;

import java.io.Serializable;

import javax.media.j3d.Transform3D;
import javax.vecmath.Vector3d;

/**
 * Shape modifiers shaped by a height function. The function is read along the applied axis and
 * the vertices move along the orthogonal axis; both axes and the origin are placed by the
 * modifier's own transform list.
 */
public abstract class ShapeFunctionModifier extends ShapeModifier implements Serializable {
	private static final long serialVersionUID = 1L;

	protected HybridFunction hFunction = new HybridFunction();
	protected Vector3d appliedAxis = new Vector3d(1,0,0);
	protected Vector3d orthAxis = new Vector3d(0,1,0);
	private TransformModifierList tList = new TransformModifierList();

	public ShapeFunctionModifier() {
		setTypeName("Shape Function");
	}

	public HybridFunction getFunction() {
		return hFunction;
	}

	public TransformModifierList getTransformModifierList() {
		return tList;
	}

	/**
	 * @return A new transform from the origin to the modifier's place; identity for an empty list.
	 */
	public Transform3D getTransform() {
		return tList.apply();
	}

	public void setAppliedAxis(Vector3d v) {
		appliedAxis.set(v);
	}

	public void setOrthAxis(Vector3d v) {
		orthAxis.set(v);
	}

	public void copy(Modifier m) {
		super.copy(m);
		if(!(m instanceof ShapeFunctionModifier))
			return;
		ShapeFunctionModifier cm = (ShapeFunctionModifier)m;
		hFunction.copy(cm.hFunction);
		setAppliedAxis(cm.appliedAxis);
		setOrthAxis(cm.orthAxis);
		tList.clear();
		tList.setModifiers(cm.tList.copy().getModifiers());
	}
}
