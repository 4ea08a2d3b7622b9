package iras.image.precisionimage;

import iras.image.fitsimage.FitsImage;
import iras.image.precisionimage.modifiers.ImageModifierList;
import iras.imaging.buffered.ImageOp;
import iras.jfits.JFits;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.Serializable;

import javax.media.jai.PlanarImage;

/**
 * Image of double precision pixels: red, green, blue and alpha per pixel, unbounded, nominally
 * 0..255 as read from a BufferedImage. Row 0 is the top row. Filters change it in place, and may
 * change its size.
 */
public class PrecisionImage implements Serializable
	{

	private static final long serialVersionUID = 1L;
	private int width = 0, height = 0;
	/** Four values (r, g, b, a) per pixel, rows one after another. */
	private double[] data = new double[0];

	public PrecisionImage()
		{
		}

	public PrecisionImage(Dimension size)
		{
		setSize(size.width, size.height);
		}

	public PrecisionImage(int width, int height)
		{
		setSize(width, height);
		}

	public PrecisionImage(PrecisionImage image)
		{
		copy(image);
		}

	public PrecisionImage(BufferedImage image)
		{
		create(image);
		}

	public PrecisionImage(JFits fits)
		{
		create(fits);
		}

	public PrecisionImage(PlanarImage image)
		{
		// Read through its BufferedImage form, so it follows the same 0..255 channel rules.
		create(image.getAsBufferedImage());
		}

	public PrecisionImage(String filename)
		{
		create(filename);
		}

	/**
	 * Loads a FITS file (by its suffix) or any image file ImageIO reads. An unreadable file
	 * leaves the image as it was.
	 */
	public void create(String filename)
		{
		if (filename == null)
			return;
		// A FITS suffix decides the reader. An invalid FITS file leaves the image unchanged and is
		// not retried with ImageIO.
		if (FitsImage.isFits(filename))
			{
			JFits fits = new JFits(filename);
			if (fits.isValid())
				create(fits);
			return;
			}
		BufferedImage image = ImageOp.loadImage(filename);
		if (image != null)
			create(image);
		}

	/**
	 * Channels 0..255 from the image's RGB values; alpha 0..1.
	 */
	public void create(BufferedImage image)
		{
		int w = image.getWidth();
		int h = image.getHeight();
		setSize(w, h);
		int[] row = new int[w];
		for (int y = 0; y < h; y++)
			{
			// One row per call into the reused buffer; each int is packed ARGB.
			image.getRGB(0, y, w, 1, row, 0, w);
			for (int x = 0; x < w; x++)
				{
				int rgb = row[x];
				// Example: width 3, pixel (1, 2) starts at 4 * (2 * 3 + 1) = 28.
				int i = 4 * (y * w + x);
				data[i] = (rgb >> 16) & 0xFF;
				data[i + 1] = (rgb >> 8) & 0xFF;
				data[i + 2] = rgb & 0xFF;
				// Alpha is scaled, unlike the colors: 255 gives 1.0, 128 gives about 0.502.
				data[i + 3] = ((rgb >>> 24) & 0xFF) / 255.0;
				}
			}
		}

	/**
	 * Grey pixels holding the physical FITS values (BZERO + BSCALE * raw). The first FITS row is
	 * the bottom row of the image.
	 */
	public void create(JFits fits)
		{
		Dimension size = fits.getSize();
		float[][] array = fits.getData();
		double bZero = fits.getImageHDU().getBZero();
		double bScale = fits.getImageHDU().getBScale();
		setSize(size.width, size.height);
		for (int y = 0; y < height; y++)
			for (int x = 0; x < width; x++)
				{
				// Vertical flip: with height 4, image row 0 reads FITS row 3.
				double v = bZero + bScale * array[height - y - 1][x];
				set(x, y, v, v, v);
				}
		}

	/**
	 * Gives the image a new size, all pixels zero.
	 */
	public void setSize(int width, int height)
		{
		// Negative sizes become 0, giving an empty image.
		this.width = Math.max(0, width);
		this.height = Math.max(0, height);
		data = new double[4 * this.width * this.height];
		}

	/**
	 * Makes this image a copy of the given one; null is ignored.
	 */
	public void copy(PrecisionImage image)
		{
		// Copying onto itself is skipped.
		if (image == null || image == this)
			return;
		width = image.width;
		height = image.height;
		// A cloned array, so the two images never share pixels.
		data = image.data.clone();
		}

	public PrecisionImage copy()
		{
		return new PrecisionImage(this);
		}

	public int getWidth()
		{return width;}

	public int getHeight()
		{return height;}

	public Dimension getSize()
		{return new Dimension(width, height);}

	public boolean contains(int x, int y)
		{
		return x >= 0 && y >= 0 && x < width && y < height;
		}

	/**
	 * Reads pixel (x, y) into p; outside the image p is set to zero.
	 */
	public void get(int x, int y, Pixel p)
		{
		if (!contains(x, y))
			{
			// Alpha is zeroed too, so outside pixels read as transparent black.
			p.set(0, 0, 0, 0);
			return;
			}
		int i = 4 * (y * width + x);
		p.set(data[i], data[i + 1], data[i + 2], data[i + 3]);
		}

	public Pixel get(int x, int y)
		{
		Pixel p = new Pixel();
		get(x, y, p);
		return p;
		}

	/**
	 * Sets the colour of pixel (x, y), fully opaque; points outside the image are ignored.
	 */
	public void set(int x, int y, double r, double g, double b)
		{
		set(x, y, r, g, b, 1.0);
		}

	public void set(int x, int y, double r, double g, double b, double a)
		{
		// Writes outside the image are ignored, so filters need no bounds checks.
		if (!contains(x, y))
			return;
		int i = 4 * (y * width + x);
		data[i] = r;
		data[i + 1] = g;
		data[i + 2] = b;
		data[i + 3] = a;
		}

	public void set(int x, int y, Pixel p)
		{
		set(x, y, p.r(), p.g(), p.b(), p.a());
		}

	/**
	 * Channel by channel minimum (element 0) and maximum (element 1) over all pixels; both zero
	 * for an empty image.
	 */
	public Pixel[] getExtrema()
		{
		// Alpha is not included; both results keep alpha as Pixel's three-value constructor sets
		// it.
		Pixel min = new Pixel(0, 0, 0);
		Pixel max = new Pixel(0, 0, 0);
		if (data.length > 0)
			{
			// Infinite seeds ensure the first pixel sets both bounds, whatever its sign.
			double[] lo = {Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY};
			double[] hi = {Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY};
			for (int i = 0; i < data.length; i += 4)
				for (int c = 0; c < 3; c++)
					{
					lo[c] = Math.min(lo[c], data[i + c]);
					hi[c] = Math.max(hi[c], data[i + c]);
					}
			min.set(lo[0], lo[1], lo[2]);
			max.set(hi[0], hi[1], hi[2]);
			}
		return new Pixel[] {min, max};
		}

	/**
	 * An RGB image of the channels clamped to 0..255.
	 */
	public BufferedImage getBufferedImage()
		{
		// An empty image gives null, not a zero-sized image.
		if (width <= 0 || height <= 0)
			return null;
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		int[] row = new int[width];
		for (int y = 0; y < height; y++)
			{
			for (int x = 0; x < width; x++)
				{
				int i = 4 * (y * width + x);
				// Alpha is dropped; TYPE_INT_RGB has no alpha channel.
				row[x] = (clamp(data[i]) << 16) | (clamp(data[i + 1]) << 8) | clamp(data[i + 2]);
				}
			image.setRGB(0, y, width, 1, row, 0, width);
			}
		return image;
		}

	private static int clamp(double v)
		{
		// Written as !(v > 0) so NaN maps to 0 along with negatives. 12.7 gives 12 (truncated),
		// 300 gives 255.
		if (!(v > 0))
			return 0;
		if (v >= 255)
			return 255;
		return (int) v;
		}

	/**
	 * Writes a copy with the modifiers applied (none when null): a FITS file of grey values for
	 * a FITS suffix, else an image file in the format of the suffix.
	 */
	public void save(String filename, ImageModifierList modifiers)
		{
		PrecisionImage image = this;
		// With no modifiers, this image itself is written.
		if (modifiers != null && modifiers.size() > 0)
			image = modifiers.apply(this, null);
		if (FitsImage.isFits(filename))
			new FitsImage(image).write(filename);
		else
			ImageOp.saveImage(filename, image.getBufferedImage());
		}
	}
