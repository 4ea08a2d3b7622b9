/*
 * Edits a TranslateModifier's pixel offset with x and y spinners. Each write hands the filter a
 * new Point built from both spinners rather than changing the Point that was read.
 */
package iras.image.precisionimage.modifiers.panels;

import iras.image.precisionimage.modifiers.TranslateModifier;

import java.awt.Point;

import javax.swing.JSpinner;

/**
 * Panel editing a TranslateModifier: offset in pixels.
 */
public class TranslatePanel extends ModifierPanel
{
	/**
	 * Each spinner runs from -1E5 to 1E5 in whole pixels, and values are truncated to int.
	 */
	private JSpinner xSpinner = spinner(-1E5, 1E5, 1);
	private JSpinner ySpinner = spinner(-1E5, 1E5, 1);
	public TranslatePanel(TranslateModifier modifier)
	{
		super(modifier);
		addRow("X offset:", xSpinner);
		addRow("Y offset:", ySpinner);
		finish();
	}

	private TranslateModifier get() { return (TranslateModifier)modifier; }

	protected void readModifier()
	{
		Point p = get().getFilter().getOffset();
		// A null offset leaves the spinners as they were, and the next edit replaces the offset
		// with a Point built from them.
		if (p == null) { return; }
		xSpinner.setValue((double)p.x);
		ySpinner.setValue((double)p.y);
	}

	protected void writeModifier()
	{
		get().getFilter().setOffset(new Point((int)value(xSpinner), (int)value(ySpinner)));
	}
}
