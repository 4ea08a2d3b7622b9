/*
 * Tests that share one temporary FITS file, which writeFits creates before any test runs: a 20 ×
 * 10 grid of floats whose values are x + 100y, with a TAN header. Every test opens the file again
 * and covers one path: JFits reading and scaling, the WCS in both directions, cropping, drawing in
 * FitsGraph, and PrecisionImage or FitsImage loading and writing back. Because of the value
 * formula, each expected pixel value can be worked out from its coordinates.
 */
package iras.jfits;

import static org.junit.Assert.*;

import iras.image.fitsimage.FitsImage;
import iras.image.precisionimage.Pixel;
import iras.image.precisionimage.PrecisionImage;
import iras.jfits.graph.FitsGraph;
import iras.jfits.image.FITSImage;
import iras.jfits.image.Histogram;
import iras.jfits.image.ScaleUtils;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.vecmath.Point2d;

import nom.tam.fits.Fits;
import nom.tam.fits.FitsFactory;
import nom.tam.fits.Header;
import nom.tam.fits.BasicHDU;
import nom.tam.util.BufferedFile;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A FITS file written with nom-tam-fits is read by JFits (header, data, histogram, scaling,
 * WCS), shown by FitsGraph and loaded as an image.
 */
public class JFitsTest {
	/**
	 * The largest data value is (W - 1) + 100(H - 1) = 19 + 900 = 919, which the histogram and
	 * scaling asserts rely on.
	 */
	static final int W = 20, H = 10;
	/**
	 * This is written once by writeFits, deleted when the JVM exits, and only read by the tests.
	 */
	static File file;

	/** 20 x 10 floats, value = x + 100 * y, with a TAN header at CRVAL (150, 30). */
	@BeforeClass
	public static void writeFits() throws Exception {
		// The array is indexed [y][x], so the FITS axes become NAXIS1 = W and NAXIS2 = H.
		float[][] data = new float[H][W];
		for (int y = 0; y < H; y++)
			for (int x = 0; x < W; x++)
				data[y][x] = x + 100 * y;
		BasicHDU<?> hdu = FitsFactory.HDUFactory(data);
		Header h = hdu.getHeader();
		h.addValue("CTYPE1", "RA---TAN", "");
		h.addValue("CTYPE2", "DEC--TAN", "");
		// wcsConvertsPixelsAndWorldBothWays expects pixel (10, 5) to map exactly to CRVAL (150,
		// 30).
		h.addValue("CRPIX1", 10.0, "");
		h.addValue("CRPIX2", 5.0, "");
		h.addValue("CRVAL1", 150.0, "");
		h.addValue("CRVAL2", 30.0, "");
		h.addValue("CDELT1", -0.01, "");
		h.addValue("CDELT2", 0.01, "");
		h.addValue("EQUINOX", 2000.0, "");
		h.addValue("OBJECT", "TESTFIELD", "");
		Fits f = new Fits();
		f.addHDU(hdu);
		file = File.createTempFile("image", ".fits");
		file.deleteOnExit();
		// Closing flushes the written data to disk before any test opens the file.
		BufferedFile bf = new BufferedFile(file.getAbsolutePath(), "rw");
		f.write(bf);
		bf.close();
	}

	@Test
	public void readsHeaderDataHistogramAndScaling() {
		JFits fits = new JFits(file.getAbsolutePath());
		assertTrue(fits.isValid());
		assertEquals("TESTFIELD", fits.getHeader().getStringValue("OBJECT"));
		assertEquals(new Dimension(W, H), fits.getSize());
		// The pixel at x 7, y 3 holds 7 + 300 = 307.
		assertEquals(7 + 100 * 3, fits.getValue(new Point(7, 3)), 0);
		assertEquals(0, fits.getValue(new Point(0, 0)), 0);
		assertTrue(fits.getNativeUnits() instanceof iras.units.astronomy.J2000Units);

		Histogram hist = fits.getHistogram();
		assertEquals(0, hist.getMin(), 0);
		assertEquals(919, hist.getMax(), 0);
		assertEquals(W * H, hist.getTotal());

		FITSImage image = new FITSImage(fits);
		BufferedImage b = image.getBufferedImage();
		assertEquals(W, b.getWidth());
		assertEquals(H, b.getHeight());
		// Linear: the lowest value is black, the highest white, rows in FITS order.
		assertEquals(0, b.getRGB(0, 0) & 0xff);
		assertEquals(255, b.getRGB(W - 1, H - 1) & 0xff);
		// Pixel (10, 5) holds 510; 255 × 510 / 919 ≈ 141.5, which rounds to 142.
		assertEquals(Math.round(255 * 510 / 919.0), b.getRGB(10, 5) & 0xff);
		image.setScaleMethod(ScaleUtils.SQRT);
		// The image is read back only after rescale(), once the SQRT method is set; 255 × sqrt(510
		// / 919) ≈ 190.
		image.rescale();
		assertEquals(Math.round(255 * Math.sqrt(510 / 919.0)), image.getBufferedImage().getRGB(10, 5) & 0xff);
	}

