/*
 * Edits a ScaleModifier through a combo box, three spinners and a check box. Every control's
 * listener calls updateModifier, which copies all five values into the modifier and fires its
 * changed event; updatePanel copies them the other way. The update flag makes either method return
 * at once while one of them runs, so values pushed into the controls are not echoed back. The
 * constructor lays out the controls, binds the DefaultPanel to the modifier, then fills the
 * controls from it.
 */
package iras.imaging.buffered.modifiers.panels;

import iras.error.ErrorHandler;
import iras.imaging.buffered.filters.scales.Scale;
import iras.imaging.buffered.modifiers.ScaleModifier;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Swing panel editing a ScaleModifier: scale type, normalization value, range and auto scale,
 * plus the shared enabled check box.
 */
public class ScalePanel extends JPanel {
	/** Current modifier. */
	private ScaleModifier modifier = null;

	/** Flag telling that the panel is updating. */
	private boolean update = false;

	/**
	 * The selected index is the scale type itself, so the modifier's type must be an index into
	 * SCALE_NAMES; an out-of-range type makes setSelectedIndex throw, and that is caught and
	 * displayed.
	 */
	private JComboBox<String> typeBox = new JComboBox<String>(Scale.SCALE_NAMES);
	private JSpinner normSpinner = new JSpinner(new SpinnerNumberModel(255.0, 0.0, 1E9, 1.0));
	/**
	 * The min and max spinners both start at -1, allow -1 up to 1E9 and step by 1.
	 */
	private JSpinner minSpinner = new JSpinner(new SpinnerNumberModel(-1.0, -1.0, 1E9, 1.0));
	private JSpinner maxSpinner = new JSpinner(new SpinnerNumberModel(-1.0, -1.0, 1E9, 1.0));
	private JCheckBox autoScaleBox = new JCheckBox("Auto scale");
	private DefaultPanel defaultPanel = new DefaultPanel();

	/**
	 * Creates new ScalePanel.
	 *
	 * @param modifier the scale modifier
	 */
	public ScalePanel(final ScaleModifier modifier) {
		// Initialize components.
		initComponents();

		// Set modifier.
		this.modifier = modifier;

		// Set modifier panel.
		this.defaultPanel.setModifier(this.modifier);

		// Update panel.
		updatePanel();
	}

	/**
	 * Updates panel from modifier.
	 */
	protected void updatePanel() {
		if (this.update)
			return;
		// Without the flag, setSelectedIndex below would fire the action listener, and
		// updateModifier would write the spinners' old norm, min and max into the modifier before
		// the next lines read them, losing the modifier's values.
		this.update = true;
		try {
			this.typeBox.setSelectedIndex(this.modifier.getScaleType());
			this.normSpinner.setValue(this.modifier.getNorm());
			this.minSpinner.setValue(this.modifier.getMin());
			this.maxSpinner.setValue(this.modifier.getMax());
			this.autoScaleBox.setSelected(this.modifier.isAutoScale());
		} catch (final Exception exception) {
			ErrorHandler.display(exception);
		}
		// The flag is cleared after the catch, so a failed update does not leave the panel
		// ignoring every later edit.
		this.update = false;
	}

	/**
	 * Updates modifier from panel.
	 */
	protected void updateModifier() {
		if (this.update)
			return;
		this.update = true;
		try {
			// All five values are written on every change, not only the one that changed, so the
			// modifier matches the whole panel after each edit.
			this.modifier.setScaleType(this.typeBox.getSelectedIndex());
			this.modifier.setNorm(((Number) this.normSpinner.getValue()).doubleValue());
			this.modifier.setMin(((Number) this.minSpinner.getValue()).doubleValue());
			this.modifier.setMax(((Number) this.maxSpinner.getValue()).doubleValue());
			this.modifier.setAutoScale(this.autoScaleBox.isSelected());

			// Fire updated.
			this.modifier.fireChangedEvent();
		} catch (final Exception exception) {
			ErrorHandler.display(exception);
		}
		this.update = false;
	}

	/**
	 * Lays out one labelled row per setting, then the separator and the DefaultPanel.
	 */
	private void initComponents() {
		setOpaque(false);
		setLayout(new GridBagLayout());
		// Spinners report through a ChangeListener and the combo box and check box through an
		// ActionListener; both lead to updateModifier.
		ChangeListener changeListener = new ChangeListener() {
			public void stateChanged(ChangeEvent evt) {
				updateModifier();
			}
		};
		ActionListener actionListener = new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				updateModifier();
			}
		};
		typeBox.addActionListener(actionListener);
		autoScaleBox.addActionListener(actionListener);
		autoScaleBox.setOpaque(false);
		normSpinner.addChangeListener(changeListener);
		minSpinner.addChangeListener(changeListener);
		maxSpinner.addChangeListener(changeListener);

		String[] labels = { "Scale:", "Norm:", "Minimum:", "Maximum:" };
		javax.swing.JComponent[] fields = { typeBox, normSpinner, minSpinner, maxSpinner };
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(2, 0, 2, 4);
		// Each row puts its label in column 0 with weight 0 and its field in column 1 with weight
		// 1, so only the fields widen with the panel.
		for (int i = 0; i < labels.length; i++) {
			c.gridy = i;
			c.gridx = 0;
			c.weightx = 0;
			add(new JLabel(labels[i]), c);
			c.gridx = 1;
			c.weightx = 1;
			add(fields[i], c);
		}
		c.gridx = 0;
		c.gridy = labels.length;
		// gridwidth 2 stays set for the remaining rows, so the check box, separator and
		// DefaultPanel all span both columns.
		c.gridwidth = 2;
		add(autoScaleBox, c);
		c.gridy++;
		// The separator gets 10 pixels above and below; the insets go back to zero for the
		// DefaultPanel.
		c.insets = new Insets(10, 0, 10, 0);
		add(new JSeparator(), c);
		c.gridy++;
		c.insets = new Insets(0, 0, 0, 0);
		add(defaultPanel, c);
	}
}
