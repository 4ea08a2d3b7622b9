/*
 * Opens a TestFrame, finds its ChartContainer by walking the component tree, and checks the
 * chart's five points, its auto range and its painting. It then saves the points as ASCII and
 * imports them back, checks that a failed save prints a message, and saves the chart as an image.
 * A second test feeds synthetic mouse events to the panel's listeners to drag a point. Both tests
 * dispose of the frame in a finally block, so a failed assertion does not leave a window open.
 */
package iras.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import iras.chart.commands.ImportPointsCommand;
import iras.chart.commands.SaveAsciiCommand;
import iras.chart.commands.SaveImageCommand;
import iras.chart.components.ChartContainer;
import iras.chart.data.PointData;
import iras.chart.io.AsciiFile;
import iras.chart.painters.Painter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;

/** The chart window, saving as ASCII and importing, saving as an image. */
public class ChartJobTest {

	/**
	 * Counts near-pure red pixels (red above 200, green and blue below 100); a count above 20 is
	 * taken to mean that the red points were drawn.
	 */
	private static int countRed(BufferedImage image) {
		int n = 0;
		for (int x = 0; x < image.getWidth(); x++)
			for (int y = 0; y < image.getHeight(); y++)
			{
				Color c = new Color(image.getRGB(x, y));
				if (c.getRed() > 200 && c.getGreen() < 100 && c.getBlue() < 100)
					n++;
			}
		return n;
	}

	/**
	 * Searches the component tree depth-first and returns the first ChartContainer found, or null
	 * if there is none.
	 */
	private static ChartContainer findContainer(Component c) {
		if (c instanceof ChartContainer)
			return (ChartContainer) c;
		if (c instanceof java.awt.Container)
			for (Component child : ((java.awt.Container) c).getComponents()) {
				ChartContainer found = findContainer(child);
				if (found != null)
					return found;
			}
		return null;
	}

	@Test
	public void chartWindowShowsFiveRedPoints() throws Exception {
		TestFrame frame = new TestFrame();
		try {
			// Validating lays out the frame so the panel has a real size; without this, a
			// BufferedImage built from a zero width or height would throw.
			frame.validate();
			ChartContainer container = findContainer(frame);
			assertNotNull(container);
			Chart chart = container.getChart();
			// The frame's first data set holds the points (i, i - 10) for i from 0 to 4.
			PointData data = (PointData) chart.getData().get(0);
			assertEquals(5, data.size());
			for (int i = 0; i < 5; i++)
				assertEquals(new Point2D.Double(i, i - 10), data.getPoint(i));
			// Auto range pads both axes by 10% of the span.
			assertEquals(new Point2D.Double(-0.4, -10.4), chart.getParameters().getMin());
			// Both axes span 4 (x 0 to 4, y -10 to -6), so 0.4 is added on each side, giving x up
			// to 4.4 and y up to -5.6.
			assertEquals(4.4, chart.getParameters().getMax().getX(), 1e-9);
			assertEquals(-5.6, chart.getParameters().getMax().getY(), 1e-9);

			Component panel = container.getChartPanel();
			BufferedImage image = new BufferedImage(panel.getWidth(), panel.getHeight(),
					BufferedImage.TYPE_INT_RGB);
			// Paints the panel into an offscreen image, so the test does not depend on the screen.
			panel.paint(image.createGraphics());
			assertTrue(countRed(image) > 20);

			// The saved ASCII file imports back to the same points.
			File ascii = File.createTempFile("chart", ".txt");
			ascii.deleteOnExit();
			new SaveAsciiCommand().execute(chart, ascii.getPath());
			AsciiFile file = new AsciiFile();
			file.setFilename(ascii.getPath());
			PointData read = new PointData("read");
			// Importing into a fresh PointData shows that the saved file alone carries the points,
			// in the same order.
			new ImportPointsCommand().execute(read, file);
			assertEquals(5, read.size());
			for (int i = 0; i < 5; i++)
				assertEquals(data.getPoint(i), read.getPoint(i));

			// A file that cannot be opened is reported, as a failed image save is.
			java.io.PrintStream stdout = System.out;
			java.io.ByteArrayOutputStream printed = new java.io.ByteArrayOutputStream();
			// Captures System.out with autoflush so the printed error can be measured; the
			// original stream is restored in the finally block.
			System.setOut(new java.io.PrintStream(printed, true));
			try {
				// The path lies under a regular file, so it cannot be opened; the command is
				// expected to print a message rather than throw, both for the whole chart and for
				// one data set.
				new SaveAsciiCommand().execute(chart, new File(ascii, "x.txt").getPath());
				assertTrue(printed.size() > 0);
				printed.reset();
				new SaveAsciiCommand().execute(data, new File(ascii, "x.txt").getPath());
				assertTrue(printed.size() > 0);
			} finally {
				System.setOut(stdout);
			}

			// The saved image reads back at the asked size and shows the red points.
			File png = File.createTempFile("chart", ".png");
			png.deleteOnExit();
			// The image is saved at the requested 321 by 234 pixels, independent of the panel's
			// size.
			new SaveImageCommand().execute(chart, png.getPath(), new Dimension(321, 234));
			BufferedImage saved = ImageIO.read(png);
			assertEquals(321, saved.getWidth());
			assertEquals(234, saved.getHeight());
			assertTrue(countRed(saved) > 20);
			assertEquals(Color.RED, data.getParameters().getColor());
		} finally {
			frame.dispose();
		}
	}

