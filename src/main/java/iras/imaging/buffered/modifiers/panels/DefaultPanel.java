package iras.imaging.buffered.modifiers.panels;

import iras.error.ErrorHandler;
import iras.imaging.buffered.modifiers.ImageModifier;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * Panel holding the enabled check box shared by all modifier panels; it may exist without a
 * modifier until setModifier is called.
 */
public class DefaultPanel extends JPanel {
	/** Current modifier. */
	private ImageModifier modifier = null;

	/** Flag telling that the panel is updating. */
	private boolean update = false;

	/**
	 * Creates new DefaultPanel.
	 */
	public DefaultPanel() {
		// Initialize components.
		initComponents();

		// Update panel.
		updatePanel();
	}

	/**
	 * Sets modifier for panel.
	 *
	 * @param modifier the image modifier
	 */
	public void setModifier(final ImageModifier modifier) {
		// Replacing the modifier refreshes the check box; passing null leaves the check box
		// showing its last state.
		this.modifier = modifier;

		// Update panel.
		updatePanel();
	}

	/**
	 * Updates panel from modifier.
	 */
	protected void updatePanel() {
		// Skips when no modifier is set yet, which is the case during construction.
		if (this.update || this.modifier == null)
			return;
		this.update = true;
		try {
			// setSelected does not fire an action event, so the flag here guards against reentry
			// from nested updates rather than from the check box.
			this.enabledCheckBox.setSelected(this.modifier.isEnabled());
		} catch (final Exception exception) {
			ErrorHandler.display(exception);
		}
		this.update = false;
	}

	/**
	 * Updates modifier from panel.
	 */
	protected void updateModifier() {
		// A click before setModifier is ignored and the check box state is not stored anywhere.
		if (this.update || this.modifier == null)
			return;
		this.update = true;
		try {
			// Update modifier.
			this.modifier.setEnabled(this.enabledCheckBox.isSelected());

			// Fire updated.
			this.modifier.fireChangedEvent();
		} catch (final Exception exception) {
			// Errors from setEnabled or the change listeners are displayed, not rethrown.
			ErrorHandler.display(exception);
		}
		// Always reset so later clicks are not silently dropped after an error.
		this.update = false;
	}

	/**
	 * This method is called from within the constructor to
	 * initialize the form.
	 */
	// <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
	private void initComponents() {

		jPanel1 = new JPanel();
		enabledCheckBox = new JCheckBox();

		setOpaque(false);
		setLayout(new GridBagLayout());

		jPanel1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jPanel1.setOpaque(false);
		jPanel1.setLayout(new GridBagLayout());

		enabledCheckBox.setText("Enabled");
		enabledCheckBox.setFocusPainted(false);
		enabledCheckBox.setOpaque(false);
		enabledCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				enabledCheckBoxActionPerformed(evt);
			}
		});

		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		jPanel1.add(enabledCheckBox, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		add(jPanel1, gridBagConstraints);
	}// </editor-fold>//GEN-END:initComponents

	private void enabledCheckBoxActionPerformed(final ActionEvent evt) {// GEN-FIRST:event_enabledCheckBoxActionPerformed
		updateModifier();
	}// GEN-LAST:event_enabledCheckBoxActionPerformed

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private JCheckBox enabledCheckBox;
	private JPanel jPanel1;
	// End of variables declaration//GEN-END:variables
}
