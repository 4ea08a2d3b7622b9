/*
 * Builds a small image with known channel values and checks that each buffered filter, modifier
 * and editor panel changes it by the expected numbers. Red rises with x, green rises with y and
 * blue is constant, so a single pixel shows which channel a transform touched and by how much.
 * With a null destination, apply and filter return a new image, and the list test checks that the
 * source stays unchanged.
 */
package iras.imaging.buffered;

import static org.junit.Assert.*;

import iras.components.DoubleJSlider;
import iras.imaging.buffered.filters.BlockFilter;
import iras.imaging.buffered.filters.DifferenceFilter;
import iras.imaging.buffered.filters.FillScaleFilter;
import iras.imaging.buffered.filters.GammaFilter;
import iras.imaging.buffered.filters.MultiScaleFilter;
import iras.imaging.buffered.filters.NormalizeFilter;
import iras.imaging.buffered.filters.UnsharpFilter;
import iras.imaging.buffered.filters.scales.Scale;
import iras.imaging.buffered.modifiers.ContrastModifier;
import iras.imaging.buffered.modifiers.GammaModifier;
import iras.imaging.buffered.modifiers.GreyScaleModifier;
import iras.imaging.buffered.modifiers.ImageModifierList;
import iras.imaging.buffered.modifiers.InvertModifier;
import iras.imaging.buffered.modifiers.ScaleModifier;
import iras.imaging.buffered.modifiers.UnsharpModifier;
import iras.imaging.buffered.modifiers.panels.ScalePanel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.JComboBox;
import javax.swing.JPanel;

import org.junit.Test;

/**
 * The buffered filters and modifiers change an image made here the way their names say.
 */
public class BufferedImagingTest {

