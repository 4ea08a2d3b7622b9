package iras.jfits;

import iras.astronomy.AstronomyCalculator;
import iras.error.ErrorHandler;
import iras.events.UnitsChangedEvent;
import iras.events.UnitsChangedListener;
import iras.image.precisionimage.Pixel;
import iras.image.precisionimage.PrecisionImage;
import iras.jfits.events.FitsChangedEvent;
import iras.jfits.events.FitsChangedListener;
import iras.jfits.image.Histogram;
import iras.jfits.image.ScaleUtils;
import nom.tam.fits.BasicHDU;
import nom.tam.fits.Fits;
import nom.tam.fits.FitsFactory;
import nom.tam.fits.Header;
import nom.tam.fits.HeaderCard;
import nom.tam.fits.ImageData;
import nom.tam.fits.ImageHDU;
import nom.tam.image.ImageTiler;
import nom.tam.util.BufferedDataOutputStream;
import nom.tam.util.ArrayFuncs;
import nom.tam.util.BufferedFile;
import iras.units.astronomy.AstronomyUnits;
import iras.units.astronomy.B1950Units;
import iras.units.astronomy.GalacticUnits;
import iras.units.astronomy.J2000Units;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import javax.vecmath.Point2d;

/**
 * This is a simple Java wrapper for the standard Java FITS package
 */
public class JFits implements UnitsChangedListener {
	// flexible image transport system (FITS) file information
	// fits file data
	private Fits fits = null;
	// Image data from header
	private ImageHDU hdu = null;
	// Units stored in the header
	private AstronomyUnits nativeUnits = null;
	// Units used to publish or parse fits data
	private AstronomyUnits units = null;
	/**
	 * Built on the first getHistogram call and cached after that.
	 */
	private Histogram histogram = null;

	private FitsChangedEvent evt = new FitsChangedEvent();
	// name of fits file
	private String name = "";

	/**
	 * Builds one image HDU of x columns by y rows, all zero. If either size is zero, no HDU is
	 * added and isValid stays false.
	 */
	public JFits(int x, int y) {
		try {
			Fits fits = new Fits();

			ImageData data = createData(x, y);
			if (data == null)
				return;

			Header header = new Header(data);

			ImageHDU hdu = new ImageHDU(header, data);

			fits.addHDU(hdu);

			setFits(fits);
		} catch (Exception e) {
			ErrorHandler.display(e);
		}
	}

	public JFits(File file) {
		this(file.getAbsolutePath());
	}

	/**
	 * Any failure leaves fits and hdu null, so isValid returns false; nothing is reported.
	 */
	public JFits(String filename) {
		try {
			setFits(new Fits(filename));
			setName(filename);
		} catch (Exception e) {
		}
	}

	public JFits(InputStream stream) {
		try {
			setFits(new Fits(stream));
		} catch (Exception e) {
		}
	}

	/**
	 * Copies grey values into a double array for a new HDU. Only fits is set here, not hdu, so
	 * isValid is false for this object.
	 */
	public JFits(PrecisionImage image) {
		try {
			// Create fits file handle
			Fits f = new Fits();

			// Get width and height of image
			int w = image.getWidth();
			int h = image.getHeight();

			// Create the array in FITS order: h rows of w values, indexed [y][x]
			double[][] x = new double[h][w];

			// Create temporary pixel
			Pixel p = new Pixel();

			// Loop over image pixels, reading each one into p
			for (int i = 0; i < w; i++) {
				for (int j = 0; j < h; j++) {
					image.get(i, j, p);
					// Get the pixel's data
					double grey = p.grey();

					// Rows are flipped, so image row 0 becomes the last FITS row.
					x[h - j - 1][i] = grey;
				}
			}

			// Create basic header data unit (HDU)
			BasicHDU basicHdu = FitsFactory.HDUFactory(x);

			// Add the HDU to the fits file
			f.addHDU(basicHdu);

			// Update the fits file instance variable with the fits file
			fits = f;
		} catch (Exception e) {
			System.out.println(e);
		}
	}

	/**
	 * Errors are printed, not thrown.
	 */
	public void write(String filename) {
		try {
			// Open file output stream
			FileOutputStream stream = new FileOutputStream(filename);
			// Open buffered data output stream
			BufferedDataOutputStream bs = new BufferedDataOutputStream(stream);
			// write fits file to buffered data output stream
			fits.write(bs);
			// Close buffered data output stream
			bs.close();
		} catch (Exception e) {
			System.out.println(e);
		}
	}

