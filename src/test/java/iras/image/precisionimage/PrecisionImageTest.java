/*
 * Runs each precision-image modifier on small known images and checks chosen pixels against values
 * worked out by hand. It also checks that a modifier panel and the properties dialog stay tied to
 * the objects they edit. The second test builds five gradient frames and writes them as QuickTime
 * movies through Encoder and through MOVWriter, and three of them as a DDS 3D texture. The outputs
 * are verified by file size and header fields, and by frame size and count from ffprobe, or from
 * the movie's own boxes when ffprobe cannot start.
 */
package iras.image.precisionimage;

import static org.junit.Assert.*;

import iras.DDS.DDSTexture3D;
import iras.image.precisionimage.dialogs.ImagePropertiesDialog;
import iras.image.precisionimage.modifiers.ClampModifier;
import iras.image.precisionimage.modifiers.ColorModifier;
import iras.image.precisionimage.modifiers.ContourModifier;
import iras.image.precisionimage.modifiers.CropModifier;
import iras.image.precisionimage.modifiers.GaussianModifier;
import iras.image.precisionimage.modifiers.GreyModifier;
import iras.image.precisionimage.modifiers.ImageModifierList;
import iras.image.precisionimage.modifiers.InvertModifier;
import iras.image.precisionimage.modifiers.NormalizeModifier;
import iras.image.precisionimage.modifiers.RotationModifier;
import iras.image.precisionimage.modifiers.ScaleModifier;
import iras.image.precisionimage.modifiers.SizeModifier;
import iras.image.precisionimage.modifiers.TranslateModifier;
import iras.image.precisionimage.modifiers.ZoomModifier;
import iras.image.precisionimage.modifiers.panels.ClampPanel;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import javax.swing.JSpinner;

import org.junit.Test;

/**
 * The precision image modifiers, the movie writers and the DDS 3D texture writer.
 */
public class PrecisionImageTest {

	/** 6 x 4 grey ramp: pixel (x, y) = 10 * x + y. */
	static PrecisionImage ramp() {
		// Values run from 0 at (0, 0) to 53 at (5, 3).
		PrecisionImage p = new PrecisionImage(6, 4);
		for (int y = 0; y < 4; y++)
			for (int x = 0; x < 6; x++)
				p.set(x, y, 10 * x + y, 10 * x + y, 10 * x + y);
		return p;
	}

	static double v(PrecisionImage p, int x, int y) {
		// Only red is read, which is enough because ramp sets all three channels equal.
		return p.get(x, y).r();
	}

