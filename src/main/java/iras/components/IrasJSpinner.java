package iras.components;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.basic.BasicArrowButton;

/**
 * Number field for double values with up and down arrows. Enter in the field or a click on an
 * arrow commits the value and notifies the action listeners; every change of the value, also one
 * made through setValue, notifies the change listeners.
 */
public class IrasJSpinner extends JPanel {

	private static final long serialVersionUID = 1L;

	private double value = 0;
	private double min = Double.NEGATIVE_INFINITY;
	private double max = Double.POSITIVE_INFINITY;
	private double increment = 1;
	/** Number of decimals the value is rounded to; negative means no rounding. */
	private int precision = -1;

	private JTextField field = new JTextField();
	private JPanel arrowPanel = new JPanel(new GridLayout(2, 1));

	public IrasJSpinner() {
		setLayout(new BorderLayout());
		BasicArrowButton up = new BasicArrowButton(SwingConstants.NORTH);
		BasicArrowButton down = new BasicArrowButton(SwingConstants.SOUTH);
		up.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Steps from the stored value, not the field text, so typing not confirmed with
				// Enter is dropped.
				commit(value + increment);
			}
		});
		down.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				commit(value - increment);
			}
		});
		arrowPanel.add(up);
		arrowPanel.add(down);
		arrowPanel.setPreferredSize(new Dimension(14, 20));
		field.setHorizontalAlignment(JTextField.RIGHT);
		field.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				double v;
				try {
					v = Double.parseDouble(field.getText().trim());
				} catch (NumberFormatException e) {
					// Text that is no number is replaced by the current value.
					showValue();
					return;
				}
				commit(v);
			}
		});
		add(field, BorderLayout.CENTER);
		add(arrowPanel, BorderLayout.EAST);
		showValue();
	}

	public void addActionListener(ActionListener l) {
		// JComponent's listener list does not check for duplicates: a listener added twice is
		// notified twice.
		listenerList.add(ActionListener.class, l);
	}

	public void addChangeListener(ChangeListener l) {
		listenerList.add(ChangeListener.class, l);
	}

	/**
	 * Sets the value, held within the minimum and maximum, and tells the change listeners.
	 */
	public void setValue(double v) {
		// NaN passes unchanged: it is not rounded, and both bound comparisons are false for it.
		value = clamp(v);
		showValue();
		ChangeEvent evt = new ChangeEvent(this);
		ChangeListener[] l = listenerList.getListeners(ChangeListener.class);
		for (int i = 0; i < l.length; i++)
			l[i].stateChanged(evt);
	}

	public double getValue() {
		return value;
	}

	public void setMin(double min) {
		this.min = min;
		// Re-holds the value within the bounds without notifying the change listeners.
		value = clamp(value);
		showValue();
	}

	public void setMax(double max) {
		this.max = max;
		value = clamp(value);
		showValue();
	}

	public void setIncrement(double increment) {
		this.increment = increment;
	}

	public void setPrecision(int precision) {
		this.precision = precision;
		value = clamp(value);
		showValue();
	}

	public void setShowSpinner(boolean show) {
		arrowPanel.setVisible(show);
		revalidate();
	}

	public void setToolTipText(String text) {
		super.setToolTipText(text);
		field.setToolTipText(text);
	}

	/** A value set by the user: stored, then the action listeners are told. */
	private void commit(double v) {
		setValue(v);
		ActionEvent evt = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "value");
		ActionListener[] l = listenerList.getListeners(ActionListener.class);
		for (int i = 0; i < l.length; i++)
			l[i].actionPerformed(evt);
	}

	/**
	 * Rounds to precision decimals, then holds within min and max.
	 */
	private double clamp(double v) {
		if (precision >= 0 && !Double.isInfinite(v) && !Double.isNaN(v))
			v = Math.round(v * Math.pow(10, precision)) / Math.pow(10, precision);
		// Bounds are applied after rounding, so the result stays within them even when min or max
		// has more decimals than precision.
		if (v < min) v = min;
		if (v > max) v = max;
		return v;
	}

	private void showValue() {
		// Locale.ROOT writes a '.' decimal point, which Double.parseDouble reads back when Enter
		// is pressed.
		if (precision >= 0)
			field.setText(String.format(java.util.Locale.ROOT, "%." + precision + "f", value));
		else if (value == Math.rint(value) && Math.abs(value) < 1.0e15)
			field.setText("" + (long) value);
		else
			field.setText("" + value);
	}
}