	/**
	 * True once setFits has read an image HDU.
	 */
	public boolean isValid() {
		if (hdu != null)
			return true;

		return false;
	}

	public String getName() {
		return name;
	}

	public void setName(String newName) {
		name = newName;
	}

	public void addFitsChangedListener(FitsChangedListener listener) {
		evt.addEventListener(listener);
	}

	public void removeFitsChangedListener(FitsChangedListener listener) {
		evt.removeEventListener(listener);
	}

	/**
	 * With no data, an empty histogram with zero bounds is stored so callers never get null after
	 * a call.
	 */
	private void computeHistogram() {
		if ((fits == null) || (hdu == null)) {
			histogram = new Histogram(0, 0, 0, new int[0]);
			return;
		}

		try {
			int height = getSize().height;
			int width = getSize().width;

			ImageTiler tiler = hdu.getTiler();

			float data[] = null;
			if (tiler != null) {
				// Tile origin and lengths are in axis order: height first, then width.
				// The tile comes in the data's own type (BITPIX), so it is converted to floats.
				data = (float[]) ArrayFuncs.convertArray(tiler.getTile(new int[] {
						0,
						0 }, new int[] { height,
						width }), float.class);
			} else {
				float[][] array = getData();
				data = new float[height * width];
				int index = 0;
				// The array is indexed [row][column], so column i of row j is array[j][i].
				for (int i = 0; i < width; i++) {
					for (int j = 0; j < height; j++) {
						data[index++] = array[j][i];
					}
				}
			}

			// FITS defines the physical value as BZERO + BSCALE × raw, so both go along with the
			// raw data.
			double bZero = hdu.getBZero();
			double bScale = hdu.getBScale();

			histogram = ScaleUtils.computeHistogram(data, bZero, bScale);
		} catch (Exception e) {
		}
	}

	public Histogram getHistogram() {
		if (histogram == null)
			computeHistogram();

		return histogram;
	}

	public ImageHDU getImageHDU() {
		return hdu;
	}

	/**
	 * Takes HDU 0 as the image. A CTYPE1 containing GLON means galactic units; otherwise equinox
	 * 2000 means J2000 and any other value B1950. Working units are then reset to galactic, which
	 * fires a change event. An exception leaves the fields partly set.
	 */
	private void setFits(Fits fits) {
		try {
			this.fits = fits;
			hdu = (ImageHDU) fits.getHDU(0);

			AstronomyUnits units = null;
			String cType1 = hdu.getHeader().getStringValue("CTYPE1");
			if ((cType1 != null) && cType1.contains("GLON")) {
				units = new GalacticUnits();
			} else {
				double equinox = hdu.getEquinox();
				if (equinox == 2000)
					units = new J2000Units();
				else
					units = new B1950Units();
			}
			nativeUnits = units;
			setUnits(new GalacticUnits());
		} catch (Exception e) {
		}
	}

	public Fits getFits() {
		return fits;
	}

	/**
	 * Width comes from axis[1] and height from axis[0]. Any failure, including a missing HDU,
	 * gives 0 by 0.
	 */
	public Dimension getSize() {
		try {
			int[] axis = hdu.getAxes();
			return new Dimension(axis[1], axis[0]);
		} catch (Exception e) {
			return new Dimension(0, 0);
		}
	}

	public Header getHeader() {
		if (hdu == null)
			return null;

		return hdu.getHeader();
	}

	public float[][] getData() {
		if (hdu == null)
			return null;

		// The kernel holds the data's own type (BITPIX); it is converted to floats.
		return (float[][]) ArrayFuncs.convertArray(hdu.getKernel(), float.class);
	}

	/**
	 * Returns 0 when there is no HDU.
	 */
	public float getValue(Point p) {
		if (hdu == null)
			return 0;

		return getSubset(new Rectangle(p.x, p.y, 1, 1))[0];
	}

	public void write(DataOutput os) {
		try {
			fits.write(os);
		} catch (Exception e) {
		}
	}

	/**
	 * Pixel to world coordinates in native units, then converted to the working units.
	 */
	public Point2d getCoord(Point p) {
		WCS wcs = getWCS();
		Point2d coord = wcs.getPosition(new Point2d(p.x, p.y));
		Point2d uCoord = AstronomyCalculator.convertUnits(coord, nativeUnits, units);
		return uCoord;
	}

