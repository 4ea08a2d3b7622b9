/*
 * Edits the zoom factor of a ZoomModifier's filter with one spinner, which is written back on each
 * change.
 */
package iras.image.precisionimage.modifiers.panels;

import iras.image.precisionimage.modifiers.ZoomModifier;

import javax.swing.JSpinner;

/**
 * Panel editing a ZoomModifier: zoom factor about the image centre.
 */
public class ZoomPanel extends ModifierPanel
{
	/**
	 * The range is 0 to 1000 in steps of 0.1. The factor is widened to double for display and
	 * narrowed to float when written, so 0.1 is stored as the nearest float.
	 */
	private JSpinner scaleSpinner = spinner(0, 1000, 0.1);
	public ZoomPanel(ZoomModifier modifier)
	{
		super(modifier);
		addRow("Zoom:", scaleSpinner);
		finish();
	}

	private ZoomModifier get() { return (ZoomModifier)modifier; }

	protected void readModifier()
	{
		scaleSpinner.setValue((double)get().getFilter().getScale());
	}

	protected void writeModifier()
	{
		get().getFilter().setScale((float)value(scaleSpinner));
	}
}
