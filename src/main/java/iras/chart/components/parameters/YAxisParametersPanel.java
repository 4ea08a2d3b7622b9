/*
 * Edits the y-axis settings of a chart's parameters: the y minimum and maximum, the axis label and
 * its left or right placement, log scaling and the autorange lock. updatePanel copies values from
 * getParameters() into the widgets. Every widget listener calls updatePlot, which copies all
 * widget values back and then calls update() on the parameters. Both directions share the
 * inherited update flag, which is held for the length of each copy, so a listener fired during one
 * copy does nothing instead of starting the other. Both also return early while no parameters are
 * attached.
 */
package iras.chart.components.parameters;

import iras.components.IrasJSpinner;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Point2D;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class YAxisParametersPanel extends ParametersPanel {

	/**
	 * initComponents must run first, because it creates the combo box that the location choices
	 * are added to.
	 */
	public YAxisParametersPanel() {
		initComponents();
		
		// These two strings are the only items. That keeps the String cast in updatePlot valid,
		// and updatePanel's setSelectedItem selects a choice only when getyAxisLabelLocation
		// returns one of them exactly.
		yLocationComboBox.addItem("Left");
		yLocationComboBox.addItem("Right");
	}

	protected void updatePanel() {
		if(update || getParameters() == null)
			return;
		
		// Raising the flag before touching any widget makes updatePlot return at once if a widget
		// fires its listener here, so loading the panel does not write the same values straight
		// back. The finally block clears it even if a getter throws; otherwise the panel would
		// ignore every later edit.
		update = true;
		try {
			yMinSpinner.setValue(getParameters().getMin().getY());
			yMaxSpinner.setValue(getParameters().getMax().getY());
			yLabelField.setText(getParameters().getyAxisLabel());
			yLocationComboBox.setSelectedItem(getParameters().getyAxisLabelLocation());
			yLogCheckBox.setSelected(getParameters().isyAxisLOG());
			yLockCheckBox.setSelected(getParameters().isLockY());
		}
		finally {
			update = false;
		}
	}

	/**
	 * Writes back every widget, not only the one that fired, so each of the six handlers leads
	 * here with the same result.
	 */
	protected void updatePlot() {
		if(update || getParameters() == null)
			return;

		update = true;
		try {
			Point2D min = getParameters().getMin();
			Point2D max = getParameters().getMax();
			
			// Only the y range comes from the spinners, and the x parts of the current min and max
			// pass through unchanged. For example, with min (0, -1), max (10, 1) and spinners at 2
			// and 5, setRange receives 0, 2, 10, 5.
			getParameters().setRange(min.getX(), yMinSpinner.getValue(), max.getX(), yMaxSpinner.getValue());
			
			getParameters().setyAxisLabel(yLabelField.getText());
			getParameters().setyAxisLabelLocation((String) yLocationComboBox.getSelectedItem());
			getParameters().setyAxisLOG(yLogCheckBox.isSelected());
			getParameters().setLockY(yLockCheckBox.isSelected());
			
			// update() comes last, so it runs once, after every setter, against the complete new
			// state.
			getParameters().update();
		} 
		finally {
			// Cleared in finally for the same reason as in updatePanel.
			update = false;
		}
	}

	private JLabel jLabel12;
	private JLabel jLabel13;
	private JLabel jLabel14;
	private JLabel jLabel15;
	private JLabel jLabel17;
	private JLabel jLabel19;
	/**
	 * jPanel4 holds the grid of captions and controls and sits inside yAxisPanel, which this panel
	 * lays out.
	 */
	private JPanel jPanel4;
	private JPanel yAxisPanel;
	private JTextField yLabelField;
	private JComboBox yLocationComboBox;
	private JCheckBox yLockCheckBox;
	private JCheckBox yLogCheckBox;
	private IrasJSpinner yMaxSpinner;
	private IrasJSpinner yMinSpinner;

	/**
	 * Builds a two-column grid in jPanel4, with captions in column 0 and controls in column 1,
	 * most of them fixed at 100 by 20 pixels. The rows are set by gridy, not by the order in which
	 * components are added: 0 Min, 1 Max, 2 Lock, 3 Label, 4 Log, 5 label location.
	 */
	private void initComponents() {
		yAxisPanel = new JPanel();
		jPanel4 = new JPanel();
		jLabel14 = new JLabel();
		jLabel15 = new JLabel();
		yMinSpinner = new IrasJSpinner();
		yMaxSpinner = new IrasJSpinner();
		jLabel12 = new JLabel();
		jLabel13 = new JLabel();
		yLocationComboBox = new JComboBox();
		yLabelField = new JTextField();
		yLogCheckBox = new JCheckBox();
		jLabel17 = new JLabel();
		jLabel19 = new JLabel();
		yLockCheckBox = new JCheckBox();

		setLayout(new GridBagLayout());

		yAxisPanel.setLayout(new GridBagLayout());

		jPanel4.setLayout(new GridBagLayout());

		jLabel14.setText("Max:");
		jLabel14.setMaximumSize(new Dimension(100, 20));
		jLabel14.setMinimumSize(new Dimension(100, 20));
		jLabel14.setPreferredSize(new Dimension(100, 20));
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		// Only captions carry this 5-pixel bottom inset, which spaces the rows apart.
		gridBagConstraints.insets = new Insets(0, 0, 5, 0);
		jPanel4.add(jLabel14, gridBagConstraints);

		jLabel15.setText("Min:");
		jLabel15.setMaximumSize(new Dimension(100, 20));
		jLabel15.setMinimumSize(new Dimension(100, 20));
		jLabel15.setPreferredSize(new Dimension(100, 20));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(0, 0, 5, 0);
		jPanel4.add(jLabel15, gridBagConstraints);

		yMinSpinner.setMaximumSize(new Dimension(100, 20));
		yMinSpinner.setMinimumSize(new Dimension(100, 20));
		yMinSpinner.setPreferredSize(new Dimension(100, 20));
		yMinSpinner.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				yMinSpinnerActionPerformed(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		jPanel4.add(yMinSpinner, gridBagConstraints);

		yMaxSpinner.setMaximumSize(new Dimension(100, 20));
		yMaxSpinner.setMinimumSize(new Dimension(100, 20));
		yMaxSpinner.setPreferredSize(new Dimension(100, 20));
		yMaxSpinner.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				yMaxSpinnerActionPerformed(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		jPanel4.add(yMaxSpinner, gridBagConstraints);

		jLabel12.setText("Label:");
		jLabel12.setMaximumSize(new Dimension(100, 20));
		jLabel12.setMinimumSize(new Dimension(100, 20));
		jLabel12.setPreferredSize(new Dimension(100, 20));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(0, 0, 5, 0);
		jPanel4.add(jLabel12, gridBagConstraints);

		jLabel13.setText("Lable Location:");
		jLabel13.setMaximumSize(new Dimension(100, 20));
		jLabel13.setMinimumSize(new Dimension(100, 20));
		jLabel13.setPreferredSize(new Dimension(100, 20));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 5;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(0, 0, 5, 0);
		jPanel4.add(jLabel13, gridBagConstraints);

		yLocationComboBox.setMaximumSize(new Dimension(100, 20));
		yLocationComboBox.setMinimumSize(new Dimension(100, 20));
		yLocationComboBox.setPreferredSize(new Dimension(100, 20));
		yLocationComboBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				yLocationComboBoxActionPerformed(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 5;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		// Only this last cell has weightx and weighty of 1.0, so its column and row absorb all
		// spare space. With NORTHWEST anchors everywhere, that keeps the rows above packed toward
		// the top left.
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		jPanel4.add(yLocationComboBox, gridBagConstraints);

		yLabelField.setMaximumSize(new Dimension(100, 20));
		yLabelField.setMinimumSize(new Dimension(100, 20));
		yLabelField.setPreferredSize(new Dimension(100, 20));
		yLabelField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				yLabelFieldActionPerformed(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		jPanel4.add(yLabelField, gridBagConstraints);

		yLogCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				yLogCheckBoxActionPerformed(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		jPanel4.add(yLogCheckBox, gridBagConstraints);

		jLabel17.setText("Log:");
		jLabel17.setMaximumSize(new Dimension(100, 20));
		jLabel17.setMinimumSize(new Dimension(100, 20));
		jLabel17.setPreferredSize(new Dimension(100, 20));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(0, 0, 5, 0);
		jPanel4.add(jLabel17, gridBagConstraints);

		jLabel19.setText("Lock:");
		jLabel19.setToolTipText("Lock y axis range when doing autorange");
		jLabel19.setMaximumSize(new Dimension(100, 20));
		jLabel19.setMinimumSize(new Dimension(100, 20));
		jLabel19.setPreferredSize(new Dimension(100, 20));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(0, 0, 5, 0);
		jPanel4.add(jLabel19, gridBagConstraints);

		yLockCheckBox.setToolTipText("Lock y axis range when doing autorange");
		yLockCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				yLockCheckBoxActionPerformed(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		jPanel4.add(yLockCheckBox, gridBagConstraints);

		// jPanel4 fills yAxisPanel, with a 5-pixel margin on every side.
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		yAxisPanel.add(jPanel4, gridBagConstraints);

		// yAxisPanel goes in grid row 1 of this panel, stretched horizontally only, with weights
		// that let its cell take the spare space.
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		add(yAxisPanel, gridBagConstraints);
	}

	/**
	 * Each of these six handlers ignores its event and runs the full updatePlot.
	 */
	private void yMinSpinnerActionPerformed(ActionEvent evt) {
		updatePlot();
	}

	private void yMaxSpinnerActionPerformed(ActionEvent evt) {
		updatePlot();
	}

	private void yLabelFieldActionPerformed(ActionEvent evt) {
		updatePlot();
	}

	private void yLocationComboBoxActionPerformed(ActionEvent evt) {
		updatePlot();
	}

	private void yLogCheckBoxActionPerformed(ActionEvent evt) {
		updatePlot();
	}

	private void yLockCheckBoxActionPerformed(ActionEvent evt) {
		updatePlot();
	}
}