	/**
	 * The inverse path: working units to native, then to pixels, truncated toward zero, so 10.9
	 * becomes 10.
	 */
	public Point getPixel(Point2d coord) {
		Point pix = new Point();

		WCS wcs = getWCS();
		Point2d uCoord = AstronomyCalculator.convertUnits(coord, units, nativeUnits);
		Point2d output = wcs.getPixels(uCoord);
		pix.x = (int) output.x;
		pix.y = (int) output.y;

		return pix;
	}

	public WCS getWCS() {
		WCS wcs = new WCS(getHeader());
		return wcs;
	}

	/**
	 * The listener moves from the old units to the new ones, so only changes in the current units
	 * are followed.
	 */
	public void setUnits(AstronomyUnits units) {
		// Remove a listener from the old units
		if (this.units != null)
			this.units.removeUnitsChangedListener(this);

		// Set the new units
		this.units = units;

		// Add this as a listener for the new units
		this.units.addUnitsChangedListener(this);

		// Tell the listeners to check themselves out
		evt.fireEvent(this);
	}

	public AstronomyUnits getUnits() {
		return units;
	}

	public AstronomyUnits getNativeUnits() {
		return nativeUnits;
	}

	/**
	 * Returns null when either size is zero. The array is y rows of x floats.
	 */
	protected ImageData createData(int x, int y) {
		if ((x == 0) || (y == 0))
			return null;

		float[][] newImg = new float[y][x];
		for (int i = 0; i < y; i++) {
			for (int j = 0; j < x; j++) {
				newImg[i][j] = 0f;
			}
		}
		ImageData data = new ImageData(newImg);

		return data;
	}

	public void crop(Rectangle oRect) {
		try {
			Dimension size = getSize();
			Rectangle rect = adjust(oRect);

			// Get the subset of pixels
			float[] img = getSubset(rect);

			// Create a two dimensional data array for the new fits file.
			float[][] newImg = new float[rect.height][rect.width];
			int index = 0;
			for (int i = 0; i < rect.height; i++) {
				for (int j = 0; j < rect.width; j++) {
					newImg[i][j] = img[index++];
				}
			}

			// Get the header
			Header header = getHeader();

			// Set the dimensions of the new image
			HeaderCard naxis1 = header.findCard("NAXIS1");
			HeaderCard naxis2 = header.findCard("NAXIS2");
			header.addValue("NAXIS1", rect.width, naxis1.getComment());
			header.addValue("NAXIS2", rect.height, naxis2.getComment());

			// Set the offset of the new image
			Point refPoint = new Point(0, 0);
			// This must run before CRPIX and CRVAL are overwritten, because getWCS builds its
			// WCS from the current header. CRVAL holds native units, so the WCS position is
			// taken as it is, not converted to the working units as getCoord does.
			Point2d refValue = getWCS().getPosition(new Point2d(rect.x, rect.y));

			// If primar reference system is first WCS, adjust the reference
			// point.
			HeaderCard crpix1 = header.findCard("CRPIX1");
			HeaderCard crpix2 = header.findCard("CRPIX2");
			HeaderCard crval1 = header.findCard("CRVAL1");
			HeaderCard crval2 = header.findCard("CRVAL2");
			// The crop corner becomes reference pixel 0,0, with its world coordinate as the
			// reference value.
			header.addValue("CRPIX1", refPoint.x, crpix1.getComment());
			header.addValue("CRPIX2", refPoint.y, crpix2.getComment());
			header.addValue("CRVAL1", refValue.x, crval1.getComment());
			header.addValue("CRVAL2", refValue.y, crval2.getComment());

			// Image data from header and image data
			ImageData data = new ImageData(newImg);

			// Create the new Header and data unit
			ImageHDU nHdu = new ImageHDU(header, data);

			Fits nFits = new Fits();

			nFits.addHDU(nHdu);

			// update the fits file....so to speak.
			setFits(nFits);

			// Notify the event pool (listeners).
			evt.fireEvent(this);
		} catch (Exception e) {
			System.out.println(e.toString());
		}
	}

	/**
	 * Corners in working units are sorted with min and max before conversion, then cropped as a
	 * pixel rectangle.
	 */
	public void crop(Point2d p1, Point2d p2) {
		Point2d nP1 = new Point2d();
		Point2d nP2 = new Point2d();

		nP1.x = Math.min(p1.x, p2.x);
		nP1.y = Math.min(p1.y, p2.y);
		nP2.x = Math.max(p1.x, p2.x);
		nP2.y = Math.max(p1.y, p2.y);

		Point pix1 = getPixel(nP1);
		Point pix2 = getPixel(nP2);

		crop(new Rectangle(pix1.x, pix1.y, pix2.x - pix1.x, pix2.y - pix1.y));
	}

