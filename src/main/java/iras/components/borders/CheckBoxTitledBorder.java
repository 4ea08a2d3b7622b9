/*
 * Titled border whose title component is a JCheckBox, created here and passed to IrasTitledBorder;
 * the check box's text and action listeners are reached through this class.
 */
package iras.components.borders;

import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

public class CheckBoxTitledBorder extends IrasTitledBorder {
	private JCheckBox checkBox;
	
	public CheckBoxTitledBorder(String text, JComponent container){
		super( new JCheckBox(), container);
		// The cast gives typed access to the check box that was passed to the superclass.
		checkBox = (JCheckBox) getComponent();
		setText(text);
	}
	
	/**
	 * 
	 * @param t the text for the border
	 */
	public void setText(String t) {
		checkBox.setText(t);
	}
	
	/**
	 * 
	 * @return the underlying {@link JCheckBox} 
	 */
	public JCheckBox getCheckBox(){
		return checkBox;
	}
	
	public void addActionListener(ActionListener l){
		checkBox.addActionListener(l);
	}
	
	public void removeActionListener(ActionListener l){
		checkBox.removeActionListener(l);
	}
}
