/*
 * Builds a viewable difference of two images: both are wrapped as PrecisionImages, differenced by
 * the precision-image DifferenceFilter, then passed through two ColorFilters and converted back to
 * a BufferedImage, with the first filter's contrast derived from the two images' channel maxima.
 */
package iras.imaging.buffered.filters;

import iras.image.precisionimage.Pixel;
import iras.image.precisionimage.PrecisionImage;
import iras.image.precisionimage.filters.ColorFilter;

import java.awt.image.BufferedImage;

/**
 * This filter is used internally to provide a visual scaled difference between two images
 */
public class DifferenceFilter extends AbstractBufferedImageOp {
	
    /**
     * Perform a filter with the given source and destination image
     */
	public BufferedImage filter(BufferedImage image1, BufferedImage image2 ) {		
		// A missing image on either side gives null.
		if (image1 == null)
			return null;
		if (image2 == null)
			return null;

		PrecisionImage rImage = new PrecisionImage(image1);
		PrecisionImage oImage = new PrecisionImage(image2);
		
		iras.image.precisionimage.filters.DifferenceFilter filter = new iras.image.precisionimage.filters.DifferenceFilter();
		// The arguments are swapped, so oImage, built from image2, goes first.
		PrecisionImage dImage = filter.filter(oImage,rImage);
		
		final Pixel rImageMaximum = rImage.getExtrema()[1];
		final Pixel oImageMaximum = oImage.getExtrema()[1];
		
		final double rangeR = 2 * Math.max(rImageMaximum.r(), oImageMaximum.r());
		final double rangeG = 2 * Math.max(rImageMaximum.g(), oImageMaximum.g());
		final double rangeB = 2 * Math.max(rImageMaximum.b(), oImageMaximum.b());
		
		// Red maxima 100 and 80, with lower green and blue, give range 200 and scale 0.005.
		final double scale = 1 / Math.max(Math.max(rangeR, rangeG),rangeB);
		
		ColorFilter colorFilter1 = new ColorFilter();
		ColorFilter colorFilter2 = new ColorFilter();
		colorFilter1.setContrast(scale);
		colorFilter1.setBrightness(0.5);
		colorFilter2.setContrast(255);
		
		dImage = colorFilter1.filter(dImage);
		dImage = colorFilter2.filter(dImage);
		 
		return dImage.getBufferedImage();
		
	} // end filter

	/**
	 * This filter's name
	 */
	public String toString() {
		return "Difference";
	}
}
