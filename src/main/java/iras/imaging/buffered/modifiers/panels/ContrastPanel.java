/*
 * Edits a ContrastModifier's brightness and contrast through two DoubleJSlider controls, each
 * paired with a text field, and hands the same modifier to an embedded DefaultPanel that manages
 * the enabled check box with its own flag. Data flows both ways: updatePanel copies the modifier's
 * values into the sliders, and a change on either slider runs updateModifier, which writes both
 * slider values back and fires the modifier's change event. The shared update flag stops each
 * direction from running inside the other.
 */
package iras.imaging.buffered.modifiers.panels;

import iras.error.ErrorHandler;
import iras.imaging.buffered.modifiers.ContrastModifier;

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
public class ContrastPanel extends JPanel {
	/** Current modifier. */
	private ContrastModifier modifier = null;

	/** Flag telling that the panel is updating. */
	private boolean update = false;

	/**
	 * Creates new ContrastPanel.
	 *
	 * @param modifier the contrast modifier
	 */
	public ContrastPanel(final ContrastModifier modifier) {
		// Initialize components.
		initComponents();

		// Set modifier.
		this.modifier = modifier;

		// Set components into sliders.
		this.brightnessSlider.setTextField(brightnessField);
		// This pairing must come after initComponents, because that is where both sliders and both
		// fields are created; earlier, these references would still be null.
		this.contrastSlider.setTextField(contrastField);

		// Set modifier panel.
		this.defaultPanel.setModifier(this.modifier);

		// Update panel.
		updatePanel();
	}

	/**
	 * Updates panel from modifier.
	 */
	protected void updatePanel() {
		// Skips the refresh while updateModifier is running, since both directions share this
		// flag.
		if (this.update)
			return;
		// Set before any slider is touched, so a change event raised by setting the brightness
		// slider reaches updateModifier and returns at once; otherwise that call would read the
		// contrast slider while it still shows its old value, write that stale contrast into the
		// modifier and fire a change event.
		this.update = true;
		try {
			// Update panel.
			this.brightnessSlider.setDoubleValue(this.modifier.getBrightness());
			this.contrastSlider.setDoubleValue(this.modifier.getContrast());
		} catch (final Exception exception) {
			// Failures are reported through ErrorHandler instead of being thrown, so the flag
			// reset below still runs for any Exception and later updates keep working.
			ErrorHandler.display(exception);
		}
		this.update = false;
	}

	/**
	 * Updates modifier from panel.
	 */
	protected void updateModifier() {
		// Returns while updatePanel is running, so values coming from the modifier are not written
		// back to it or announced again.
		if (this.update)
			return;
		this.update = true;
		// Both values are written on every change, even when only one slider moved, each narrowed
		// from double to float; the event fires only after both are stored, so listeners see a
		// matching pair.
		try {
			// Update modifier.
			this.modifier.setBrightness((float) this.brightnessSlider.getDoubleValue());
			this.modifier.setContrast((float) this.contrastSlider.getDoubleValue());

			// Fire updated.
			this.modifier.fireChangedEvent();
		} catch (final Exception exception) {
			// Same handling as in updatePanel: the error is shown and the flag is still cleared
			// below.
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

		// Builds the form: a transparent outer grid with a separator in row 1 and the control
		// panel in row 2, plus the DefaultPanel added with relative placement.
		jPanel1 = new JPanel();
		contrastSlider = new iras.components.DoubleJSlider();
		contrastField = new JTextField();
		jLabel1 = new JLabel();
		jLabel2 = new JLabel();
		brightnessSlider = new iras.components.DoubleJSlider();
		brightnessField = new JTextField();
		defaultPanel = new DefaultPanel();
		jSeparator1 = new JSeparator();

		setOpaque(false);
		setLayout(new GridBagLayout());

		jPanel1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jPanel1.setOpaque(false);
		jPanel1.setLayout(new GridBagLayout());

		// Minimum equals preferred, so GridBagLayout keeps the slider at 150 by 20 pixels even
		// when space is short.
		contrastSlider.setMinimumSize(new Dimension(150, 20));
		contrastSlider.setOpaque(false);
		contrastSlider.setPreferredSize(new Dimension(150, 20));
		// Every contrast slider change ends in updateModifier; any change raised during
		// updatePanel is ignored there because of the update flag.
		contrastSlider.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent evt) {
				contrastSliderStateChanged(evt);
			}
		});

		// Inner grid rows: 0 brightness label and field, 1 brightness slider, 2 contrast label and
		// field, 3 contrast slider; REMAINDER makes each slider span under both the label and the
		// field column.
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		// Only this slider has weights, so spare inner space goes to the last row and the rows
		// above stay packed at the top.
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(10, 0, 10, 0);
		jPanel1.add(contrastSlider, gridBagConstraints);

		contrastField.setMinimumSize(new Dimension(75, 20));
		contrastField.setPreferredSize(new Dimension(75, 20));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		jPanel1.add(contrastField, gridBagConstraints);

		jLabel1.setText("Contrast:");
		jLabel1.setMinimumSize(new Dimension(75, 20));
		jLabel1.setPreferredSize(new Dimension(75, 20));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		jPanel1.add(jLabel1, gridBagConstraints);

		jLabel2.setText("Brightness:");
		jLabel2.setMinimumSize(new Dimension(75, 20));
		jLabel2.setPreferredSize(new Dimension(75, 20));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		jPanel1.add(jLabel2, gridBagConstraints);

		brightnessSlider.setMinimumSize(new Dimension(150, 20));
		brightnessSlider.setOpaque(false);
		brightnessSlider.setPreferredSize(new Dimension(150, 20));
		brightnessSlider.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent evt) {
				brightnessSliderStateChanged(evt);
			}
		});

		// No weights here, so the brightness slider keeps its preferred height and takes none of
		// the spare space.
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(10, 0, 10, 0);
		jPanel1.add(brightnessSlider, gridBagConstraints);

		brightnessField.setMinimumSize(new Dimension(75, 20));
		brightnessField.setPreferredSize(new Dimension(75, 20));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		jPanel1.add(brightnessField, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		// The control panel takes row 2 with fill BOTH and full weights, so it absorbs the outer
		// panel's spare space.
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
	 * Both slider handlers call the same method, which rewrites both values whichever slider
	 * moved; the event object is unused.
	 */
	private void brightnessSliderStateChanged(final ChangeEvent evt) {// GEN-FIRST:event_brightnessSliderStateChanged
		updateModifier();
	}// GEN-LAST:event_brightnessSliderStateChanged

	private void contrastSliderStateChanged(final ChangeEvent evt) {// GEN-FIRST:event_contrastSliderStateChanged
		updateModifier();
	}// GEN-LAST:event_contrastSliderStateChanged

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private JTextField brightnessField;
	/**
	 * Linked to brightnessField in the constructor, after initComponents has created both.
	 */
	private iras.components.DoubleJSlider brightnessSlider;
	private JTextField contrastField;
	/**
	 * Linked to contrastField in the constructor, after initComponents has created both.
	 */
	private iras.components.DoubleJSlider contrastSlider;
	private DefaultPanel defaultPanel;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JPanel jPanel1;
	private JSeparator jSeparator1;
	// End of variables declaration//GEN-END:variables
}
