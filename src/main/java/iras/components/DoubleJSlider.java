package iras.components;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Slider over a range of doubles. The integer slider runs over STEPS steps that map linearly onto
 * the double minimum and maximum. A linked text field shows the value, and Enter in it moves the
 * slider.
 */
public class DoubleJSlider extends JSlider {

	private static final long serialVersionUID = 1L;
	private static final int STEPS = 1000;

	/**
	 * The default range 0 to 2 puts the neutral value 1 of the image contrast, brightness and
	 * gamma settings in the middle.
	 */
	private double dMin = 0.0;
	private double dMax = 2.0;
	private JTextField field = null;

	public DoubleJSlider() {
		// Starts at step 500, which is 1.0 in the default range 0 to 2.
		super(0, STEPS, STEPS / 2);
		addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent evt) {
				showValue();
			}
		});
	}

	/**
	 * Links a text field that shows the value; Enter in the field sets the slider from its text.
	 */
	public void setTextField(final JTextField f) {
		field = f;
		if (field == null) return;
		field.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				try {
					setDoubleValue(Double.parseDouble(field.getText().trim()));
				} catch (NumberFormatException e) {
				}
				showValue();
			}
		});
		showValue();
	}

	public void setDoubleValue(double v) {
		// Example: 1.5 in 0 to 2 gives round(0.75 * 1000) = 750; values outside the range clamp to
		// step 0 or 1000.
		int i = (int) Math.round((v - dMin) / (dMax - dMin) * STEPS);
		setValue(Math.max(0, Math.min(STEPS, i)));
		showValue();
	}

	public double getDoubleValue() {
		// Step 750 in 0 to 2 gives 0 + 2 * 750 / 1000 = 1.5.
		return dMin + (dMax - dMin) * getValue() / STEPS;
	}

	/** The value keeps its place in doubles; the slider moves if the range changes under it. */
	public void setDoubleMinimum(double min) {
		double v = getDoubleValue();
		dMin = min;
		setDoubleValue(v);
	}

	public void setDoubleMaximum(double max) {
		double v = getDoubleValue();
		dMax = max;
		setDoubleValue(v);
	}

	private void showValue() {
		// Rounds to three decimals: 1.23456 shows as 1.235.
		if (field != null)
			field.setText("" + Math.round(getDoubleValue() * 1000.0) / 1000.0);
	}
}
