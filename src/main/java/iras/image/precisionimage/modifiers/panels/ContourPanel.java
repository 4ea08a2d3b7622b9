/*
 * Edits the level count and contour colour of a ContourModifier's filter. The level spinner and
 * the colour button are both passed through addRow, and any change writes the two back together.
 */
package iras.image.precisionimage.modifiers.panels;

import iras.image.precisionimage.modifiers.ContourModifier;
import iras.components.ColorJButton;

import javax.swing.JSpinner;

/**
 * Panel editing a ContourModifier: number of levels and contour color.
 */
public class ContourPanel extends ModifierPanel
{
	private JSpinner levelsSpinner = spinner(0, 1000, 1);
	private ColorJButton colorButton = new ColorJButton();
	public ContourPanel(ContourModifier modifier)
	{
		super(modifier);
		addRow("Levels:", levelsSpinner);
		addRow("Color:", colorButton);
		finish();
	}

	private ContourModifier get() { return (ContourModifier)modifier; }

	protected void readModifier()
	{
		// Spinner models hold doubles here, so the int level count is widened for display and
		// truncated with (int) when written. The range is 0 to 1000.
		levelsSpinner.setValue((double)get().getFilter().getLevels());
		colorButton.setColor(get().getFilter().getColor());
	}

	protected void writeModifier()
	{
		get().getFilter().setLevels((int)value(levelsSpinner));
		get().getFilter().setColor(colorButton.getColor());
	}
}
