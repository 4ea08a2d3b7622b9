package iras.components;

import javax.swing.JComboBox;

/**
 * Combo box of objects, shown by their toString.
 */
public class IrasJComboBox extends JComboBox<Object> {

	private static final long serialVersionUID = 1L;

	public IrasJComboBox() {
		// Starts empty, with the default model.
		super();
	}
}
