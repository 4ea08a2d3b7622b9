package iras.laf.jtattoo.components;

import java.awt.BorderLayout;
import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

/**
 * Internal frame whose content can be taken out into a window of its own and put back. Closing
 * the window puts the content back into the internal frame.
 */
public abstract class DetachableInternalFrame extends CustomInternalFrame {
	private static final long serialVersionUID = 1L;

	/** Icon of the window the content is detached into */
	protected Image iconImage = null;
	/**
	 * Non-null exactly while the content is detached.
	 */
	private JFrame frame = null;

	/**
	 * @return The panel moved between the internal frame and the window.
	 */
	protected abstract JPanel getContainer();

	/**
	 * Moves the content into a new window and hides the internal frame.
	 */
	public void detach() {
		// Detaching twice does nothing.
		if(frame != null)
			return;
		JPanel c = getContainer();
		getContentPane().remove(c);
		frame = new JFrame(getTitle());
		frame.setIconImage(iconImage);
		// The close button then does not just hide the window with the content in it; the listener
		// moves the content back instead.
		frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				attach();
			}
		});
		frame.getContentPane().add(c, BorderLayout.CENTER);
		frame.pack();
		frame.setVisible(true);
		setVisible(false);
	}

	/**
	 * Closes the window and moves the content back into the internal frame.
	 */
	public void attach() {
		if(frame == null)
			return;
		JPanel c = getContainer();
		// The panel leaves the window before the window is disposed.
		frame.getContentPane().remove(c);
		frame.dispose();
		// Cleared so the frame can be detached again.
		frame = null;
		getContentPane().add(c, BorderLayout.CENTER);
		setVisible(true);
		// The content pane changed while hidden, so layout is redone.
		revalidate();
		repaint();
	}
}
