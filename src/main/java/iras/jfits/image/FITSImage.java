package iras.jfits.image;

import iras.jfits.JFits;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

/**
 * A grey BufferedImage of a window of a JFits image, sampled every subSample pixels and mapped
 * through a display scale between cut levels (the histogram's minimum and maximum). Row 0 of the
 * image is the window's first FITS row; pixels outside the FITS image, and NaN, are black.
 */
public class FITSImage {
	private JFits fits;
	private Rectangle window;
	private double subSample = 1;
	private int scaleMethod = ScaleUtils.LINEAR;
	private double minCut = 0;
	private double maxCut = 0;
	/**
	 * Stays null until update builds it, and becomes null again when the sampled window has no
	 * pixels.
	 */
	private BufferedImage image = null;

	public FITSImage(JFits fits) {
		this.fits = fits;
		Dimension size = fits.getSize();
		window = new Rectangle(0, 0, size.width, size.height);
		// image is still null here, so rescale sets only the cuts and update builds the image
		// once.
		rescale();
		update();
	}

	/**
	 * Size of the whole FITS image.
	 */
	public Dimension getSize() {
		return fits.getSize();
	}

	public void setScaleMethod(int method) {
		scaleMethod = method;
	}

	public void setSubSample(double subSample) {
		this.subSample = subSample;
	}

	public void setWindow(Rectangle window) {
		// Copies the window, so later changes by the caller do not move it. The setters do not
		// rebuild the image; call update for that.
		this.window = new Rectangle(window);
	}

	/**
	 * Sets the cut levels to the histogram's range and rebuilds the image.
	 */
	public void rescale() {
		// The cuts come from the histogram of the whole image, not just the window.
		Histogram h = fits.getHistogram();
		minCut = h.getMin();
		maxCut = h.getMax();
		if (image != null)
			update();
	}

	/**
	 * Rebuilds the image of the current window, sampling and scale.
	 */
	public void update() {
		int width = (int) Math.floor(window.width / subSample);
		// Width rounds down but height rounds to nearest: window 101 x 101 with subSample 2 gives
		// 50 x 51.
		int height = (int) Math.round(window.height / subSample);
		// A subSample larger than the window gives no pixels and a null image.
		if (width <= 0 || height <= 0) {
			image = null;
			return;
		}
		// Read as width values per row, so at least width * height values are needed.
		float[] data = fits.getSubset(window, subSample);
		double bZero = fits.getImageHDU().getBZero();
		double bScale = fits.getImageHDU().getBScale();
		Histogram h = fits.getHistogram();
		image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		int[] row = new int[width];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Without data, every pixel is black.
				float raw = data == null ? Float.NaN : data[y * width + x];
				int grey = 0;
				if (!Float.isNaN(raw))
					grey = (int) Math.round(255 * ScaleUtils.scale(bZero + bScale * raw, minCut, maxCut, scaleMethod, h));
				// The same grey in red, green and blue gives a grey RGB pixel.
				row[x] = (grey << 16) | (grey << 8) | grey;
			}
			image.setRGB(0, y, width, 1, row, 0, width);
		}
	}

	public BufferedImage getBufferedImage() {
		return image;
	}
}
