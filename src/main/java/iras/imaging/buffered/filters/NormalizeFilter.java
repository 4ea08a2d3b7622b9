package iras.imaging.buffered.filters;

import iras.imaging.buffered.ImageOp;

import java.awt.image.BufferedImage;
import java.awt.image.WritableRaster;

/**
 * Linearly rescale an Image: creates a new extension of the AbstractBufferedImage filter that
 * normalizes the image into the range 0 - 255.
 */
public class NormalizeFilter extends AbstractBufferedImageOp {



	/**
	 * Perform a filter with the given source and destination image. Filters the image so that
	 * all pixels are in the range 0 - 255 (UCHAR format).
	 * 
	 * @param src
	 * @param dst
	 * @return
	 */
	@Override
	public BufferedImage filter(BufferedImage src, BufferedImage dst) {
		if (src == null)
			return null;

		// The starting maximum of 0 means that when every value is negative the maximum stays 0.
		double maxRed = 0;
		double maxGreen = 0;
		double maxBlue = 0;
		
		double minRed = 256;
		double minGreen = 256;
		double minBlue = 256;

		double redF = 1.0;
		double greenF = 1.0;
		double blueF = 1.0;


		// copy the image. The source is copied into dst first, so all reads and writes below work
		// on the copy and src is left as it was.
		dst = ImageOp.copyBufferedImage(src, dst);

		// Both passes read and write dst's raster.
		WritableRaster raster = dst.getRaster();

		
		// destination for value stores. One slot per band, and at least three because bands 0 to 2
		// are read and written below; slots beyond the raster's bands stay 0 and are ignored.
		double[] array = new double[Math.max(3, raster.getNumBands())];

		
		int width = raster.getWidth();
		int height = raster.getHeight();
		
		// -----------------------------------
		// locate the maximum values

		for (int i = 0; i < width; i++) {
			for (int j = 0; j < height; j++) {
				raster.getPixel(i, j, array);

				maxRed = Math.max(array[0], maxRed);
				// The minimums are forced to 0, so each channel stretches from 0 to its own
				// maximum.
				minRed = 0;
				
				maxGreen = Math.max(array[1], maxGreen);
				minGreen = 0;
				
				maxBlue = Math.max(array[2], maxBlue);
				minBlue = 0;

			} // end for
		} // end for (pixels)

		// A channel whose maximum is 0 keeps a factor of 1.0, which avoids dividing by zero.
		// Example: maxRed 100 gives redF 2.55, so 100 maps to 255.
		if (maxRed > 0)
			redF = 255.0 / (maxRed - minRed);

		if (maxGreen > 0)
			greenF = 255.0 / (maxGreen - minGreen);

		if (maxBlue > 0)
			blueF = 255.0 / (maxBlue - minBlue);

		
		// --------------------------------------------------
		// scale the image by the given factors
		for (int i = 0; i < width; i++) {
			for (int j = 0; j < height; j++) {
				raster.getPixel(i, j, array);
				// A red maximum of 128 gives a factor of 255/128, about 1.99, so 64 becomes 127.5.
				array[0] = (array[0] - minRed) * redF;
				array[1] = (array[1] - minGreen) * greenF;
				array[2] = (array[2] - minBlue) * blueF;

				// setPixel casts the doubles to int samples, so 127.5 is stored as 127.
				raster.setPixel(i, j, array);
			} // end for
		} // end for (pixels)
		
		return dst;
	}
}
