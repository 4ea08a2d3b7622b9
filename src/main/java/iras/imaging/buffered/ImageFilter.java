/*
 * File chooser filter that accepts directories and any file whose extension matches one of
 * ImageIO's reader suffixes, ignoring case.
 */
package iras.imaging.buffered;

import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter accepting directories and the image files ImageIO can read.
 */
public class ImageFilter extends FileFilter {

	@Override
	public boolean accept(File f) {
		if (f.isDirectory()) return true;
		String name = f.getName();
		int i = name.lastIndexOf('.');
		// A name without a dot has no extension and is rejected. For "photo.PNG" the text after
		// the last dot is lower-cased to "png" before the suffix comparison.
		if (i < 0) return false;
		String ext = name.substring(i + 1).toLowerCase();
		for (String s : ImageIO.getReaderFileSuffixes())
			if (s.equalsIgnoreCase(ext)) return true;
		return false;
	}

	@Override
	public String getDescription() {
		return "Images";
	}
}
