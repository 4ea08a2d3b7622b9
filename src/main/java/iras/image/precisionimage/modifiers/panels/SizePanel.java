/*
 * Edits the target width and height of a SizeModifier's filter with two spinners, and each change
 * writes both sides back as ints.
 */
package iras.image.precisionimage.modifiers.panels;

import iras.image.precisionimage.modifiers.SizeModifier;

import javax.swing.JSpinner;

/**
 * Panel editing a SizeModifier: new width and height in pixels (0 keeps a side).
 */
public class SizePanel extends ModifierPanel
{
	/**
	 * The range is 0 to 1E5 pixels in whole steps. The double value is truncated with (int), and 0
	 * is the starting value.
	 */
	private JSpinner wSpinner = spinner(0, 1E5, 1);
	private JSpinner hSpinner = spinner(0, 1E5, 1);
	public SizePanel(SizeModifier modifier)
	{
		super(modifier);
		addRow("Width:", wSpinner);
		addRow("Height:", hSpinner);
		finish();
	}

	private SizeModifier get() { return (SizeModifier)modifier; }

	protected void readModifier()
	{
		wSpinner.setValue((double)get().getFilter().getWidth());
		hSpinner.setValue((double)get().getFilter().getHeight());
	}

	protected void writeModifier()
	{
		get().getFilter().setWidth((int)value(wSpinner));
		get().getFilter().setHeight((int)value(hSpinner));
	}
}
