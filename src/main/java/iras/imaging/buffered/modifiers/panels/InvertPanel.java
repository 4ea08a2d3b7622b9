package iras.imaging.buffered.modifiers.panels;

import iras.imaging.buffered.modifiers.InvertModifier;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JSeparator;

/**
 * Panel for an InvertModifier, which has no settings beyond the enabled check box in the embedded
 * DefaultPanel.
 */
public class InvertPanel extends JPanel {
	/** Current modifier. */
	private InvertModifier modifier = null;

	/** Flag telling that the panel is updating. */
	private boolean update = false;

	/**
	 * Creates new InvertPanel.
	 *
	 * @param modifier the invert modifier
	 */
	public InvertPanel(final InvertModifier modifier) {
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
		// No fields to sync; the flag handling keeps the same shape as the other modifier panels.
		if (this.update)
			return;
		this.update = true;
		this.update = false;
	}

	/**
	 * Updates modifier from panel.
	 */
	protected void updateModifier() {
		// Nothing to write back; enabling and disabling are handled and fired by the DefaultPanel.
		if (this.update)
			return;
		this.update = true;
		this.update = false;
	}

	/**
	 * This method is called from within the constructor to
	 * initialize the form.
	 */
	// <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
	private void initComponents() {

		defaultPanel = new DefaultPanel();
		jSeparator1 = new JSeparator();

		setOpaque(false);
		setLayout(new GridBagLayout());

		// The DefaultPanel takes the first free grid cell, above the separator in row 1.
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		add(defaultPanel, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(10, 0, 10, 0);
		add(jSeparator1, gridBagConstraints);
	}// </editor-fold>//GEN-END:initComponents


	// Variables declaration - do not modify//GEN-BEGIN:variables
	private DefaultPanel defaultPanel;
	private JSeparator jSeparator1;
	// End of variables declaration//GEN-END:variables
}
