package iras.components;

import javax.swing.JInternalFrame;

/**
 * Internal frame whose title bar can be left out; the smooth look and feel gives it no title
 * pane when showTitleBar is false.
 */
public class IrasInternalFrame extends JInternalFrame {
	private static final long serialVersionUID = 1L;

	private boolean titleBar = true;

	public IrasInternalFrame() {
		super();
	}

	public IrasInternalFrame(String title) {
		super(title, true, true, true, true);
	}

	public boolean showTitleBar() {
		return titleBar;
	}

	/**
	 * Takes effect when the UI is next installed, so it is installed again here.
	 */
	public void setShowTitleBar(boolean value) {
		titleBar = value;
		updateUI();
	}
}
