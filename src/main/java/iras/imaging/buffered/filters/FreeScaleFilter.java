package iras.imaging.buffered.filters;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

/**
 * This class is used simply to rescale an image to an arbitrary aspect ratio.
 * This image will be SQUASHED to fit the new dimensions.
 */
public class FreeScaleFilter extends AbstractBufferedImageOp {
	private Dimension nDimension = new Dimension(256, 256);

	/**
	 * Set the dimensions of the new image
	 */
	public void setDimensions(Dimension n) {
		// The reference is kept, so later changes to the caller's Dimension change this filter's
		// output size.
		this.nDimension = n;
	} // end setDimensions

	/**
	 * Retrieve the dimensions of the current scaling operation
	 */
	public Dimension getDimensions() {
		return this.nDimension;
	} // end getDimensions

	/**
	 * Perform a filter with the given source and destination image
	 */
	public BufferedImage filter(BufferedImage src, BufferedImage dst) {
		if (src == null)
			return null;
		// -----------------------------------------------------------
		// retrieve the source and destination dimensions
		int iWidth = src.getWidth();
		int iHeight = src.getHeight();
		int nWidth = this.nDimension.width;
		int nHeight = this.nDimension.height;

		// -----------------------------------------------------------
		// calculate the absolute scaling ratio of the image
		double xFactor = (double) nWidth / (double) iWidth;
		double yFactor = (double) nHeight / (double) iHeight;

		AffineTransform transform = new AffineTransform();
		transform.scale(xFactor, yFactor);

		// -----------------------------------
		// make a storage destination if necessary
		if (dst == null)
			dst = new BufferedImage(nWidth, nHeight, BufferedImage.TYPE_INT_RGB);

		// --------------------------------------------------------------------
		// get the graphics for the destination image and write the new image
		Graphics2D g2 = (Graphics2D) dst.getGraphics();
		g2.drawImage(src, transform, null);

		return dst;
	} // end apply

	/**
	 * This filter's name
	 */
	public String toString() {
		return "Scale";
	}
}
