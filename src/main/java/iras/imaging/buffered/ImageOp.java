package iras.imaging.buffered;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;

import javax.imageio.ImageIO;

/**
 * Loads, saves and copies BufferedImages. Failures are printed and give null (loading) or leave
 * nothing written (saving); nothing is thrown.
 */
public class ImageOp {

	/**
	 * Reads any format ImageIO knows; returns null when the file is missing or unreadable.
	 */
	public static BufferedImage loadImage(String filename) {
		if (filename == null) return null;
		try {
			// ImageIO.read gives null rather than throwing when no reader knows the format, so
			// null covers that case too.
			return ImageIO.read(new File(filename));
		} catch (Exception e) {
			// Failures are only printed; callers must check for null.
			System.out.println(e);
			return null;
		}
	}

	public static BufferedImage loadImageURL(URL url) {
		if (url == null) return null;
		try {
			return ImageIO.read(url);
		} catch (Exception e) {
			System.out.println(e);
			return null;
		}
	}

	/**
	 * The format is taken from the file extension (png when there is none). Formats without
	 * alpha (jpg, bmp) get the image drawn onto an RGB copy first.
	 */
	public static void saveImage(String filename, BufferedImage image) {
		if (filename == null || image == null) return;
		try {
			String format = getFormat(filename);
			BufferedImage out = image;
			// Only png and gif keep the image's own type; other formats get an RGB copy unless it
			// is already TYPE_INT_RGB, which drops alpha.
			if (!format.equals("png") && !format.equals("gif") && image.getType() != BufferedImage.TYPE_INT_RGB)
				out = convert(image, BufferedImage.TYPE_INT_RGB);
			// ImageIO.write returns false rather than throwing when no writer fits the format.
			if (!ImageIO.write(out, format, new File(filename)))
				System.out.println("No image writer for " + format);
		} catch (Exception e) {
			System.out.println(e);
		}
	}

	/**
	 * Lower case extension of filename, with jpeg given as jpg; png without an extension.
	 */
	public static String getFormat(String filename) {
		int i = filename.lastIndexOf('.');
		// A dot before the last separator belongs to a directory name, e.g. dir.v2 followed by a
		// separator and image gives png.
		if (i < 0 || i < filename.lastIndexOf(File.separatorChar)) return "png";
		String ext = filename.substring(i + 1).toLowerCase();
		// jpeg is folded into jpg so callers compare one name.
		if (ext.equals("jpeg")) return "jpg";
		return ext;
	}

	/**
	 * Copies src into dst and returns dst. A null dst, or one of another size, is replaced by a
	 * new image of src's size and type (ARGB for custom types). A null src gives null.
	 */
	public static BufferedImage copyBufferedImage(BufferedImage src, BufferedImage dst) {
		if (src == null) return null;
		if (dst == null || dst.getWidth() != src.getWidth() || dst.getHeight() != src.getHeight()) {
			// TYPE_CUSTOM cannot be passed to the BufferedImage constructor, so such sources are
			// copied as ARGB.
			int type = src.getType() == BufferedImage.TYPE_CUSTOM ? BufferedImage.TYPE_INT_ARGB : src.getType();
			dst = new BufferedImage(src.getWidth(), src.getHeight(), type);
		}
		Graphics2D g = dst.createGraphics();
		// Src replaces dst pixels, alpha included, instead of blending over what dst held.
		g.setComposite(java.awt.AlphaComposite.Src);
		g.drawImage(src, 0, 0, null);
		g.dispose();
		return dst;
	}

	/**
	 * A copy of src in the given BufferedImage type.
	 */
	public static BufferedImage convert(BufferedImage src, int type) {
		BufferedImage dst = new BufferedImage(src.getWidth(), src.getHeight(), type);
		Graphics2D g = dst.createGraphics();
		// Drawn with the default blending, so into an RGB type transparent areas come out black
		// over the new image's zeroed pixels.
		g.drawImage(src, 0, 0, null);
		g.dispose();
		return dst;
	}
}
