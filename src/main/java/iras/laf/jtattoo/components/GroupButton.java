package iras.laf.jtattoo.components;

import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.SwingConstants;

/**
 * A group item shown as a large button (icon over text) in its group and as a small icon button
 * on a toolbar; both run the same action. The buttons are made again after deserialization, so
 * the action must be Serializable for the item to be saved.
 */
public class GroupButton extends GroupItem {
	private static final long serialVersionUID = 1L;

	protected String text;
	/** Class path resource of the large icon */
	protected String icon;
	/** Class path resource of the small icon */
	protected String small_icon;
	/**
	 * Serialized with the item, unlike the buttons.
	 */
	private ActionListener action;

	/**
	 * Transient: null after deserialization and made again on first use.
	 */
	private transient JButton button = null;
	private transient JButton small_button = null;

	public GroupButton(String name, String text, String icon, String small_icon, ActionListener action) {
		super(name);
		this.text = text;
		this.icon = icon;
		this.small_icon = small_icon;
		this.action = action;
	}

	public JButton getButton() {
		// Made once, so every caller gets the same button, the one Group adds and removes.
		if(button == null) {
			button = new JButton(text, loadIcon(icon));
			button.setVerticalTextPosition(SwingConstants.BOTTOM);
			button.setHorizontalTextPosition(SwingConstants.CENTER);
			setup(button);
		}
		return button;
	}

	public JButton getSmall_Button() {
		if(small_button == null) {
			small_button = new JButton(loadIcon(small_icon));
			// The small button shows only an icon, so the text goes into the tooltip.
			small_button.setToolTipText(text);
			setup(small_button);
		}
		return small_button;
	}

	private void setup(AbstractButton b) {
		b.setFocusPainted(false);
		// With no action the button does nothing when pressed.
		if(action != null)
			b.addActionListener(action);
	}

	private ImageIcon loadIcon(String path) {
		// Looked up through this object's class; a null path or a missing resource gives a null
		// icon.
		URL url = path == null ? null : getClass().getResource(path);
		return url == null ? null : new ImageIcon(url);
	}

	public String getText() {
		return text;
	}

	public JComponent getGroupComponent() {
		return getButton();
	}

	public JComponent getToolbarComponent() {
		return getSmall_Button();
	}
}
