package javax.media.jai;

import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.RenderedImage;
import java.awt.image.WritableRaster;

/**
 * Stand-in for the Java Advanced Imaging PlanarImage (JAI is not served by any registry here):
 * an image held as a java.awt BufferedImage, with the members the iras image classes call.
 */
public class PlanarImage {
	private final BufferedImage image;

	protected PlanarImage(BufferedImage image) {
		this.image = image;
	}

	/** Wraps a rendered image, copying its pixels into a BufferedImage when it is not one already. */
	public static PlanarImage wrapRenderedImage(RenderedImage im) {
		if (im instanceof BufferedImage)
			return new PlanarImage((BufferedImage) im);
		ColorModel cm = im.getColorModel();
		WritableRaster raster = cm.createCompatibleWritableRaster(im.getWidth(), im.getHeight());
		im.copyData(raster);
		return new PlanarImage(new BufferedImage(cm, raster, cm.isAlphaPremultiplied(), null));
	}

	public BufferedImage getAsBufferedImage() {
		// This returns the held image itself, not a copy as JAI's PlanarImage does.
		return image;
	}
}