	public float[] getSubset(Rectangle oRect) {
		return getSubset(oRect, 1D);
	}

	/**
	 * Falls back to the data's tiler when the HDU has none. Returns null on failure.
	 */
	public float[] getSubset(Rectangle oRect, double subSample) {
		Dimension size = getSize();

		try {
			ImageTiler t = hdu.getTiler();
			if (t == null) {
				t = hdu.getData().getTiler();
			}

			int[] pixIndex = createPixelIndexArray(oRect, size, subSample);
			// The whole image is read as floats in row-major order and the indexed pixels picked;
			// index -1 (outside the image) gives NaN.
			float[] all = (float[]) ArrayFuncs.flatten(ArrayFuncs.convertArray(hdu.getKernel(), float.class));
			float[] img = new float[pixIndex.length];
			for (int i = 0; i < img.length; i++)
				img[i] = pixIndex[i] < 0 ? Float.NaN : all[pixIndex[i]];

			return img;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * One entry per sampled pixel, holding the row-major offset y * width + x, or -1 outside the
	 * image. Width is floored and height rounded, so subSample 2 on a 7 by 7 rectangle gives 3
	 * columns and 4 rows.
	 */
	private int[] createPixelIndexArray(Rectangle rect, Dimension iSize, double subSample) {
		int width = (int) Math.floor(rect.width / subSample);
		int height = (int) Math.round(rect.height / subSample);

		int[] array = new int[width * height];
		int index = 0;

		int x0 = rect.x;
		int y0 = rect.y;

		for (int i = 0; i < height; i++) {
			for (int j = 0; j < width; j++) {
				int xPix = x0 + (int) Math.round(j * subSample);
				int yPix = y0 + (int) Math.round(i * subSample);
				int pixOffset = yPix * iSize.width + xPix;

				if ((xPix >= 0) && (yPix >= 0) && (xPix < iSize.width) && (yPix < iSize.height)) {
					array[index++] = pixOffset;
				} else {
					array[index++] = -1;
				}
			}
		}

		return array;
	}

	/**
	 * Normalizes a negative width or height, then clamps the corners to the image.
	 */
	public Rectangle adjust(Rectangle r) {
		Dimension size = getSize();
		int bitSize = getHeader().getIntValue("BITPIX");

		Point p1 = new Point();
		Point p2 = new Point();

		p1.x = Math.min(r.x, r.x + r.width);
		p1.y = Math.min(r.y, r.y + r.height);
		p2.x = Math.max(r.x, r.x + r.width);
		p2.y = Math.max(r.y, r.y + r.height);

		if (p1.x < 0)
			p1.x = 0;
		if (p1.y < 0)
			p1.y = 0;
		if (p2.x > size.width)
			p2.x = size.width;
		if (p2.y > size.height)
			p2.y = size.height;

		Rectangle rect = new Rectangle(p1.x, p1.y, p2.x - p1.x, p2.y - p1.y);

		return rect;
	}

	/**
	 * Deep copy made by writing to memory and reading back. Returns null on failure.
	 */
	public JFits copy() {
		try {
			ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
			DataOutputStream outStream = new DataOutputStream(byteOut);
			getFits().write(outStream);
			outStream.flush();

			ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
			DataInputStream inStream = new DataInputStream(byteIn);
			JFits jfits = new JFits(inStream);

			inStream.close();
			outStream.close();

			return jfits;
		} catch (Exception e) {
			return null;
		}
	}

	public void save(String filename) {
		try {
			BufferedFile bf = new BufferedFile(filename, "rw");
			getFits().write(bf);
			bf.close();
		} catch (Exception e) {
		}
	}

	/**
	 * Events from units other than the current ones detach this listener. Listeners are notified
	 * either way.
	 */
	@Override
	public void unitsChanged(UnitsChangedEvent evt) {
		// Check to see if the units that fired the event are the current
		// working units.
		if (evt.getUnits() != this.getUnits()) {
			// Units are not correct, remove it.
			evt.getUnits().removeUnitsChangedListener(this);
		}

		// Update the listeners.
		this.evt.fireEvent(this);
	}

}
