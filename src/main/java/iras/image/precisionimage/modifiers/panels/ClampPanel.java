/*
 * Edits the lowest and highest value of a ClampModifier's filter with two spinners, which finish
 * fills from the filter and which the base panel writes back whenever either one changes.
 */
package iras.image.precisionimage.modifiers.panels;

import iras.image.precisionimage.modifiers.ClampModifier;

import javax.swing.JSpinner;

/**
 * Panel editing a ClampModifier: the lowest and highest value kept.
 */
public class ClampPanel extends ModifierPanel
{
	/**
	 * Both spinners span -1E80 to 1E80 in steps of 1 and hold their lowest value until finish
	 * reads the filter.
	 */
	private JSpinner minSpinner = spinner(-1E80, 1E80, 1);
	private JSpinner maxSpinner = spinner(-1E80, 1E80, 1);
	public ClampPanel(ClampModifier modifier)
	{
		super(modifier);
		addRow("Minimum:", minSpinner);
		addRow("Maximum:", maxSpinner);
		finish();
	}

	private ClampModifier get() { return (ClampModifier)modifier; }

	protected void readModifier()
	{
		minSpinner.setValue(get().getFilter().getMin());
		maxSpinner.setValue(get().getFilter().getMax());
	}

	protected void writeModifier()
	{
		get().getFilter().setMin(value(minSpinner));
		get().getFilter().setMax(value(maxSpinner));
	}
}
