/*
 * Edits all six settings of a ScaleModifier's ScaleFilter: the curve, norm, auto-scale flag, fixed
 * range and power exponent. addRow hooks every field, so any change writes all six back and fires
 * the changed event.
 */
package iras.image.precisionimage.modifiers.panels;

import iras.image.precisionimage.modifiers.ScaleModifier;
import iras.image.precisionimage.filters.ScaleFilter;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;

import javax.swing.JSpinner;

/**
 * Panel editing a ScaleModifier (or NormalizeModifier): scale curve, norm, range, auto scale and exponent.
 */
public class ScalePanel extends ModifierPanel
{
	/**
	 * The selected index is used directly as the scale type, since SCALE_NAMES lists the names in
	 * the order of the constants LINEAR (0) to POWER (5).
	 */
	private JComboBox<String> typeBox = new JComboBox<String>(ScaleFilter.SCALE_NAMES);
	private JSpinner normSpinner = spinner(0, 1E12, 1);
	private JSpinner minSpinner = spinner(-1E12, 1E12, 1);
	private JSpinner maxSpinner = spinner(-1E12, 1E12, 1);
	/**
	 * The check box is an AbstractButton, so addRow listens to its actions like the combo box.
	 */
	private JCheckBox autoBox = new JCheckBox();
	/**
	 * The exponent runs from -100 to 100 in steps of 0.1. The filter's switch only uses it in its
	 * default branch, which covers POWER.
	 */
	private JSpinner exponentSpinner = spinner(-100, 100, 0.1);
	public ScalePanel(ScaleModifier modifier)
	{
		super(modifier);
		addRow("Scale:", typeBox);
		addRow("Norm:", normSpinner);
		addRow("Auto scale:", autoBox);
		addRow("Minimum:", minSpinner);
		addRow("Maximum:", maxSpinner);
		addRow("Exponent:", exponentSpinner);
		finish();
	}

	private ScaleModifier get() { return (ScaleModifier)modifier; }

	protected void readModifier()
	{
		ScaleFilter f = get().getFilter();
		// A stored type outside 0..5 leaves the combo box on its previous item, and the next write
		// replaces that type with the selected index.
		if (f.getScaleType() >= 0 && f.getScaleType() < ScaleFilter.SCALE_NAMES.length) { typeBox.setSelectedIndex(f.getScaleType()); }
		normSpinner.setValue(f.getNorm());
		autoBox.setSelected(f.isAutoScale());
		// Minimum and maximum stay editable with auto scale on, even though the filter then takes
		// the range from the image.
		minSpinner.setValue(f.getMinValue());
		maxSpinner.setValue(f.getMaxValue());
		exponentSpinner.setValue(f.getExponent());
	}

	protected void writeModifier()
	{
		ScaleFilter f = get().getFilter();
		f.setScaleType(typeBox.getSelectedIndex());
		f.setNorm(value(normSpinner));
		f.setAutoScale(autoBox.isSelected());
		f.setMinValue(value(minSpinner));
		f.setMaxValue(value(maxSpinner));
		f.setExponent(value(exponentSpinner));
	}
}
