/*
 * Keeps a level spinner and a cubic interpolator's level in step. The constructor builds the
 * components, then copies the interpolator's level into the spinner; each spinner action copies
 * the spinner's value back through updateInterpolator. Both copies set the shared update flag
 * first, so a copy triggered during the other one returns at once instead of echoing the value
 * back.
 */
package iras.grid.interpolation.panels;

import iras.grid.interpolation.CubicInterpolator;

import javax.swing.JPanel;

public class CubicPanel extends JPanel
{
	private CubicInterpolator interp = null;

	/**
	 * True only while one of the two copy methods runs; both check it to block re-entry.
	 */
	private boolean update = false;

	public CubicPanel(CubicInterpolator interp)
	{
		// Must come before updatePanel, which writes into levelSpinner; that field is null until
		// initComponents creates it.
		initComponents();

		this.interp = interp;
		updatePanel();
	}

	private void updatePanel()
	{
		// this function updates the panel with
		// the properties of the interpolator.
		// while it is doing this, the panel cannot
		// change the interpolator
		if (update)
		{
			return;
		}
		update = true;
		try
		{
			// If setting the value makes the spinner fire its action listener, updateInterpolator
			// sees the flag and returns, so the interpolator is not written back.
			levelSpinner.setValue(interp.getLevel());
		}
		finally
		{
			// Reset in finally so an exception cannot leave the flag stuck and block every later
			// update.
			update = false;
		}
	}

	private void updateInterpolator()
	{
		// this function updates the interpolator with
		// the properties shown in the panel.
		// while it is doing this, the panel is not
		// refreshed from the interpolator
		if (update)
		{
			return;
		}
		update = true;
		try
		{
			interp.setLevel((int) levelSpinner.getValue());
		}
		finally
		{
			update = false;
		}
	}

	/**
	 * Creates the components of the panel and lays them out.
	 */
	private void initComponents()
	{
		java.awt.GridBagConstraints gridBagConstraints;

		jPanel1 = new javax.swing.JPanel();
		levelSpinner = new iras.components.IrasJSpinner();
		jLabel3 = new javax.swing.JLabel();

		setLayout(new java.awt.GridBagLayout());

		jPanel1.setLayout(new java.awt.GridBagLayout());

		levelSpinner.setToolTipText("How many cells infront/behind current cell to use for each dimension");
		levelSpinner.setMaximumSize(new java.awt.Dimension(100, 20));
		levelSpinner.setMin(0.0);
		levelSpinner.setMinimumSize(new java.awt.Dimension(100, 20));
		levelSpinner.setPreferredSize(new java.awt.Dimension(100, 20));
		levelSpinner.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				levelSpinnerActionPerformed(evt);
			}
		});

		gridBagConstraints = new java.awt.GridBagConstraints();
		// The spinner goes in column 1 beside the label in column 0, and its weights give it any
		// spare space.
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 0);
		jPanel1.add(levelSpinner, gridBagConstraints);

		jLabel3.setText("Level:");
		jLabel3.setToolTipText("How many cells infront/behind current cell to use for each dimension");
		jLabel3.setMaximumSize(new java.awt.Dimension(100, 20));
		jLabel3.setMinimumSize(new java.awt.Dimension(100, 20));
		jLabel3.setPreferredSize(new java.awt.Dimension(100, 20));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 0);
		jPanel1.add(jLabel3, gridBagConstraints);

		// A default grid cell with BOTH fill and full weights, so the inner panel stretches over
		// the whole panel.
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		add(jPanel1, gridBagConstraints);
	}

	private void levelSpinnerActionPerformed(java.awt.event.ActionEvent evt)
	{
		updateInterpolator();
	}

	private javax.swing.JLabel jLabel3;
	private javax.swing.JPanel jPanel1;
	private iras.components.IrasJSpinner levelSpinner;
}
