package iras.image.precisionimage.modifiers.panels;

import iras.image.precisionimage.modifiers.GreyModifier;

/**
 * Panel editing a GreyModifier, which has no settings beyond the enabled check box.
 */
public class GreyPanel extends ModifierPanel
{
	public GreyPanel(GreyModifier modifier)
	{
		super(modifier);
		finish();
	}


	/**
	 * Nothing to read or write; the base class handles the enabled state.
	 */
	protected void readModifier()
	{
	}

	protected void writeModifier()
	{
	}
}
