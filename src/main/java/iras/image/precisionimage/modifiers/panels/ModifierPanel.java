package iras.image.precisionimage.modifiers.panels;

import iras.error.ErrorHandler;
import iras.image.precisionimage.modifiers.ImageModifier;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Base of the image modifier panels: labelled rows of fields above an enabled check box. A change
 * in any field writes the panel into the modifier and fires its changed event.
 */
public abstract class ModifierPanel extends JPanel
{
	/** Current modifier. */
	protected ImageModifier modifier = null;

	/** Flag telling that the panel is updating. */
	private boolean update = false;

	private JCheckBox enabledCheckBox = new JCheckBox("Enabled");
	private int rows = 0;

	private ChangeListener changeListener = new ChangeListener()
	{
		public void stateChanged(ChangeEvent evt) { updateModifier(); }
	};

	private ActionListener actionListener = new ActionListener()
	{
		public void actionPerformed(ActionEvent evt) { updateModifier(); }
	};

	public ModifierPanel(ImageModifier modifier)
	{
		this.modifier = modifier;
		setOpaque(false);
		setLayout(new GridBagLayout());
		enabledCheckBox.setOpaque(false);
		// The check box goes through the same path as the fields, so toggling it writes the whole
		// panel.
		enabledCheckBox.addActionListener(actionListener);
	}

	/** Adds a labelled field and listens to it. */
	protected void addRow(String label, JComponent field)
	{
		// Each listener kind is checked apart; a field of any other type is laid out but not
		// listened to.
		if (field instanceof JSpinner) { ((JSpinner)field).addChangeListener(changeListener); }
		if (field instanceof JComboBox) { ((JComboBox<?>)field).addActionListener(actionListener); }
		if (field instanceof AbstractButton) { ((AbstractButton)field).addActionListener(actionListener); }
		GridBagConstraints c = new GridBagConstraints();
		// Each row takes the next grid row; finish() takes the last one for the check box.
		c.gridy = rows++;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(2, 0, 2, 4);
		add(new JLabel(label), c);
		c.gridx = 1;
		c.weightx = 1;
		add(field, c);
	}

	protected static JSpinner spinner(double min, double max, double step)
	{
		// The start value is min, so a new spinner shows its lowest bound until readModifier sets
		// it.
		return new JSpinner(new SpinnerNumberModel(min, min, max, step));
	}

	/**
	 * Works for whatever Number type the model holds.
	 */
	protected static double value(JSpinner s) { return ((Number)s.getValue()).doubleValue(); }

	/** Adds the enabled check box below the rows and fills the fields from the modifier. */
	protected void finish()
	{
		GridBagConstraints c = new GridBagConstraints();
		c.gridy = rows++;
		c.gridwidth = 2;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.insets = new Insets(10, 0, 0, 0);
		add(enabledCheckBox, c);
		// Subclasses call this last in their constructor, after their rows, so the check box sits
		// below them and the fields exist when read.
		updatePanel();
	}

	/** Updates panel from modifier. */
	public void updatePanel()
	{
		// Guards against re-entry: filling fields fires their listeners, which would otherwise
		// write the half-filled panel back into the modifier.
		if (update) { return; }
		update = true;
		try
		{
			enabledCheckBox.setSelected(modifier.isEnabled());
			readModifier();
		}
		catch (Exception e) { ErrorHandler.display(e); }
		// Cleared after the catch, so an exception does not leave the flag set and the panel
		// ignoring every later edit.
		update = false;
	}

	/** Updates modifier from panel. */
	protected void updateModifier()
	{
		if (update) { return; }
		update = true;
		try
		{
			modifier.setEnabled(enabledCheckBox.isSelected());
			writeModifier();
			// Fired only after the enabled state and all fields are written, so listeners see the
			// complete new settings.
			modifier.fireChangedEvent();
		}
		catch (Exception e) { ErrorHandler.display(e); }
		update = false;
	}

	/** Sets the fields from the modifier's filter. */
	protected abstract void readModifier();

	/** Sets the modifier's filter from the fields. */
	protected abstract void writeModifier();
}
