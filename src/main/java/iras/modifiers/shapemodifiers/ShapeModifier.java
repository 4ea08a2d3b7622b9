package iras.modifiers.shapemodifiers;

import iras.events.ModifierChangedEvent;
import iras.events.ModifierChangedListener;
import iras.j3d.shapes.J3DShape;
import iras.j3d.shapes.geometry.J3DGeometry;
import iras.misc.Range;
import iras.modifiers.Modifier;

import java.io.Serializable;

import javax.vecmath.Point3d;

/**
 * Modifiers that move the vertices of a shape's geometry. Only vertices inside the range are
 * changed; the range is infinite by default.
 */
public abstract class ShapeModifier extends Modifier<J3DGeometry> implements Serializable, ModifierChangedListener {
	private static final long serialVersionUID = 1L;

	private Range range = new Range();

	public ShapeModifier() {
		setTypeName("Shape");
		// Infinite, so by default every vertex is changed.
		range.setInfinite();
	}

	/**
	 * Modifies the geometry the shape holds.
	 */
	public void apply(J3DShape shape) {
		apply(shape.getGeometry());
	}

	/**
	 * A disabled modifier leaves the geometry unchanged.
	 */
	public void apply(J3DGeometry geo) {
		// Checked here so that modify in the subclasses never runs while disabled.
		if(!isEnabled())
			return;
		modify(geo);
	}

	protected abstract void modify(J3DGeometry geo);

	public boolean inRange(Point3d p) {
		return range.inRange(p);
	}

	public Range getRange() {
		// Returned by reference. Edits change this modifier's range directly and fire no event.
		return range;
	}

	/**
	 * The range is copied, so later changes to r do not reach this modifier.
	 */
	public void setRange(Range r) {
		range.set(r);
	}

	public void copy(Modifier m) {
		super.copy(m);
		if(!(m instanceof ShapeModifier))
			return;
		// Copied by value through setRange.
		setRange(((ShapeModifier)m).getRange());
	}

	/**
	 * Modifiers holding other modifiers override this to hear their changes.
	 */
	public void modifierChanged(ModifierChangedEvent evt) {

	}
}