	@Test
	public void wcsConvertsPixelsAndWorldBothWays() {
		WCS wcs = new JFits(file.getAbsolutePath()).getWCS();
		Point2d ref = wcs.getPosition(new Point2d(10, 5));
		assertEquals(150, ref.x, 1e-9);
		assertEquals(30, ref.y, 1e-9);
		// 10 pixels along x at -0.01 degrees: TAN gives x = -0.1 degree in the tangent plane.
		Point2d p = wcs.getPosition(new Point2d(20, 5));
		double x = Math.toRadians(-0.1), d0 = Math.toRadians(30);
		assertEquals(150 + Math.toDegrees(Math.atan2(x, Math.cos(d0))), p.x, 1e-9);
		assertEquals(Math.toDegrees(Math.atan2(Math.sin(d0), Math.sqrt(x * x + Math.cos(d0) * Math.cos(d0)))), p.y, 1e-9);
		// A round trip through a fractional pixel must come back within 1e-9.
		Point2d back = wcs.getPixels(wcs.getPosition(new Point2d(3.5, 8.25)));
		assertEquals(3.5, back.x, 1e-9);
		assertEquals(8.25, back.y, 1e-9);
	}

	@Test
	public void cropKeepsPixelsAndTheirWorldCoordinates() {
		JFits fits = new JFits(file.getAbsolutePath());
		// The world position is taken before the crop, so it can be compared after the pixel
		// shifts.
		Point2d world = fits.getCoord(new Point(12, 6));
		fits.crop(new java.awt.Rectangle(4, 2, 10, 6));
		assertEquals(new Dimension(10, 6), fits.getSize());
		// With the crop origin at (4, 2), old pixel (12, 6) becomes (8, 4) and still holds 612.
		assertEquals(12 + 100 * 6, fits.getValue(new Point(8, 4)), 0);
		Point2d after = fits.getCoord(new Point(8, 4));
		assertEquals(world.x, after.x, 1e-3);
		assertEquals(world.y, after.y, 1e-3);
		// The cropped data lives in memory, without a tiler.
		assertEquals(60, fits.getHistogram().getTotal());
	}

	@Test
	public void cropToTheEdgeUnitsWithoutCTYPE1AndAZeroKeyword() {
		JFits fits = new JFits(file.getAbsolutePath());
		// A crop running past the image keeps its last column and row.
		fits.crop(new java.awt.Rectangle(15, 5, 10, 10));
		assertEquals(new Dimension(5, 5), fits.getSize());
		assertEquals(19 + 100 * 9, fits.getValue(new Point(4, 4)), 0);
		// A JFits built from a size alone, with no file, must still report units.
		assertNotNull(new JFits(4, 3).getNativeUnits());

		FitsImage fitsImage = new FitsImage(new PrecisionImage(file.getAbsolutePath()));
		// A zero value must read back as "0".
		fitsImage.addKeyWord("PEDESTAL", 0, "");
		assertEquals("0", fitsImage.getValue("PEDESTAL"));
	}

	@Test
	public void fitsGraphShowsTheImage() throws Exception {
		final JFits fits = new JFits(file.getAbsolutePath());
		final FitsGraph[] graph = new FitsGraph[1];
		final JFrame[] frame = new JFrame[1];
		// The arrays carry the graph and frame out of the anonymous Runnables, which may only
		// capture final locals.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				graph[0] = new FitsGraph(fits);
				frame[0] = new JFrame("FITS");
				frame[0].getContentPane().add(graph[0]);
				frame[0].setSize(300, 200);
				frame[0].setVisible(true);
			}
		});
		try {
			Thread.sleep(500);
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					// The image is refreshed on the event thread after the frame has had time to
					// show.
					graph[0].updateBufferedImage();
				}
			});
			assertNotNull(graph[0].getFitsImage());
			BufferedImage shot = graph[0].getBufferedImage();
			assertTrue(shot.getWidth() > 0);
			int bright = 0;
			for (int y = 0; y < shot.getHeight(); y++)
				for (int x = 0; x < shot.getWidth(); x++)
					if ((shot.getRGB(x, y) & 0xff) > 0)
						bright++;
			assertTrue("image drawn", bright > 0);
		} finally {
			// The frame is disposed in finally, so a failed assert does not leave it open.
			frame[0].dispose();
		}
	}

	@Test
	public void fitsImageLoadsAndWritesTheFile() throws Exception {
		PrecisionImage image = new PrecisionImage(file.getAbsolutePath());
		assertEquals(W, image.getWidth());
		// FITS row 0 is the bottom image row.
		Pixel p = image.get(7, H - 1 - 3);
		assertEquals(307, p.grey(), 0);

		File out = File.createTempFile("j23out", ".fits");
		out.deleteOnExit();
		FitsImage fitsImage = new FitsImage(image);
		fitsImage.addKeyWord("OBSERVER", "h8", "");
		fitsImage.write(out.getAbsolutePath());
		JFits again = new JFits(out.getAbsolutePath());
		// Reading the written file at FITS (7, 3) checks that the writer flips the rows back.
		assertEquals(307, again.getValue(new Point(7, 3)), 0);
		assertEquals("h8", fitsImage.getValue("OBSERVER"));
		// A fractional double or float goes on from the int reading to the double one.
		fitsImage.addKeyWord("EXPTIME", 12.5, "seconds");
		fitsImage.addKeyWord("GAIN", 2.25f, "e/ADU");
		fitsImage.addKeyWord("NCOMBINE", 3, "frames");
		// The int keyword reads back without a decimal point ("3"), while 12.5 and 2.25f keep
		// their fractions.
		assertEquals("12.5", fitsImage.getValue("EXPTIME"));
		assertEquals("2.25", fitsImage.getValue("GAIN"));
		assertEquals("3", fitsImage.getValue("NCOMBINE"));

		// JFits writes a (non-square) image the same way.
		File out2 = File.createTempFile("j23jfits", ".fits");
		out2.deleteOnExit();
		// At 20 × 10, any swap of width and height would move the pixel checked below.
		new JFits(image).write(out2.getAbsolutePath());
		assertEquals(307, new JFits(out2.getAbsolutePath()).getValue(new Point(7, 3)), 0);
	}
}
