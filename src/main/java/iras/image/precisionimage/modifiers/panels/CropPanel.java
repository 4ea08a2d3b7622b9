/*
 * Edits the rectangle a CropModifier keeps with x, y, width and height spinners. Any change builds
 * a new Rectangle from all four and hands it to the filter.
 */
package iras.image.precisionimage.modifiers.panels;

import iras.image.precisionimage.modifiers.CropModifier;

import java.awt.Rectangle;

import javax.swing.JSpinner;

/**
 * Panel editing a CropModifier: the rectangle kept, in pixels.
 */
public class CropPanel extends ModifierPanel
{
	/**
	 * All four spinners run from 0 to 1E6 in whole steps, and their double values are truncated to
	 * int when written.
	 */
	private JSpinner xSpinner = spinner(0, 1E6, 1);
	private JSpinner ySpinner = spinner(0, 1E6, 1);
	private JSpinner wSpinner = spinner(0, 1E6, 1);
	private JSpinner hSpinner = spinner(0, 1E6, 1);
	public CropPanel(CropModifier modifier)
	{
		super(modifier);
		addRow("X:", xSpinner);
		addRow("Y:", ySpinner);
		addRow("Width:", wSpinner);
		addRow("Height:", hSpinner);
		finish();
	}

	private CropModifier get() { return (CropModifier)modifier; }

	protected void readModifier()
	{
		Rectangle r = get().getFilter().getRectangle();
		// With no rectangle set, the spinners keep their previous values (0 after construction),
		// and the next edit creates a rectangle from them.
		if (r == null) { return; }
		xSpinner.setValue((double)r.x);
		ySpinner.setValue((double)r.y);
		wSpinner.setValue((double)r.width);
		hSpinner.setValue((double)r.height);
	}

	protected void writeModifier()
	{
		get().getFilter().setRectangle(new Rectangle((int)value(xSpinner), (int)value(ySpinner), (int)value(wSpinner), (int)value(hSpinner)));
	}
}
