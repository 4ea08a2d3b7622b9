package iras.image.precisionimage.filters;

import iras.image.precisionimage.PrecisionImage;

import java.awt.Point;
import java.io.Serializable;

/** 
 * Translate filter class for image data: moves the image by the offset in pixels (x right, y
 * down); the size stays and uncovered pixels are zero
 */
public class TranslateFilter implements Serializable
{
	private static final long serialVersionUID = 1L;

	/** offset in pixels */
	private Point offset = new Point(0, 0);

	/**
	 * Apply filter for image data, in place
	 * @param inImage the check image
	 * @return the same image, moved
	 */
	public PrecisionImage filter(PrecisionImage inImage)
	{
		// A null offset leaves the image unchanged.
		if (inImage == null || offset == null) { return inImage; }
		// Read from a copy so pixels already shifted are not read again.
		PrecisionImage src = inImage.copy();
		for (int y = 0; y < inImage.getHeight(); y++)
		{
			for (int x = 0; x < inImage.getWidth(); x++)
			{
				// Each target pixel pulls from the offset behind it, e.g. offset (3, 0) fills x =
				// 5 from source x = 2.
				inImage.set(x, y, src.get(x - offset.x, y - offset.y));
			}
		}
		return inImage;
	}

	public Point getOffset() { return offset; }

	public void setOffset(Point offset) { this.offset = offset; }
}
