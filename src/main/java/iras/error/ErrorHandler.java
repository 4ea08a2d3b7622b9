package iras.error;

import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Reports errors of the library. writeError writes an error to the error
 * stream; display does the same and, when a window of the program is showing,
 * also shows the message to the user in a dialog that does not block the caller.
 */
public class ErrorHandler {

	/**
	 * Only static methods; no instances.
	 */
	private ErrorHandler() {
	}

	/**
	 * @param e error to convert
	 * @return the stack trace of e as printed by printStackTrace, or "" for null
	 */
	public static String getStack(Throwable e) {
		if (e == null)
			return "";
		StringWriter writer = new StringWriter();
		PrintWriter out = new PrintWriter(writer);
		e.printStackTrace(out);
		out.flush();
		return writer.toString();
	}

	/**
	 * Writes the error and its stack trace to the error stream.
	 */
	public static void writeError(Throwable e) {
		System.err.println("Error: " + getStack(e));
	}

	/**
	 * Writes the message to the error stream.
	 */
	public static void writeError(String message) {
		System.err.println("Error: " + message);
	}

	/**
	 * Writes the error, then shows its message to the user.
	 */
	public static void display(Throwable e) {
		writeError(e);
		// Prefers the message; an error without one shows its toString, which names its class.
		showDialog(e == null ? "" : (e.getMessage() != null ? e.getMessage() : e.toString()));
	}

	/**
	 * Writes the message, then shows it to the user.
	 */
	public static void display(String message) {
		writeError(message);
		showDialog(message);
	}

	/**
	 * Shows the message in a dialog when the program has a visible window; a
	 * program without one (a console program, a server) only gets the error stream.
	 * The dialog is not modal and opens on the event thread, so nothing waits for it.
	 */
	private static void showDialog(final String message) {
		// A headless runtime cannot open windows; creating a dialog there throws.
		if (GraphicsEnvironment.isHeadless())
			return;
		Frame owner = null;
		// The first showing frame owns the dialog, so it appears over the program's window.
		for (Frame f : Frame.getFrames())
			if (f.isShowing()) {
				owner = f;
				break;
			}
		if (owner == null)
			return;
		final Frame parent = owner;
		// Built on the event thread, so display may be called from any thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JDialog dialog = new JOptionPane(message, JOptionPane.ERROR_MESSAGE).createDialog(parent, "Error");
				dialog.setModal(false);
				// A closed dialog is disposed, freeing its resources.
				dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
				dialog.setVisible(true);
			}
		});
	}
}