	/** The toolbar's default grab tool drags the point under the press to the release. */
	@Test
	public void grabToolDragsThePressedPoint() {
		TestFrame frame = new TestFrame();
		try {
			frame.validate();
			ChartContainer container = findContainer(frame);
			Chart chart = container.getChart();
			PointData data = (PointData) chart.getData().get(0);
			Component panel = container.getChartPanel();
			// The plot area inside the panel is the frame of reference that both conversions use,
			// so the press lands on point 2, at (2,-8).
			Rectangle area = Painter.getAreaBounds(chart, new Rectangle(0, 0, panel.getWidth(), panel.getHeight()));
			Point from = ConversionCalculator.valueToPixel(2, -8, chart, area);
			// The release is 30 pixels right and 40 up; target is the chart value under that
			// pixel.
			Point to = new Point(from.x + 30, from.y - 40);
			Point2D target = ConversionCalculator.pixelToValue(to.x, to.y, chart, area);
			int mask = InputEvent.BUTTON1_DOWN_MASK;
			MouseEvent press = new MouseEvent(panel, MouseEvent.MOUSE_PRESSED, 0, mask, from.x, from.y, 1, false, MouseEvent.BUTTON1);
			MouseEvent drag = new MouseEvent(panel, MouseEvent.MOUSE_DRAGGED, 0, mask, to.x, to.y, 0, false, MouseEvent.BUTTON1);
			MouseEvent release = new MouseEvent(panel, MouseEvent.MOUSE_RELEASED, 0, 0, to.x, to.y, 1, false, MouseEvent.BUTTON1);
			// Calling the listeners directly, instead of posting the events to the event queue,
			// keeps the drag synchronous, so the assertions run after it has finished.
			for (MouseListener l : panel.getMouseListeners())
				l.mousePressed(press);
			for (MouseMotionListener l : panel.getMouseMotionListeners())
				l.mouseDragged(drag);
			for (MouseListener l : panel.getMouseListeners())
				l.mouseReleased(release);
			assertEquals(target.getX(), data.getPoint(2).getX(), 1e-9);
			assertEquals(target.getY(), data.getPoint(2).getY(), 1e-9);
			// The neighbouring points keep their places, so only the pressed point moved.
			assertEquals(new Point2D.Double(1, -9), data.getPoint(1));
			assertEquals(new Point2D.Double(3, -7), data.getPoint(3));
		} finally {
			frame.dispose();
		}
	}
}