	@Test
	public void modifiersChangeAnImage() {
		ImageModifierList list = new ImageModifierList();
		InvertModifier invert = new InvertModifier();
		NormalizeModifier normalize = new NormalizeModifier();
		list.addModifier(invert);
		list.addModifier(normalize);
		PrecisionImage src = ramp();
		// The list applies invert and then normalize, producing a result separate from src, which
		// must still hold 0 at (0, 0).
		PrecisionImage out = list.apply(src, null);
		// Invert mirrors 0..53 (53 - v), then normalize stretches 0..53 onto 0..255.
		assertEquals(255, v(out, 0, 0), 1e-9);
		assertEquals(0, v(out, 5, 3), 1e-9);
		assertEquals(0, v(src, 0, 0), 0);

		ClampModifier clamp = new ClampModifier();
		clamp.getFilter().setMin(5);
		clamp.getFilter().setMax(20);
		PrecisionImage c = ramp();
		// The pixel at (0, 0), value 0, is raised to 5, and the pixel at (5, 3), value 53, is
		// lowered to 20.
		clamp.apply(c);
		assertEquals(5, v(c, 0, 0), 0);
		assertEquals(20, v(c, 5, 3), 0);

		ColorModifier color = new ColorModifier();
		color.getFilter().setContrast(2);
		color.getFilter().setBrightness(1);
		PrecisionImage col = ramp();
		// Pixel (2, 1) holds 21, so it becomes 2 * 21 + 1 = 43.
		color.apply(col);
		assertEquals(2 * 21 + 1, v(col, 2, 1), 0);

		CropModifier crop = new CropModifier();
		crop.getFilter().setRectangle(new Rectangle(2, 1, 3, 2));
		PrecisionImage cr = ramp();
		// The new origin is old pixel (2, 1), value 21, and the width is 3.
		crop.apply(cr);
		assertEquals(3, cr.getWidth());
		assertEquals(21, v(cr, 0, 0), 0);

		ZoomModifier zoom = new ZoomModifier();
		zoom.getFilter().setScale(2);
		PrecisionImage z = ramp();
		// A scale of 2 halves 6 x 4 to 3 x 2.
		zoom.apply(z);
		assertEquals(3, z.getWidth());
		assertEquals(2, z.getHeight());

		SizeModifier size = new SizeModifier();
		size.getFilter().setWidth(12);
		size.getFilter().setHeight(8);
		PrecisionImage s = ramp();
		// Growing to 12 x 8 must leave the last pixel (11, 7) equal to the old last pixel (5, 3),
		// which is 53.
		size.apply(s);
		assertEquals(12, s.getWidth());
		assertEquals(v(ramp(), 5, 3), v(s, 11, 7), 1e-9);

		TranslateModifier translate = new TranslateModifier();
		translate.getFilter().setOffset(new Point(1, 0));
		PrecisionImage t = ramp();
		// Shifting one pixel in x moves old (0, 2), value 2, to (1, 2) and leaves the vacated (0,
		// 2) at 0.
		translate.apply(t);
		assertEquals(0, v(t, 0, 2), 0);
		assertEquals(2, v(t, 1, 2), 0);

		RotationModifier rotate = new RotationModifier();
		rotate.getFilter().setAngle(180);
		PrecisionImage r = ramp();
		// A half turn brings old (5, 3), value 53, to (0, 0).
		rotate.apply(r);
		assertEquals(53, v(r, 0, 0), 0);

		GreyModifier grey = new GreyModifier();
		PrecisionImage gr = new PrecisionImage(1, 1);
		gr.set(0, 0, 30, 60, 90);
		// Blue must become 60, the mean of 30, 60 and 90.
		grey.apply(gr);
		assertEquals(60, gr.get(0, 0).b(), 0);

		ScaleModifier scale = new ScaleModifier();
		scale.getFilter().setScaleType(2);
		scale.getFilter().setNorm(1);
		PrecisionImage sq = ramp();
		scale.apply(sq);
		// Pixel (2, 1) holds 21 on a range of 0..53, and with norm 1 it must become the square
		// root of 21 / 53.
		assertEquals(Math.sqrt(21 / 53.0), v(sq, 2, 1), 1e-9);

		GaussianModifier gauss = new GaussianModifier();
		gauss.getFilter().setRadius(4, 0);
		PrecisionImage g = new PrecisionImage(15, 2);
		// A single spike of 100 at (7, 0) in an otherwise black 15 x 2 image shows the blur's
		// spread and total.
		g.set(7, 0, 100, 100, 100);
		gauss.apply(g);
		// FWHM 4 along x only: two pixels out is half the peak, the sum stays, row 1 stays dark.
		assertEquals(0.5, v(g, 9, 0) / v(g, 7, 0), 1e-9);
		double sum = 0;
		for (int x = 0; x < 15; x++)
			sum += v(g, x, 0);
		assertEquals(100, sum, 1e-9);
		assertEquals(0, v(g, 7, 1), 0);

		ContourModifier contour = new ContourModifier();
		contour.getFilter().setLevels(2);
		contour.getFilter().setColor(Color.RED);
		PrecisionImage ct = ramp();
		contour.apply(ct);
		Pixel edge = ct.get(2, 0);
		// Pixel (2, 0), value 20, is expected to be painted pure red, while (0, 0) keeps its ramp
		// value.
		assertEquals(255, edge.r(), 0);
		assertEquals(0, edge.g(), 0);
		assertEquals(v(ramp(), 0, 0), v(ct, 0, 0), 0);

		// The panel edits its modifier.
		ClampPanel panel = new ClampPanel(clamp);
		((JSpinner) panel.getComponent(1)).setValue(7.0);
		// Component 1 is taken to be the minimum spinner, and setting it must reach the shared
		// clamp filter at once.
		assertEquals(7, clamp.getFilter().getMin(), 0);

		// The properties dialog follows the list it edits.
		ImageModifierList edited = new ImageModifierList();
		// The dialog is built before the modifier is added, so a count of 1 later shows it reads
		// the live list, not a snapshot.
		ImagePropertiesDialog dialog = new ImagePropertiesDialog(null, false, ramp(), edited);
		edited.addModifier(new GreyModifier());
		javax.swing.JList<?> shown = null;
		java.util.ArrayDeque<java.awt.Component> todo = new java.util.ArrayDeque<java.awt.Component>();
		todo.add(dialog.getContentPane());
		// A breadth-first walk of the content pane keeps the last JList it meets.
		while (!todo.isEmpty()) {
			java.awt.Component next = todo.poll();
			if (next instanceof javax.swing.JList)
				shown = (javax.swing.JList<?>) next;
			else if (next instanceof java.awt.Container)
				todo.addAll(java.util.Arrays.asList(((java.awt.Container) next).getComponents()));
		}
		assertEquals(1, shown.getModel().getSize());
		dialog.dispose();
	}

