package iras.components;

import javax.swing.JInternalFrame;

/**
 * Internal frame whose title bar can be left out; the smooth look and feel gives it no title
 * pane when showTitleBar is false.
 */
public class IrasInternalFrame extends JInternalFrame {
	private static final long serialVersionUID = 1L;

	/**
	 * Kept as its opposite so it reads false (title bar shown) while the JInternalFrame constructor
	 * installs the UI, before the field initializers of this class run.
	 */
	private boolean hideTitleBar;

	public IrasInternalFrame() {
		// Default frame: not resizable, closable, maximizable or iconifiable, with the title bar
		// shown.
		super();
	}

	public IrasInternalFrame(String title) {
		// Resizable, closable, maximizable and iconifiable.
		super(title, true, true, true, true);
	}

	public boolean showTitleBar() {
		return !hideTitleBar;
	}

	/**
	 * Takes effect when the UI is next installed, so it is installed again here.
	 */
	public void setShowTitleBar(boolean value) {
		hideTitleBar = !value;
		updateUI();
	}
}
