/*
 * Panel that shows a Modifier's name and an enabled check box, kept in step in both directions.
 * setModifier copies the modifier's state into the label and the check box through updatePanel. A
 * click on the check box writes the new state back through updateModifier. The update flag turns
 * each direction into a no-op while the other one runs, so a change made in one cannot echo back.
 */
package iras.components.modifiers;

import iras.modifiers.Modifier;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class DefaultPanel extends JPanel {

	private Modifier modifier = null;

	/**
	 * Guard shared by updatePanel and updateModifier; it is true only while one of them is copying
	 * state.
	 */
	private boolean update = false;

	private JCheckBox enabledCheckBox;

	private JLabel typeLabel;

	public DefaultPanel() {

		initComponents();
	}

	public void setModifier( Modifier m ){
		modifier = m;

		updatePanel();
	}

	protected void updatePanel(){
		// Returns when an update is already running or no modifier is set; with a null modifier
		// the widgets stay as they are.
		if( update || modifier == null)
			return;

		update = true;
		try{
			typeLabel.setText( modifier.toString() );
			enabledCheckBox.setSelected( modifier.isEnabled() );

		}
		catch(Exception e){}

		// Cleared after the try, so the guard resets even when the modifier throws.
		update = false;
	}

	protected void updateModifier(){

		if( update || modifier == null)
			return;

		update = true;

		try{

			// Copies the check box state, so each click sets the modifier's enabled flag to match.
			modifier.setEnabled(enabledCheckBox.isSelected());
		}
		catch(Exception e){}

		update = false;
	}

	/** 
	 * This method is called from within the constructor to initialize the
	 * form.
	 */
	private void initComponents() {
		typeLabel = new JLabel();
		enabledCheckBox = new JCheckBox();

		setLayout(new GridBagLayout());

		typeLabel.setText("Modifier Name");
		// Equal minimum, maximum and preferred sizes fix the label at 80 by 20 pixels.
		typeLabel.setMaximumSize(new Dimension(80, 20));
		typeLabel.setMinimumSize(new Dimension(80, 20));
		typeLabel.setPreferredSize(new Dimension(80, 20));
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(0, 0, 5, 0);
		add(typeLabel, gridBagConstraints);

		enabledCheckBox.setMaximumSize(new Dimension(20, 20));
		enabledCheckBox.setMinimumSize(new Dimension(20, 20));
		enabledCheckBox.setOpaque(false);
		enabledCheckBox.setPreferredSize(new Dimension(20, 20));
		enabledCheckBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				enabledCheckBoxActionPerformed(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		// Column 1 of row 0 puts the check box to the right of the label.
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weighty = 1.0;
		add(enabledCheckBox, gridBagConstraints);

	}

	private void enabledCheckBoxActionPerformed(ActionEvent evt) {                                                

		// Clicks are only written back when no update is running and a modifier is set.
		updateModifier();
	}                                               

}