	/** 4 x 4 RGB image; pixel (x, y) has red 16 * x, green 16 * y, blue 64. */
	static BufferedImage image() {
		BufferedImage b = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < 4; y++)
			for (int x = 0; x < 4; x++)
				b.setRGB(x, y, (16 * x << 16) | (16 * y << 8) | 64);
		return b;
	}

	static int red(BufferedImage b, int x, int y) {
		return (b.getRGB(x, y) >> 16) & 0xff;
	}

	static int blue(BufferedImage b, int x, int y) {
		return b.getRGB(x, y) & 0xff;
	}

	@Test
	public void modifierListAppliesEachModifierInOrder() throws Exception {
		ImageModifierList list = new ImageModifierList();
		ContrastModifier contrast = new ContrastModifier();
		contrast.setBrightness(2);
		list.addModifier(contrast);
		list.addModifier(new InvertModifier());
		BufferedImage src = image();
		// The modifiers run in the order they were added: contrast first, then invert.
		BufferedImage out = list.apply(src, null);
		// Brightness 2 doubles blue 64 to 128, then invert gives 127; the other order gives 255.
		assertEquals(127, blue(out, 1, 1));
		assertEquals(64, blue(src, 1, 1));
		// Red 48 at (3, 0) doubles to 96 and inverts to 159.
		assertEquals(255 - 2 * 48, red(out, 3, 0));

		BufferedImage grey = new GreyScaleModifier().apply(image(), null);
		// Pixel (3, 2) has red 48, green 32 and blue 64. The luma weights give 40.43, which rounds
		// to 40.
		int g = (int) Math.round(0.299 * 48 + 0.587 * 32 + 0.114 * 64);
		// Multiplying by 0x10101 copies the grey value into all three channels.
		assertEquals(g * 0x10101, grey.getRGB(3, 2) & 0xffffff);

		GammaModifier gamma = new GammaModifier();
		gamma.setGamma(2);
		// Gamma 2 raises the normalised value to the power 1/2: 255 * sqrt(64 / 255) is about
		// 127.7, which rounds to 128.
		assertEquals(Math.round(255 * Math.sqrt(64 / 255.0)), blue(gamma.apply(image(), null), 0, 0));

		ScaleModifier scale = new ScaleModifier();
		scale.setNorm(255);
		BufferedImage scaled = scale.apply(image(), null);
		// Auto range 0..64: red 48 becomes 48 * 255 / 64.
		assertEquals(48 * 255 / 64, red(scaled, 3, 0));

		UnsharpModifier unsharp = new UnsharpModifier();
		unsharp.setAmount(1);
		unsharp.setThreshold(0);
		BufferedImage sharp = unsharp.apply(image(), null);
		// With threshold 0, the brightest red pixel at the edge ends above 48 and the darkest
		// stays at 0.
		assertTrue(red(sharp, 3, 0) > 48);
		assertTrue(red(sharp, 0, 0) == 0);

		// The file chooser's save and load paths go through ImageOp.
		File f = File.createTempFile("image", ".png");
		f.deleteOnExit();
		ImageOp.saveImage(f.getAbsolutePath(), out);
		// PNG keeps pixels exactly, so a pixel can be compared for equality.
		assertEquals(out.getRGB(2, 3), ImageOp.loadImage(f.getAbsolutePath()).getRGB(2, 3));
		assertTrue(new ImageFilter().accept(f));

		// A component is captured as it paints and written in the format of the suffix.
		JPanel panel = new JPanel();
		panel.setBackground(java.awt.Color.RED);
		panel.setSize(20, 10);
		BufferedImage shot = ScreenImage.createImage(panel);
		File jpg = File.createTempFile("image", ".jpg");
		jpg.deleteOnExit();
		ScreenImage.writeImage(shot, jpg.getAbsolutePath());
		BufferedImage back = ImageOp.loadImage(jpg.getAbsolutePath());
		assertEquals(20, back.getWidth());
		// JPEG shifts values slightly, so the red background is tested against a bound rather than
		// for equality.
		assertTrue(red(back, 5, 5) > 240);
	}

	@Test
	public void filtersChangeTheImageAsNamed() {
		BufferedImage n = new NormalizeFilter().filter(image(), null);
		// Each channel is stretched to 0..255 on its own. Red 0..48 gives 16 * 255 / 48 = 85 at x
		// = 1, and constant blue 64 becomes 255.
		assertEquals(255, red(n, 3, 0));
		assertEquals(85, red(n, 1, 0));
		assertEquals(255, blue(n, 0, 0));

		BlockFilter block = new BlockFilter();
		block.setBlockSize(2);
		BufferedImage blocks = block.filter(image(), null);
		// Each 2 by 2 block takes the colour of its top-left pixel, so (3, 3) copies (2, 2) and
		// (1, 3) copies (0, 2).
		assertEquals(image().getRGB(2, 2), blocks.getRGB(3, 3));
		assertEquals(image().getRGB(0, 2), blocks.getRGB(1, 3));

		FillScaleFilter fill = new FillScaleFilter();
		fill.setDimensions(new Dimension(8, 4));
		BufferedImage filled = fill.filter(image(), null);
		// Scaled to fit 8 by 4, the square source is limited by the height and stays 4 by 4.
		assertEquals(4, filled.getWidth());
		assertEquals(4, filled.getHeight());

		BufferedImage same = new DifferenceFilter().filter(image(), image());
		// Identical images differ by 0 everywhere, which shows as about 127, the middle of 0..255.
		assertEquals(127, red(same, 2, 2), 1);

		BufferedImage bright = image();
		// Source and destination are the same image, and gamma 1 leaves each pixel as it was.
		new GammaFilter(1).filter(bright, bright);
		assertEquals(image().getRGB(1, 2), bright.getRGB(1, 2));

		// Without a difference of at least the threshold, unsharp leaves pixels as they are.
		UnsharpFilter unsharp = new UnsharpFilter();
		unsharp.setThreshold(200);
		assertEquals(image().getRGB(3, 0), unsharp.filter(image(), null).getRGB(3, 0));
	}

	@Test
	public void greyImagesDestinationsAndLogScale() {
		// A one-band grey image is stretched like a colour one.
		BufferedImage grey = new BufferedImage(2, 1, BufferedImage.TYPE_BYTE_GRAY);
		grey.getRaster().setSample(0, 0, 0, 51);
		grey.getRaster().setSample(1, 0, 0, 17);
		BufferedImage n = new NormalizeFilter().filter(grey, null);
		// The grey samples 51 and 17 stretch to 255 and 17 * 255 / 51 = 85.
		assertEquals(255, n.getRaster().getSample(0, 0, 0));
		assertEquals(85, n.getRaster().getSample(1, 0, 0));

		// A given destination receives the scaled source; log maps the top of the range 0..64 to the norm.
		BufferedImage dst = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
		new MultiScaleFilter(255, Scale.LOG).filter(image(), dst);
		assertEquals(255, blue(dst, 0, 0), 1);
		// ln 48 / ln 64 is about 0.93, so red 48 becomes about 237.
		assertEquals(255 * Math.log(48) / Math.log(64), red(dst, 3, 0), 1);

		// Given bounds 16..48, values are shifted by the minimum: 32 maps to half the norm, 48 to the norm.
		BufferedImage lin = new MultiScaleFilter(255, Scale.LINEAR, 16, 48).filter(image(), null);
		// Red 32 gives (32 - 16) / (48 - 16) = 0.5 of 255, or 127.5, which is within 1 of 127.
		assertEquals(127, red(lin, 2, 0), 1);
		assertEquals(255, red(lin, 3, 0), 1);
	}

	@Test
	public void panelsEditTheirModifier() {
		GammaModifier gamma = new GammaModifier();
		JPanel panel = (JPanel) gamma.getPanel();
		// Setting the slider writes through to the modifier's gamma.
		find(panel, DoubleJSlider.class).setDoubleValue(1.5);
		assertEquals(1.5, gamma.getGamma(), 1e-3);

		ScaleModifier scale = new ScaleModifier();
		ScalePanel scalePanel = new ScalePanel(scale);
		// Selecting index 2 in the panel's combo box sets scale type 2.
		find(scalePanel, JComboBox.class).setSelectedIndex(2);
		assertEquals(2, scale.getScaleType());
	}

	/**
	 * Searches depth first in component order and returns the first component of the given type at
	 * any nesting level, or null when none matches.
	 */
	static <T> T find(Container c, Class<T> type) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child))
				return type.cast(child);
			if (child instanceof Container) {
				T t = find((Container) child, type);
				if (t != null)
					return t;
			}
		}
		return null;
	}
}
