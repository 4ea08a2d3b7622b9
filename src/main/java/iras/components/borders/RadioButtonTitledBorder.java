/*
 * Titled border whose title component is a JRadioButton passed to IrasTitledBorder; its text and
 * action listeners are reached through this class.
 */
package iras.components.borders;

import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JRadioButton;

public class RadioButtonTitledBorder extends IrasTitledBorder {
	private JRadioButton button;
	
	public RadioButtonTitledBorder(String text, JComponent container){
		super( new JRadioButton(), container);
		// The cast gives typed access to the radio button that was passed to the superclass.
		button = (JRadioButton)getComponent();
		setText(text);
	}
	
	public void setText(String t) {
		button.setText(t);
	}
	
	public JRadioButton getRadioButton(){
		return button;
	}
	
	public void addActionListener(ActionListener l){
		button.addActionListener(l);
	}
	
	public void removeActionListener(ActionListener l){
		button.removeActionListener(l);
	}
}
