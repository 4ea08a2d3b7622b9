/*
 * Edits the four settings every texture has: name, enabled, weight and operation. setTexture fills
 * the components through updatePanel, and any component's action calls updateTexture, which writes
 * all four values back. The update flag stops each of these two methods from running while the
 * other is already running, because filling the combo box fires its action listener.
 */
package iras.textures.components.panels;

import iras.components.IrasJSpinner;
import iras.textures.Texture;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Edits the settings every texture has: name, enabled, weight and operation.
 */
public class DefaultTexturePanel extends JPanel {
	private static final long serialVersionUID = 1L;

	private Texture texture = null;
	/** Guard so filling the components does not write back into the texture */
	private boolean update = false;

	private JTextField nameField = new JTextField(12);
	private JCheckBox enabledCheckBox = new JCheckBox();
	private IrasJSpinner weightSpinner = new IrasJSpinner();
	private JComboBox<String> operationComboBox = new JComboBox<String>(Texture.getOperationTypes().toArray(new String[0]));

	public DefaultTexturePanel() {
		initComponents();
	}

	public void setTexture(Texture t) {
		texture = t;
		updatePanel();
	}

	public Texture getTexture() {
		return texture;
	}

	/**
	 * Returns at once with no texture. Without the guard, setSelectedItem on the combo box would
	 * fire updateTexture and write half-filled values back.
	 */
	protected void updatePanel() {
		if(update || texture == null)
			return;
		update = true;
		nameField.setText(texture.getName());
		enabledCheckBox.setSelected(texture.isEnabled());
		weightSpinner.setValue(texture.getWeight());
		operationComboBox.setSelectedItem(texture.getOperation());
		update = false;
	}

	/**
	 * All four values are written, even if only one component changed. Each setter calls the
	 * texture's update, so its listeners hear four events per edit.
	 */
	protected void updateTexture() {
		if(update || texture == null)
			return;
		update = true;
		texture.setName(nameField.getText());
		texture.setEnabled(enabledCheckBox.isSelected());
		texture.setWeight(weightSpinner.getValue());
		texture.setOperation((String)operationComboBox.getSelectedItem());
		update = false;
	}

	private void initComponents() {
		setLayout(new GridBagLayout());
		ActionListener l = new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				updateTexture();
			}
		};
		nameField.addActionListener(l);
		enabledCheckBox.addActionListener(l);
		enabledCheckBox.setOpaque(false);
		weightSpinner.setPrecision(2);
		weightSpinner.addActionListener(l);
		operationComboBox.addActionListener(l);
		// Labels and fields are paired by index, so both arrays must stay in the same order and be
		// the same length. Row i puts label i in column 0 and field i in column 1, and weightx 1
		// gives the extra width to the field column.
		String[] labels = {"Name:", "Enabled:", "Weight:", "Operation:"};
		javax.swing.JComponent[] fields = {nameField, enabledCheckBox, weightSpinner, operationComboBox};
		for(int i = 0;i<labels.length;i++) {
			GridBagConstraints c = new GridBagConstraints();
			c.gridy = i;
			c.anchor = GridBagConstraints.NORTHWEST;
			c.insets = new Insets(0, 0, 5, 10);
			add(new JLabel(labels[i]), c);
			c = new GridBagConstraints();
			c.gridx = 1;
			c.gridy = i;
			c.anchor = GridBagConstraints.NORTHWEST;
			c.weightx = 1;
			c.insets = new Insets(0, 0, 5, 0);
			add(fields[i], c);
		}
	}
}
