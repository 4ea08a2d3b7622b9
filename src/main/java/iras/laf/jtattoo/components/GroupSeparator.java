/*
 * Shows a group item as a vertical separator line, with one separator for its group and another
 * for a toolbar, each made on first request and then reused; both are 4 pixels wide, 60 or 24
 * pixels tall.
 */
package iras.laf.jtattoo.components;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

/**
 * A vertical line between items, in a group or on a toolbar.
 */
public class GroupSeparator extends GroupItem {
	private static final long serialVersionUID = 1L;

	/**
	 * Not serialized, so each is made again on next request.
	 */
	private transient JSeparator groupSeparator = null;
	private transient JSeparator toolbarSeparator = null;

	public GroupSeparator(String name) {
		super(name);
	}

	public JComponent getGroupComponent() {
		if(groupSeparator == null)
			groupSeparator = create(60);
		return groupSeparator;
	}

	public JComponent getToolbarComponent() {
		if(toolbarSeparator == null)
			toolbarSeparator = create(24);
		return toolbarSeparator;
	}

	private JSeparator create(int height) {
		JSeparator s = new JSeparator(SwingConstants.VERTICAL);
		s.setPreferredSize(new Dimension(4, height));
		return s;
	}
}
