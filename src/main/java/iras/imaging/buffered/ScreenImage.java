package iras.imaging.buffered;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Paints components into BufferedImages and writes images to files.
 */
public class ScreenImage {

	/**
	 * Paints the component at its current size into an RGB image. Returns null when the
	 * component has no area yet.
	 */
	public static BufferedImage createImage(Component component) {
		int w = component.getWidth();
		int h = component.getHeight();
		// A BufferedImage cannot have zero size, so a component not yet laid out gives null.
		if (w <= 0 || h <= 0) return null;
		// RGB has no alpha, so transparent parts of the component come out black.
		BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		component.paint(g);
		g.dispose();
		return image;
	}

	/**
	 * Writes the image in the format its extension names (png when there is none).
	 */
	public static void writeImage(BufferedImage image, String filename) throws IOException {
		String format = ImageOp.getFormat(filename);
		// A missing writer becomes an IOException here, where ImageOp.saveImage only prints it.
		if (!ImageIO.write(image, format, new File(filename)))
			throw new IOException("No image writer for " + format);
	}
}
