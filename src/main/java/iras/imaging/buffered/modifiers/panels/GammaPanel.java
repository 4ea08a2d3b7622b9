/*
 * Edits a GammaModifier's gamma through a single DoubleJSlider paired with a text field, and hands
 * the same modifier to an embedded DefaultPanel that handles the enabled check box separately. The
 * constructor builds the form first, then links the slider to its field and shows the modifier's
 * current gamma through updatePanel. A slider change runs updateModifier, which stores the value
 * in the modifier and fires its change event, while the shared update flag stops either direction
 * from running inside the other.
 */
package iras.imaging.buffered.modifiers.panels;

import iras.error.ErrorHandler;
import iras.imaging.buffered.modifiers.GammaModifier;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * One panel serves one modifier, fixed in the constructor; no setter exists to swap it.
 */
public class GammaPanel extends JPanel {
	/** Current modifier. */
	private GammaModifier modifier = null;

	/** Flag telling that the panel is updating. */
	private boolean update = false;

	/**
	 * Creates new GammaPanel.
	 *
	 * @param modifier the gamma modifier
	 */
	public GammaPanel(final GammaModifier modifier) {
		// Initialize components.
		initComponents();

		// Set modifier.
		this.modifier = modifier;

		// Set components into sliders.
		this.gammaSlider.setTextField(this.gammaField);

		// Set modifier panel.
		this.defaultPanel.setModifier(this.modifier);

		// Update panel.
		updatePanel();
	}

	/**
	 * Updates panel from modifier.
	 */
	protected void updatePanel() {
		// Skips the refresh while updateModifier is running; both methods share this flag.
		if (this.update)
			return;
		// Set before the slider is moved, so a change event raised by setDoubleValue reaches
		// updateModifier, finds the flag set and neither writes the same value back nor fires a
		// change event.
		this.update = true;
		try {
			// Update panel.
			this.gammaSlider.setDoubleValue(this.modifier.getGamma());
		} catch (final Exception exception) {
			// Failures are reported instead of thrown, so the flag reset below still runs and
			// later updates keep working.
			ErrorHandler.display(exception);
		}
		this.update = false;
	}

	/**
	 * Updates modifier from panel.
	 */
	protected void updateModifier() {
		// Returns during updatePanel, so a value coming from the modifier is not echoed back to
		// it.
		if (this.update)
			return;
		// The slider's double goes to setGamma unchanged, unlike the float narrowing in the
		// contrast panel; the change event fires only after the value is stored.
		this.update = true;
		try {
			// Update modifier.
			this.modifier.setGamma(this.gammaSlider.getDoubleValue());

			// Fire updated.
			this.modifier.fireChangedEvent();
		} catch (final Exception exception) {
			ErrorHandler.display(exception);
		}
		this.update = false;
	}

	/**
	 * This method is called from within the constructor to
	 * initialize the form.
	 */
	// <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
	private void initComponents() {

		// Builds the form: a separator in row 1 and the control panel in row 2 of the outer grid,
		// with the DefaultPanel added with relative placement.
		jPanel1 = new JPanel();
		jLabel2 = new JLabel();
		gammaSlider = new iras.components.DoubleJSlider();
		gammaField = new JTextField();
		defaultPanel = new DefaultPanel();
		jSeparator1 = new JSeparator();

		setOpaque(false);
		setLayout(new GridBagLayout());

		jPanel1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jPanel1.setOpaque(false);
		jPanel1.setLayout(new GridBagLayout());

		// Inner grid: row 0 holds the label and the text field, row 1 the slider.
		jLabel2.setText("Gamma:");
		jLabel2.setMinimumSize(new Dimension(75, 20));
		jLabel2.setPreferredSize(new Dimension(75, 20));
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		jPanel1.add(jLabel2, gridBagConstraints);

		// Minimum equals preferred, so the slider keeps 150 by 20 pixels when space is short.
		gammaSlider.setMinimumSize(new Dimension(150, 20));
		gammaSlider.setOpaque(false);
		gammaSlider.setPreferredSize(new Dimension(150, 20));
		// Every slider change ends in updateModifier; during updatePanel the update flag makes
		// that call return at once.
		gammaSlider.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent evt) {
				gammaSliderStateChanged(evt);
			}
		});

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		// REMAINDER stretches the slider under both the label and the field column, and its
		// weights give spare inner space to this row, so the label row stays at the top.
		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(10, 0, 10, 0);
		jPanel1.add(gammaSlider, gridBagConstraints);

		gammaField.setMinimumSize(new Dimension(75, 20));
		gammaField.setPreferredSize(new Dimension(75, 20));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		jPanel1.add(gammaField, gridBagConstraints);

		// The control panel takes row 2 with fill BOTH and full weights, absorbing the outer
		// panel's spare space.
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		add(jPanel1, gridBagConstraints);

		// With no gridx or gridy, the DefaultPanel is placed relative to the component added just
		// before it.
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		add(defaultPanel, gridBagConstraints);

		// The separator sits in row 1, above the controls, with 10-pixel gaps above and below.
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(10, 0, 10, 0);
		add(jSeparator1, gridBagConstraints);
	}// </editor-fold>//GEN-END:initComponents

	/**
	 * The event object is unused; updateModifier rereads the slider's current value.
	 */
	private void gammaSliderStateChanged(final ChangeEvent evt) {// GEN-FIRST:event_gammaSliderStateChanged
		updateModifier();
	}// GEN-LAST:event_gammaSliderStateChanged

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private DefaultPanel defaultPanel;
	private JTextField gammaField;
	/**
	 * Linked to gammaField in the constructor, after initComponents has created both.
	 */
	private iras.components.DoubleJSlider gammaSlider;
	private JLabel jLabel2;
	private JPanel jPanel1;
	private JSeparator jSeparator1;
	// End of variables declaration//GEN-END:variables
}
