package iras.image.precisionimage.modifiers.panels;

import iras.image.precisionimage.modifiers.InvertModifier;

/**
 * Panel editing a InvertModifier, which has no settings beyond the enabled check box.
 */
public class InvertPanel extends ModifierPanel
{
	public InvertPanel(InvertModifier modifier)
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
