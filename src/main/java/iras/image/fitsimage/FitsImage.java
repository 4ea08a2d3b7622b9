package iras.image.fitsimage;

import iras.error.ErrorHandler;
import iras.image.precisionimage.Pixel;
import iras.image.precisionimage.PrecisionImage;

import java.util.ArrayList;

import nom.tam.fits.Fits;
import nom.tam.fits.FitsFactory;
import nom.tam.fits.Header;
import nom.tam.util.BufferedFile;

/**
 * FITS file
 * 
 */
public class FitsImage {

	/** Serialiser ID */
	private static final long serialVersionUID = 1L;

	/** FITS file */
	private Fits fits = null;

	/**
	 * Constructor to create a FITS file from an image
	 * 
	 * @param pImage
	 *            image
	 */
	public FitsImage(PrecisionImage pImage) {

		// Initialise
		this.initialize();

		// Errors are logged and leave fits null; later keyword and write calls then fail inside
		// their own handlers.
		try {
			// Create data
			float[][] array = this.getData(pImage);

			// Create fits file
			this.fits = new Fits();

			// Add HDU as data
			fits.addHDU(FitsFactory.HDUFactory(array));

		}

		catch (Exception e) {
			ErrorHandler.writeError(e);
		}

	}

	/**
	 * Constructor to create a FITS cube from a list of images
	 * 
	 * @param images
	 *            images
	 */
	public FitsImage(ArrayList<PrecisionImage> images) {

		// Initialise
		this.initialize();

		try {

			// Throws on an empty list, so no file is created in that case.
			images.get(0).getWidth();
			images.get(0).getHeight();

			// Create data
			float[][][] data = new float[images.size()][][];
			// Each image becomes one plane of the cube, indexed first by image order; images are
			// not checked to be the same size.
			for (int i = 0; i < images.size(); i++) {
				PrecisionImage pImage = images.get(i);

				float[][] array = this.getData(pImage);

				data[i] = array;
			}

			// Create fits file
			this.fits = new Fits();

			// Add HDU as data
			fits.addHDU(FitsFactory.HDUFactory(data));
		}

		catch (Exception e) {
			ErrorHandler.writeError(e);
		}

	}

	/**
	 * Initialise
	 */
	private void initialize() {

	}

	/**
	 * Dispose of image
	 */
	public void dispose() {

	}

	/**
	 * Get data as floats, with rows flipped vertically
	 * 
	 * @param pImage
	 *            image
	 * @return image data
	 */
	private float[][] getData(PrecisionImage pImage) {
		int w = pImage.getWidth();
		int h = pImage.getHeight();

		// FITS arrays are indexed row first, as [y][x].
		float[][] array = new float[h][w];

		Pixel pixel = new Pixel();
		for (int x = 0; x < w; x++) {
			for (int y = 0; y < h; y++) {
				pImage.get(x, y, pixel);
				// Rows are flipped so image row 0 becomes the last FITS row. With h = 100, image
				// row 0 goes to row 99.
				array[h - y - 1][x] = (float) pixel.grey();
			}
		}

		return array;
	}

	/**
	 * Add keyword
	 * 
	 * @param key
	 *            keyword
	 * @param value
	 *            value
	 * @param comment
	 *            comment
	 */
	public void addKeyWord(String key, String value, String comment) {
		try {

			// Keywords always go into the first HDU's header.
			Header hdr = this.fits.getHDU(0).getHeader();
			hdr.addValue(key, value, comment);
		}

		catch (Exception e) {
			ErrorHandler.writeError(e);
		}
	}

	/**
	 * Add keyword
	 * 
	 * @param key
	 *            keyword
	 * @param value
	 *            value
	 * @param comment
	 *            comment
	 */
	public void addKeyWord(String key, boolean value, String comment) {
		try {

			Header hdr = this.fits.getHDU(0).getHeader();
			hdr.addValue(key, value, comment);
		}

		catch (Exception e) {
			ErrorHandler.writeError(e);
		}
	}

