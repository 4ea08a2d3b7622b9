package iras.imaging;

import static org.junit.Assert.*;

import iras.image.precisionimage.PrecisionImage;
import iras.image.precisionimage.filters.CropFilter;
import iras.image.precisionimage.filters.RotateFilter;
import iras.image.precisionimage.filters.ScaleFilter;
import iras.imaging.buffered.filters.BlockFilter;
import iras.imaging.buffered.filters.ContrastFilter;
import iras.imaging.old.filters.LevelsFilter;
import iras.jfits.FitsImageAttributes;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import org.junit.Test;

/**
 * Rules of the filters: transfer functions, ranges, in-place use, edges and indexed images.
 */
public class FilterRulesTest {

	static BufferedImage grey(int... values) {
		BufferedImage b = new BufferedImage(values.length, 1, BufferedImage.TYPE_INT_RGB);
		for (int i = 0; i < values.length; i++)
			b.setRGB(i, 0, values[i] * 0x10101);
		return b;
	}

	@Test
	public void bufferedFiltersWorkInPlaceAndOnIndexedImages() {
		// Contrast spreads about middle grey: 64 with contrast 2 becomes (64/255 - 0.5) * 2 + 0.5.
		ContrastFilter contrast = new ContrastFilter();
		contrast.setContrast(2);
		BufferedImage b = grey(64, 128, 250);
		contrast.filter(b, b);
		assertEquals(Math.round(255 * ((64 / 255f - 0.5f) * 2 + 0.5f)), b.getRGB(0, 0) & 0xff);
		// 250 gives (250/255 - 0.5) * 2 + 0.5, about 1.46, which is clamped to 255.
		assertEquals(255, b.getRGB(2, 0) & 0xff);

		// A transform filter reads the whole source before writing, so in place is safe.
		BlockFilter block = new BlockFilter();
		block.setBlockSize(3);
		BufferedImage r = grey(10, 20, 30, 40, 50);
		block.filter(r, r);
		// Blocks of 3 start at 0 and 3: pixel 2 takes 10 and pixel 4 takes 40.
		assertEquals(10, r.getRGB(2, 0) & 0xff);
		assertEquals(40, r.getRGB(4, 0) & 0xff);

		// An indexed image keeps its pixels and gets an inverted colour table.
		BufferedImage indexed = new BufferedImage(2, 1, BufferedImage.TYPE_BYTE_INDEXED);
		indexed.setRGB(0, 0, 0xff0000);
		BufferedImage inv = new iras.imaging.buffered.filters.InvertFilter().filter(indexed, null);
		assertTrue(inv.getColorModel() instanceof java.awt.image.IndexColorModel);
		// Red 0xff0000 inverts to cyan.
		assertEquals(0x00ffff, inv.getRGB(0, 0) & 0xffffff);
	}

	@Test
	public void attributesApplyLevelsThenContrastToACopy() {
		FitsImageAttributes att = new FitsImageAttributes();
		att.add(new LevelsFilter());
		att.add(new iras.imaging.old.filters.ContrastFilter());
		BufferedImage src = grey(50, 100, 150);
		// Unset levels (-1) and neutral contrast leave the image as it is.
		assertEquals(100, att.apply(src).getRGB(1, 0) & 0xff);
		att.setMinScale(50);
		att.setMaxScale(150);
		att.setInvert(true);
		BufferedImage out = att.apply(src);
		// 100 is half way between the levels: 128 after stretching, 127 after inverting.
		assertEquals(127, out.getRGB(1, 0) & 0xff);
		// 50 is at the low level, so it maps to 0 and then inverts to 255.
		assertEquals(255, out.getRGB(0, 0) & 0xff);
		// apply works on a copy.
		assertEquals(100, src.getRGB(1, 0) & 0xff);
	}

	@Test
	public void precisionFiltersKeepTheirRanges() {
		ScaleFilter scale = new ScaleFilter();
		scale.setAutoScale(false);
		scale.setMinValue(10);
		scale.setMaxValue(20);
		scale.setNorm(100);
		PrecisionImage s = new PrecisionImage(3, 1);
		s.set(0, 0, 5, 15, 25);
		scale.filter(s);
		// Range 10..20 onto 0..100: 5 is clamped to 0, 15 gives 50 and 25 is clamped to 100.
		assertEquals(0, s.get(0, 0).r(), 0);
		assertEquals(50, s.get(0, 0).g(), 1e-12);
		assertEquals(100, s.get(0, 0).b(), 0);

		// A crop rectangle is cut to the image; one wholly outside leaves it as it is.
		CropFilter crop = new CropFilter();
		crop.setRectangle(new Rectangle(2, -5, 10, 10));
		PrecisionImage c = new PrecisionImage(4, 2);
		crop.filter(c);
		// (2, -5, 10, 10) cut to the 4 x 2 image leaves (2, 0, 2, 2).
		assertEquals(2, c.getWidth());
		assertEquals(2, c.getHeight());
		crop.setRectangle(new Rectangle(50, 50, 3, 3));
		crop.filter(c);
		assertEquals(2, c.getWidth());

		// 90 degrees counter-clockwise: the pixel right of the centre goes above it.
		PrecisionImage r = new PrecisionImage(3, 3);
		r.set(2, 1, 9, 9, 9);
		RotateFilter rotate = new RotateFilter();
		rotate.setAngle(90);
		rotate.filter(r);
		assertEquals(9, r.get(1, 0).r(), 0);
		assertEquals(0, r.get(2, 1).r(), 0);
	}
}
