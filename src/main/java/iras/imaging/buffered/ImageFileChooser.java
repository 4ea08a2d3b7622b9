/*
 * Wraps the application's file chooser for image files: it offers only an image filter, shows a
 * preview accessory and hands chosen paths to ImageOp for loading or saving. Single-file methods
 * go through the inherited filename helpers, while the multi-file methods open the dialog
 * themselves.
 */
package iras.imaging.buffered;

import iras.components.IrasFileChooser;

import java.awt.Component;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JFileChooser;

public class ImageFileChooser extends IrasFileChooser {

	private ImageFilter filter = new ImageFilter();

	public ImageFileChooser() {
		addChoosableFileFilter(new ImageFilter());
		// With the all-files choice turned off, the image filter is the only one offered.
		setAcceptAllFileFilterUsed(false);
		// Add a custom file chooser component ("accessory") to show a preview
		// of the selected image:
		setAccessory(new ImagePreview(this));
	}

	public String getOpenFilename() {
		return super.getOpenFilename(getFileFilter());
	}

	public String[] getOpenFilenames() {
		return super.getOpenFilenames(getFileFilter(), null);
	}

	public void saveImage(BufferedImage image, Component parent) {
		String filename = getSaveFilename();
		// A null filename means no file was chosen, so nothing is written.
		if (filename == null) return;

		new ImageOp();
		ImageOp.saveImage(filename, image);
	}

	public void saveImage(JComponent component) {
		// Renders the component into an image; the component also serves as the dialog parent.
		BufferedImage image = ScreenImage.createImage(component);
		if (image == null) {
			return;
		}

		this.saveImage(image,component);
	}

	public BufferedImage loadImage(Component parent) {
		String filename = getOpenFilename();
		if (filename == null) return null;

		new ImageOp();
		BufferedImage image = ImageOp.loadImage(filename);

		return image;
	}

	public ArrayList<BufferedImage> loadImages(Component parent) {
		ArrayList<BufferedImage> list = new ArrayList<BufferedImage>();
		new ImageOp();

		// Multi-selection stays enabled on this chooser after the call. Cancelling returns null,
		// while approval returns a list with one entry per selected file in selection order,
		// holding whatever loadImage gives back for that file.
		setMultiSelectionEnabled(true);
		setCurrentDirectory(getLocalDirectory());

		int retVal = showOpenDialog(parent);

		if (retVal != JFileChooser.APPROVE_OPTION) return null;
		
		File[] files = getSelectedFiles();

		BufferedImage image = null;
		for (int i=0; i<files.length; i++) {

			image = ImageOp.loadImage(files[i].getAbsolutePath());
			list.add(image);
		}

		return list;
	}

	public ArrayList<File> getFiles(Component parent) {
		ArrayList<File> list = new ArrayList<File>();

		setMultiSelectionEnabled(true);
		setCurrentDirectory(getLocalDirectory());

		int retVal = showOpenDialog(parent);

		if (retVal != JFileChooser.APPROVE_OPTION) return null;
		

		File[] files = getSelectedFiles();
		for (int i=0; i<files.length; i++) {
			list.add(files[i]);
		}

		return list;
	}

	/**
	 * Narrows the return type to ImageFilter and returns the instance held in the field, which the
	 * open helpers pass to the parent class.
	 */
	@Override
	public ImageFilter getFileFilter() {
		return filter;
	}
}