	/**
	 * Add keyword
	 * 
	 * @param key
	 *            keyword
	 * @param value
	 *            value
	 * @param comment
	 *            comment
	 */
	public void addKeyWord(String key, float value, String comment) {
		try {

			Header hdr = this.fits.getHDU(0).getHeader();
			hdr.addValue(key, value, comment);
		}

		catch (Exception e) {
			ErrorHandler.writeError(e);
		}
	}

	/**
	 * Add keyword
	 * 
	 * @param key
	 *            keyword
	 * @param value
	 *            value
	 * @param comment
	 *            comment
	 */
	public void addKeyWord(String key, double value, String comment) {
		try {

			Header hdr = this.fits.getHDU(0).getHeader();
			hdr.addValue(key, value, comment);
		}

		catch (Exception e) {
			ErrorHandler.writeError(e);
		}
	}

	/**
	 * Add keyword
	 * 
	 * @param key
	 *            keyword
	 * @param value
	 *            value
	 * @param comment
	 *            comment
	 */
	public void addKeyWord(String key, int value, String comment) {
		try {

			Header hdr = this.fits.getHDU(0).getHeader();
			hdr.addValue(key, value, comment);
		}

		catch (Exception e) {
			ErrorHandler.writeError(e);
		}
	}

	/**
	 * Get a keyword attribute
	 * 
	 * @param keyword
	 *            key to look for
	 * @return value
	 */
	public String getValue(String keyword) {
		try {
			// Returns an empty string if no file was built.
			if (this.fits == null || this.fits.getHDU(0) == null) {
				return "";
			}

			Header hdr = this.fits.getHDU(0).getHeader();

			// Types are tried in order: string, int, double, float, boolean. A stored zero cannot
			// be told from a missing key, so it falls through to the later types.
			String v = hdr.getStringValue(keyword);
			if (v != null) {
				return v;
			}

			int i = 0;
			try {
				i = hdr.getIntValue(keyword);
			} catch (ArithmeticException notWhole) {
				// nom-tam-fits throws for a value that is not a whole number: the int reading is 0.
			}
			if (i != 0) {
				return "" + i;
			}

			double d = hdr.getDoubleValue(keyword);
			if (d != 0) {
				return "" + d;
			}

			float f = hdr.getFloatValue(keyword);
			if (f != 0) {
				// Returns the double reading, not the float one.
				return "" + d;
			}

			boolean b = hdr.getBooleanValue(keyword);
			// A present key that is neither T nor F reads as false here and as the default
			// otherwise, so it holds a numeric zero.
			if (!b && hdr.containsKey(keyword) && hdr.getBooleanValue(keyword, true)) {
				return "" + i;
			}
			// Reached for booleans and for keys that are missing.
			return "" + b;
		}

		catch (Exception e) {

			ErrorHandler.writeError(e);
			return "";
		}
	}

	/**
	 * Write file
	 * 
	 * @param filename
	 *            filename to write to
	 */
	public void write(String filename) {
		try {

			// The file is opened read-write; it is not closed if the write throws.
			BufferedFile bf = new BufferedFile(filename, "rw");
			this.fits.write(bf);
			bf.close();

		}

		catch (Exception e) {

			ErrorHandler.writeError(e);
		}
	}

	/**
	 * Test if a file is a fits file
	 * 
	 * @param filename
	 *            filename to test
	 * @return true if is a fits file
	 */
	public static boolean isFits(String filename) {
		// Matching is by suffix and case-sensitive, so only the exact lower or upper forms are
		// recognised; mixed case such as "Fits" is not.
		if (filename.endsWith("fits")) {
			return true;
		}

		if (filename.endsWith("FITS")) {
			return true;
		}

		if (filename.endsWith("FIT")) {
			return true;
		}

		if (filename.endsWith("fit")) {
			return true;
		}

		return false;
	}
}
