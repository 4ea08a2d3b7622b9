package javax.media.jai;

import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.awt.image.WritableRaster;

/**
 * Stand-in for the Java Advanced Imaging PlanarImage (JAI is not served by any registry here):
 * an image held as a java.awt BufferedImage, with the members the iras image classes read.
 */
public class PlanarImage {
	private final BufferedImage image;

	protected PlanarImage(BufferedImage image) {
		this.image = image;
	}

	/** Wraps a rendered image, copying its data into a BufferedImage when it is not one already. */
	public static PlanarImage wrapRenderedImage(RenderedImage im) {
		if (im instanceof BufferedImage)
			return new PlanarImage((BufferedImage) im);
		WritableRaster raster = im.getColorModel().createCompatibleWritableRaster(im.getWidth(), im.getHeight());
		im.copyData(raster);
		return new PlanarImage(new BufferedImage(im.getColorModel(), raster, im.getColorModel().isAlphaPremultiplied(), null));
	}

	public int getWidth() {
		return image.getWidth();
	}

	public int getHeight() {
		return image.getHeight();
	}

	public BufferedImage getAsBufferedImage() {
		return image;
	}
}
