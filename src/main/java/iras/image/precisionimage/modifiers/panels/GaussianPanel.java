/*
 * Edits the horizontal and vertical widths of a GaussianModifier's filter with two spinners. The
 * widths are read through separate getters and written together through one setRadius call.
 */
package iras.image.precisionimage.modifiers.panels;

import iras.image.precisionimage.modifiers.GaussianModifier;

import javax.swing.JSpinner;

/**
 * Panel editing a GaussianModifier: horizontal and vertical full width at half maximum, in pixels.
 */
public class GaussianPanel extends ModifierPanel
{
	/**
	 * Each spinner runs from 0 to 1000 in steps of 1. The int radii are widened to double for
	 * display and truncated back with (int).
	 */
	private JSpinner hSpinner = spinner(0, 1000, 1);
	private JSpinner vSpinner = spinner(0, 1000, 1);
	public GaussianPanel(GaussianModifier modifier)
	{
		super(modifier);
		addRow("Horizontal:", hSpinner);
		addRow("Vertical:", vSpinner);
		finish();
	}

	private GaussianModifier get() { return (GaussianModifier)modifier; }

	protected void readModifier()
	{
		hSpinner.setValue((double)get().getFilter().getHorizontalRadius());
		vSpinner.setValue((double)get().getFilter().getVerticalRadius());
	}

	/**
	 * A single call writes both widths, so a change to one spinner also writes the other's current
	 * value.
	 */
	protected void writeModifier()
	{
		get().getFilter().setRadius((int)value(hSpinner), (int)value(vSpinner));
	}
}
