/*
 * Path modifiers move a transform's translation by a point that a subclass supplies from the
 * phase. That point is first transformed by a nested transform modifier list and then scaled by
 * the weight. The modifier listens to its nested list and passes changes on as its own change
 * event.
 */
package iras.modifiers.pathmodifiers;

import iras.events.ModifierListUpdatedEvent;
import iras.events.ModifierListUpdatedListener;
import iras.modifiers.Modifier;
import iras.modifiers.TransformModifierList;

import java.io.ObjectStreamException;

import javax.media.j3d.Transform3D;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

public abstract class PathModifier extends Modifier<Transform3D> implements ModifierListUpdatedListener {
	private static final long serialVersionUID = 1L;

	private double phase = 0;
	private double weight = 1;
	private TransformModifierList modifierList = new TransformModifierList();

	/**
	 * Subscribes to the nested list so that edits to it come through as this modifier's change
	 * events.
	 */
	public PathModifier() {
		modifierList.addUpdateListener(this);
	}

	public void copy(Modifier m) {
		super.copy(m);
		if(!(m instanceof PathModifier))
			return;
		PathModifier cm = (PathModifier)m;
		setPhase(cm.getPhase());
		setWeight(cm.getWeight());
		// The list is emptied and then filled with copies of the source's modifiers, so the two
		// paths never share modifier objects.
		modifierList.clear();
		modifierList.setModifiers(cm.getModifierList().copy().getModifiers());
	}

	public TransformModifierList getModifierList() {
		return modifierList;
	}

	public void setPhase(double p) {
		phase = p;
	}

	public double getPhase() {
		return phase;
	}

	public void setWeight(double p) {
		weight = p;
	}

	public double getWeight() {
		return weight;
	}

	/**
	 * Only the translation changes. For example, position (50,0,0), an identity nested list and
	 * weight 0.5 add (25,0,0) to the existing translation. A disabled modifier leaves the
	 * transform unchanged.
	 */
	public void apply(Transform3D transform) {
		if(!isEnabled())
			return;
		Point3d p = getPosition();
		Transform3D t = modifierList.apply();
		t.transform(p);
		p.scale(getWeight());
		Vector3d oldTranslation = new Vector3d();
		transform.get(oldTranslation);
		oldTranslation.add(p);
		transform.setTranslation(oldTranslation);
	}

	protected abstract Point3d getPosition();

	public void modifierListUpdated(ModifierListUpdatedEvent evt) {
		fireChangedEvent();
	}

	/**
	 * Registers with the nested list again after deserialization so the change events keep
	 * reaching this object.
	 */
	@Override
    protected Object readResolve() throws ObjectStreamException {
		super.readResolve();
		modifierList.addUpdateListener(this);
		return this;
	}
}
