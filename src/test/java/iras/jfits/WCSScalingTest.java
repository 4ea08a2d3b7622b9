package iras.jfits;

import static org.junit.Assert.*;

import iras.jfits.image.Histogram;
import iras.jfits.image.ScaleUtils;

import java.awt.Rectangle;

import javax.vecmath.Point2d;

import nom.tam.fits.Header;

import org.junit.Test;

/**
 * Rules of the WCS conversions, the histogram and the display scales.
 */
public class WCSScalingTest {

	/**
	 * Builds a header with reference pixel (50, 40) at world (10, -20). The remaining cards come
	 * as key and Double pairs.
	 */
	static Header header(String ctype1, String ctype2, Object... cards) throws Exception {
		Header h = new Header();
		h.addValue("CTYPE1", ctype1, "");
		h.addValue("CTYPE2", ctype2, "");
		h.addValue("CRPIX1", 50.0, "");
		h.addValue("CRPIX2", 40.0, "");
		h.addValue("CRVAL1", 10.0, "");
		h.addValue("CRVAL2", -20.0, "");
		for (int i = 0; i < cards.length; i += 2)
			h.addValue((String) cards[i], (Double) cards[i + 1], "");
		return h;
	}

	@Test
	public void rotationByCROTA2MatchesTheCDMatrix() throws Exception {
		double r = Math.toRadians(30), d1 = -0.002, d2 = 0.003;
		// CDELT with CROTA2 = 30 must give the same positions as a CD matrix built from the same
		// scales and angle.
		WCS rot = new WCS(header("RA---TAN", "DEC--TAN", "CDELT1", d1, "CDELT2", d2, "CROTA2", 30.0));
		WCS cd = new WCS(header("RA---TAN", "DEC--TAN", "CD1_1", d1 * Math.cos(r), "CD1_2", -d2 * Math.sin(r),
				"CD2_1", d1 * Math.sin(r), "CD2_2", d2 * Math.cos(r)));
		Point2d a = rot.getPosition(new Point2d(80, 15));
		Point2d b = cd.getPosition(new Point2d(80, 15));
		assertEquals(b.x, a.x, 1e-12);
		assertEquals(b.y, a.y, 1e-12);
		Point2d back = rot.getPixels(a);
		assertEquals(80, back.x, 1e-8);
		assertEquals(15, back.y, 1e-8);
	}

	@Test
	public void sinAndLinearProjections() throws Exception {
		WCS sin = new WCS(header("RA---SIN", "DEC--SIN", "CDELT1", -0.01, "CDELT2", 0.01));
		// 20 pixels up: y = 0.2 degree in the plane; SIN puts it at asin(y cos d0 + sin d0 sqrt(1 - y^2)).
		double y = Math.toRadians(0.2), d0 = Math.toRadians(-20);
		// Pixel (50, 60) is 20 rows above CRPIX2 = 40. 20 * 0.01 = 0.2 degree, while x stays on
		// the reference RA of 10.
		Point2d p = sin.getPosition(new Point2d(50, 60));
		assertEquals(10, p.x, 1e-9);
		assertEquals(Math.toDegrees(Math.asin(y * Math.cos(d0) + Math.sin(d0) * Math.sqrt(1 - y * y))), p.y, 1e-9);
		// A point on the far side of the sphere has no pixel.
		assertTrue(Double.isNaN(sin.getPixels(new Point2d(190, 20)).x));

		WCS linear = new WCS(header("X", "Y", "CDELT1", 2.0, "CDELT2", 0.5));
		// (53 - 50) * 2 + 10 = 16 and (44 - 40) * 0.5 - 20 = -18.
		Point2d l = linear.getPosition(new Point2d(53, 44));
		assertEquals(16, l.x, 1e-12);
		assertEquals(-18, l.y, 1e-12);
	}

	@Test
	public void histogramAndScales() {
		float[] data = new float[100];
		for (int i = 0; i < 100; i++)
			data[i] = i < 90 ? 0 : 100 + i;
		data[5] = Float.NaN;
		// Physical values are 2 * raw + 1; NaN is left out.
		Histogram h = ScaleUtils.computeHistogram(data, 1, 2);
		assertEquals(99, h.getTotal());
		assertEquals(1, h.getMin(), 0);
		// The largest raw value 199 becomes 2 * 199 + 1 = 399.
		assertEquals(399, h.getMax(), 0);
		assertEquals(1, h.getValue(0.5), 1);
		// All 89 zeros become 1, which is at or below 2.
		assertEquals(89 / 99.0, h.getFraction(2), 1e-9);

		assertEquals(0, ScaleUtils.scale(1, 1, 399, ScaleUtils.LOG, h), 0);
		assertEquals(1, ScaleUtils.scale(399, 1, 399, ScaleUtils.LOG, h), 1e-12);
		// Value 200 sits halfway between 1 and 399, so t = 0.5. The 999 makes the top end
		// log10(1000) / 3 = 1.
		assertEquals(Math.log10(1 + 999 * 0.5) / 3, ScaleUtils.scale(200, 1, 399, ScaleUtils.LOG, h), 1e-12);
		// Square of the halfway point: 0.5 * 0.5 = 0.25.
		assertEquals(0.25, ScaleUtils.scale(200, 1, 399, ScaleUtils.SQUARE, h), 1e-12);
		// Values outside the cut levels are cut to the ends.
		assertEquals(1, ScaleUtils.scale(1000, 1, 399, ScaleUtils.LINEAR, h), 0);
		// Histogram equalization: most pixels are at the bottom, so just above it is already bright.
		assertTrue(ScaleUtils.scale(2, 1, 399, ScaleUtils.HISTEQ, h) > 0.85);
		// Equal low and high cuts give 0 instead of dividing by zero.
		assertEquals(0, ScaleUtils.scale(5, 5, 5, ScaleUtils.LINEAR, h), 0);
	}

	@Test
	public void subsetSamplesTheWindowAndMarksPixelsOutside() {
		JFits fits = new JFits(7, 7);
		// A step of 2 over the 7 * 7 image.
		float[] all = fits.getSubset(new Rectangle(0, 0, 7, 7), 2);
		// Width floored, height rounded: 3 columns, 4 rows.
		assertEquals(12, all.length);
		assertEquals(0, all[0], 0);
		// Column -1 lies outside the image and comes back as NaN. Column 0 holds 0.
		float[] edge = fits.getSubset(new Rectangle(-1, 6, 2, 1));
		assertTrue(Float.isNaN(edge[0]));
		assertEquals(0, edge[1], 0);
	}
}
