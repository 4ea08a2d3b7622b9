package iras.imaging.buffered.filters;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * This filter is used internally to copy renderable images to BufferedImages
 * so that they can be used by other filters.
 */
public class CopyFilter extends AbstractBufferedImageOp {

	/**
	 * Perform a filter with the given source and destination image
	 */
	public BufferedImage filter(BufferedImage src, BufferedImage dst) {
		if (src == null)
			return null;
		// With no destination, a clone of the source is returned.
		if (dst == null)
			dst = ImageUtils.cloneImage(src);
		else {
			// Otherwise src is drawn at the origin of dst, which keeps its own size and type.
			Graphics2D g = dst.createGraphics();
			g.drawRenderedImage(src, null);
			g.dispose();
		} // end else
		return dst;
	}

	/**
	 * This filter's name
	 */
	public String toString() {
		return "Copy";
	}
}
