/*
 * Edits the rotation angle in degrees of a RotationModifier's filter with one spinner, and each
 * change writes the angle and fires the changed event.
 */
package iras.image.precisionimage.modifiers.panels;

import iras.image.precisionimage.modifiers.RotationModifier;


import javax.swing.JSpinner;

/**
 * Panel editing a RotationModifier: angle in degrees about the image centre.
 */
public class RotationPanel extends ModifierPanel
{
	/**
	 * The angle is limited to -360..360 in one-degree steps.
	 */
	private JSpinner angleSpinner = spinner(-360, 360, 1);
	public RotationPanel(RotationModifier modifier)
	{
		super(modifier);
		addRow("Angle:", angleSpinner);
		finish();
	}

	private RotationModifier get() { return (RotationModifier)modifier; }

	protected void readModifier()
	{
		angleSpinner.setValue(get().getFilter().getAngle());
	}

	protected void writeModifier()
	{
		get().getFilter().setAngle(value(angleSpinner));
	}
}
