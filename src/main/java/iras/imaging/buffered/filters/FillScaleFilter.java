package iras.imaging.buffered.filters;

import java.awt.Dimension;
import java.awt.image.BufferedImage;

/**
 * This class is used to rescale an image to a given size, but keeping
 * the aspect ratio the same.
 */
public class FillScaleFilter extends AbstractBufferedImageOp {
	private Dimension nDimension = new Dimension(256, 256);

	private boolean keepAspect = true;

	/**
	 * Make sure that the aspect ratio is the same across the scaling.
	 */
	public void aspect(boolean value) {
		this.keepAspect = value;
	} // end aspect

	/**
	 * Set the desired dimensions that we would like to scale to.
	 */
	public void setDimensions(Dimension n) {
		// setSize copies the width and height, so later changes to the caller's Dimension do not
		// reach this filter.
		this.nDimension.setSize(n);
	} // end setDimensions

	/**
	 * Retrieve the dimensions of the current scaling operation
	 */
	public Dimension getDimensions() {
		// This is the live field, so changing it changes later scaling.
		return this.nDimension;
	} // end getDimensions

	/**
	 * Perform a filter with the given source and destination image
	 */
	public BufferedImage filter(BufferedImage src, BufferedImage dst) {
		if (src == null)
			return null;

		// ========================================
		// get the image and original dimensions
		int iWidth = src.getWidth();
		int iHeight = src.getHeight();

		// ========================================
		// get the desired scale dimensions
		int nWidth = this.nDimension.width;
		int nHeight = this.nDimension.height;

		// Height is a divisor below; if either height is not positive, the given dst is returned
		// untouched, possibly null.
		if ((nHeight <= 0) || (iHeight <= 0))
			return dst;

		// ========================================
		// calculate the image aspect ratios
		double fixedRatio = (double) nWidth / (double) nHeight;
		double aRatio = (double) iWidth / (double) iHeight;

		int dWidth = 0;
		int dHeight = 0;

		if (this.keepAspect) {
			// With a 256x256 target (ratio 1), an 800x400 source (ratio 2) becomes 256x128 and a
			// 400x800 source becomes 128x256.
			if (aRatio >= fixedRatio) {
				// choose compensate the height
				dWidth = nWidth;
				// The cast truncates, so the result can be one pixel short of the exact ratio.
				dHeight = (int) ((double) nWidth / aRatio);

			} // end if

			else {
				// choose to compensate the width
				dHeight = nHeight;
				dWidth = (int) ((double) nHeight * aRatio);
			} // end else
		} // end keep aspect

		else {
			// exact destination
			dWidth = nWidth;
			dHeight = nHeight;
		} // end else

		// ===========================================
		// Scale the image to the new dimension
		FreeScaleFilter filter = new FreeScaleFilter();
		filter.setDimensions(new Dimension(dWidth, dHeight));
		// A null dst is allocated by FreeScaleFilter at the computed size.
		dst = filter.filter(src, dst);

		return dst;
	} // end filter

	/**
	 * This filter's name
	 */
	public String toString() {
		return "FillScale";
	}
}
