package iras.image.precisionimage.filters;

import iras.image.precisionimage.PrecisionImage;

import java.awt.Rectangle;
import java.io.Serializable;

/** 
 * Crop filter class for image data: the image becomes the part of it inside the rectangle
 */
public class CropFilter implements Serializable
{
	private static final long serialVersionUID = 1L;

	/** crop rectangle in pixels; null keeps the whole image */
	private Rectangle rectangle = null;

	/**
	 * Apply filter for image data, in place: the rectangle is cut to the image first, and an
	 * empty cut leaves the image as it is.
	 * @param inImage the check image
	 * @return the same image, cropped
	 */
	public PrecisionImage filter(PrecisionImage inImage)
	{
		if (inImage == null || rectangle == null) { return inImage; }
		// Cut to the image: (-5, -5, 20, 20) on a 10x10 image gives (0, 0, 10, 10).
		Rectangle r = rectangle.intersection(new Rectangle(0, 0, inImage.getWidth(), inImage.getHeight()));
		if (r.isEmpty()) { return inImage; }
		PrecisionImage out = new PrecisionImage(r.width, r.height);
		for (int y = 0; y < r.height; y++)
		{
			for (int x = 0; x < r.width; x++)
			{
				out.set(x, y, inImage.get(r.x + x, r.y + y));
			}
		}
		// Replaces the size and pixels of inImage itself, so every holder of it sees the crop.
		inImage.copy(out);
		return inImage;
	}

	public Rectangle getRectangle() { return rectangle; }

	public void setRectangle(Rectangle rectangle) { this.rectangle = rectangle; }
}
