package iras.components;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 * File chooser that returns the chosen path as a string, or null when cancelled, and opens in the
 * directory last used by any chooser.
 */
public class IrasFileChooser extends JFileChooser {

	private static final long serialVersionUID = 1L;
	/**
	 * Static, so it is shared by every chooser: each one opens where the last choice of any
	 * chooser was made.
	 */
	private static File localDirectory = null;

	public IrasFileChooser() {
		super();
	}

	/**
	 * The directory of the last chosen file, or the working directory before any choice.
	 */
	public File getLocalDirectory() {
		if (localDirectory == null)
			return new File(System.getProperty("user.dir"));
		return localDirectory;
	}

	/**
	 * Shows an open dialog; a null filter keeps the current filters.
	 */
	public String getOpenFilename(FileFilter filter) {
		setMultiSelectionEnabled(false);
		if (filter != null)
			setFileFilter(filter);
		setCurrentDirectory(getLocalDirectory());
		if (showOpenDialog(null) != APPROVE_OPTION)
			return null;
		return chosen(getSelectedFile());
	}

	public String[] getOpenFilenames(FileFilter filter, Component parent) {
		// Set on every call, since one chooser may serve both single and multiple choices.
		setMultiSelectionEnabled(true);
		if (filter != null)
			setFileFilter(filter);
		setCurrentDirectory(getLocalDirectory());
		// Cancelling returns null, not an empty array.
		if (showOpenDialog(parent) != APPROVE_OPTION)
			return null;
		File[] files = getSelectedFiles();
		String[] names = new String[files.length];
		for (int i = 0; i < files.length; i++)
			names[i] = chosen(files[i]);
		return names;
	}

	public String getSaveFilename() {
		return getSaveFilename(null);
	}

	public String getSaveFilename(FileFilter filter) {
		setMultiSelectionEnabled(false);
		if (filter != null)
			setFileFilter(filter);
		setCurrentDirectory(getLocalDirectory());
		if (showSaveDialog(null) != APPROVE_OPTION)
			return null;
		return chosen(getSelectedFile());
	}

	/**
	 * Returns the absolute path and remembers the file's directory; a file without a parent leaves
	 * the remembered directory as it was.
	 */
	private String chosen(File file) {
		if (file == null)
			return null;
		if (file.getParentFile() != null)
			localDirectory = file.getParentFile();
		return file.getAbsolutePath();
	}
}
