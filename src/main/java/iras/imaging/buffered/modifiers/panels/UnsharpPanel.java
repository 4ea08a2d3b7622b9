package iras.imaging.buffered.modifiers.panels;

import iras.error.ErrorHandler;
import iras.imaging.buffered.modifiers.UnsharpModifier;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Swing panel editing the amount and threshold of an UnsharpModifier, plus the shared enabled
 * check box.
 */
public class UnsharpPanel extends JPanel {
	/** Current modifier. */
	private UnsharpModifier modifier = null;

	/** Flag telling that the panel is updating. */
	private boolean update = false;

	private JSpinner amountSpinner = new JSpinner(new SpinnerNumberModel(0.5, 0.0, 10.0, 0.1));
	/**
	 * Threshold 0..255 covers the whole channel range; 0 sharpens every difference.
	 */
	private JSpinner thresholdSpinner = new JSpinner(new SpinnerNumberModel(1, 0, 255, 1));
	private DefaultPanel defaultPanel = new DefaultPanel();

	/**
	 * Creates new UnsharpPanel.
	 *
	 * @param modifier the unsharp modifier
	 */
	public UnsharpPanel(final UnsharpModifier modifier) {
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
		// Setting the spinners fires their listener, which calls updateModifier; the flag makes
		// that call return so no half-set value is written back.
		if (this.update)
			return;
		this.update = true;
		try {
			this.amountSpinner.setValue(this.modifier.getAmount());
			this.thresholdSpinner.setValue(this.modifier.getThreshold());
		} catch (final Exception exception) {
			ErrorHandler.display(exception);
		}
		// The flag is cleared after the catch, so a displayed error does not leave the panel
		// locked.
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
			// Values are read through Number, as the models hold a Double for amount and an
			// Integer for threshold.
			this.modifier.setAmount(((Number) this.amountSpinner.getValue()).doubleValue());
			this.modifier.setThreshold(((Number) this.thresholdSpinner.getValue()).intValue());

			// Fire updated.
			this.modifier.fireChangedEvent();
		} catch (final Exception exception) {
			ErrorHandler.display(exception);
		}
		this.update = false;
	}

	/**
	 * Lays out the two labelled spinners, then the separator and the DefaultPanel.
	 */
	private void initComponents() {
		setOpaque(false);
		setLayout(new GridBagLayout());
		ChangeListener listener = new ChangeListener() {
			public void stateChanged(ChangeEvent evt) {
				updateModifier();
			}
		};
		amountSpinner.addChangeListener(listener);
		thresholdSpinner.addChangeListener(listener);

		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(2, 0, 2, 4);
		c.gridx = 0;
		c.gridy = 0;
		add(new JLabel("Amount:"), c);
		c.gridx = 1;
		c.weightx = 1;
		add(amountSpinner, c);
		c.gridx = 0;
		c.gridy = 1;
		// c carries over between adds, so weightx is reset for the label column.
		c.weightx = 0;
		add(new JLabel("Threshold:"), c);
		c.gridx = 1;
		c.weightx = 1;
		add(thresholdSpinner, c);
		c.gridx = 0;
		c.gridy = 2;
		// The separator and DefaultPanel span both columns.
		c.gridwidth = 2;
		c.insets = new Insets(10, 0, 10, 0);
		add(new JSeparator(), c);
		c.gridy = 3;
		c.insets = new Insets(0, 0, 0, 0);
		add(defaultPanel, c);
	}
}
