/*
 * Edits the contrast factor and brightness offset of a ColorModifier's filter with two spinners.
 * finish fills them from the filter, and a move of either spinner writes both back and fires the
 * changed event.
 */
package iras.image.precisionimage.modifiers.panels;

import iras.image.precisionimage.modifiers.ColorModifier;

import javax.swing.JSpinner;

/**
 * Panel editing a ColorModifier: contrast (factor) and brightness (offset).
 */
public class ColorPanel extends ModifierPanel
{
	/**
	 * Contrast steps by 0.1 and brightness by 1, both within -1E9 to 1E9.
	 */
	private JSpinner contrastSpinner = spinner(-1E9, 1E9, 0.1);
	private JSpinner brightnessSpinner = spinner(-1E9, 1E9, 1);
	public ColorPanel(ColorModifier modifier)
	{
		super(modifier);
		addRow("Contrast:", contrastSpinner);
		addRow("Brightness:", brightnessSpinner);
		finish();
	}

	private ColorModifier get() { return (ColorModifier)modifier; }

	protected void readModifier()
	{
		contrastSpinner.setValue(get().getFilter().getContrast());
		brightnessSpinner.setValue(get().getFilter().getBrightness());
	}

	/**
	 * Both setters run on every change, so moving one spinner also rewrites the other value from
	 * its field.
	 */
	protected void writeModifier()
	{
		get().getFilter().setContrast(value(contrastSpinner));
		get().getFilter().setBrightness(value(brightnessSpinner));
	}
}