	@Test
	public void writersMakeAMovieAndADDSFile() throws Exception {
		ArrayList<BufferedImage> frames = new ArrayList<BufferedImage>();
		for (int i = 0; i < 5; i++) {
			PrecisionImage p = new PrecisionImage(64, 48);
			for (int x = 0; x < 64; x++)
				for (int y = 0; y < 48; y++)
					p.set(x, y, 40 * i, 4 * x, 5 * y);
			frames.add(p.getBufferedImage());
		}
		File mov = File.createTempFile("movie", ".mov");
		mov.deleteOnExit();
		new Encoder().createMOV(10, frames, mov.getAbsolutePath());
		// The result reads width, height, frame count.
		assertEquals("64,48,5", probe(mov));

		File mov2 = File.createTempFile("j25w", ".mov");
		mov2.deleteOnExit();
		MOVWriter writer = new MOVWriter(64, 48, 10, mov2.getAbsolutePath());
		writer.open();
		for (BufferedImage b : frames)
			writer.writeImage(b);
		writer.close();
		assertEquals("64,48,5", probe(mov2));

		File dds = File.createTempFile("texture", ".dds");
		dds.deleteOnExit();
		DDSTexture3D texture = new DDSTexture3D();
		texture.setImages(new BufferedImage[] { frames.get(0), frames.get(1), frames.get(2) });
		texture.write(dds.getAbsolutePath());
		// A 128-byte block plus 4 bytes per pixel for three 64 x 48 images comes to 128 + 36864 =
		// 36992 bytes.
		assertEquals(128 + 3 * 64 * 48 * 4, dds.length());
		DataInputStream in = new DataInputStream(new FileInputStream(dds));
		int[] head = new int[8];
		for (int i = 0; i < 8; i++)
			head[i] = Integer.reverseBytes(in.readInt());
		in.close();
		assertEquals(0x20534444, head[0]);
		assertEquals(124, head[1]);
		// In the DDS header layout, indices 3, 4 and 6 hold height, width and depth.
		assertEquals(48, head[3]);
		assertEquals(64, head[4]);
		assertEquals(3, head[6]);
	}

	/**
	 * width,height,frames of the movie's video stream as ffprobe reads them, or where ffprobe is
	 * not installed, as the QuickTime track header (tkhd) and sample size table (stsz) give them.
	 */
	static String probe(File f) throws Exception {
		Process p;
		try {
			// Counting decoded frames of the first video stream with csv=p=0 prints a bare "w,h,n"
			// line.
			p = new ProcessBuilder("ffprobe", "-v", "error", "-count_frames", "-select_streams", "v:0", "-show_entries",
					"stream=width,height,nb_read_frames", "-of", "csv=p=0", f.getAbsolutePath()).redirectErrorStream(true).start();
		} catch (java.io.IOException noProbe) {
			// Reaching this fallback means start() could not launch ffprobe.
			java.nio.ByteBuffer b = java.nio.ByteBuffer.wrap(java.nio.file.Files.readAllBytes(f.toPath()));
			// ISO-8859-1 maps each byte to one char, so string indices equal byte offsets in the
			// buffer.
			String text = new String(b.array(), "ISO-8859-1");
			// indexOf finds a four-letter box type, and stepping back 4 reaches the box's size
			// field at the start of the box.
			int tkhd = text.indexOf("tkhd") - 4, stsz = text.indexOf("stsz") - 4;
			return (b.getInt(tkhd + 84) >> 16) + "," + (b.getInt(tkhd + 88) >> 16) + "," + b.getInt(stsz + 16);
		}
		BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()));
		// Errors are merged into the output, so a failure puts a message here instead of the
		// numbers; the first line is read before waitFor.
		String line = r.readLine();
		p.waitFor();
		return line == null ? "" : line.trim();
	}
}
