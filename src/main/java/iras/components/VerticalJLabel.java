package iras.components;

import iras.components.ui.VerticalLabelUI;

import javax.swing.JLabel;

/**
 * Arranges the text vertically in a {@link JLabel}.
 * 
 * @see VerticalLabelUI
 */
public class VerticalJLabel extends JLabel {

	public VerticalJLabel() {
		// The false argument is passed to VerticalLabelUI; both constructors use the same value.
		setUI(new VerticalLabelUI(false));
	}

	public VerticalJLabel(String text) {
		super(text);
		setUI(new VerticalLabelUI(false));
	}

}
