/*
 * Tests drive the chart commands and data classes on small point sets and compare the results with
 * exact points, so each expected value can be worked out by hand. Each test builds its own Chart
 * or data set, so no state is shared between them. The first two tests run their commands in order
 * on one chart, each step acting on what the step before left behind: select, then move, then
 * remove; zoom, then pan, then pan again with x locked.
 */
package iras.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import iras.chart.calculators.DataCalculator;
import iras.chart.commands.MovePointsCommand;
import iras.chart.commands.PanCommand;
import iras.chart.commands.RemovePointsCommand;
import iras.chart.commands.SelectPointsCommand;
import iras.chart.commands.ZoomCommand;
import iras.chart.data.AnalyticFunctionData;
import iras.chart.data.ImageData;
import iras.chart.data.PointData;
import iras.image.precisionimage.PrecisionImage;
import iras.misc.Range;

import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** The chart commands: select, move and remove act on the selected points only; zoom and pan. */
public class ChartCommandsTest {

	@Test
	public void selectMoveRemove() {
		Chart chart = new Chart();
		PointData data = new PointData("p");
		for (int i = 0; i < 5; i++)
			data.addPoint(i, 2 * i);
		chart.addData(data);

		// The range spans x 0.5 to 2.5, so only (1,2) and (2,4) are selected; (0,0) lies left of
		// it and (3,6) right of it.
		new SelectPointsCommand().execute(chart, new Range(0.5, 2.5, -1, 10), false);
		assertFalse(data.isPointSelected(0));
		assertTrue(data.isPointSelected(1));
		assertTrue(data.isPointSelected(2));
		assertFalse(data.isPointSelected(3));

		// Only the two selected points move, by +0.5 in x and -1 in y: (1,2) becomes (1.5,1) and
		// (2,4) becomes (2.5,3), while (0,0) stays put.
		new MovePointsCommand().execute(chart, 0.5, -1, -1);
		assertEquals(new Point2D.Double(0, 0), data.getPoint(0));
		assertEquals(new Point2D.Double(1.5, 1), data.getPoint(1));
		assertEquals(new Point2D.Double(2.5, 3), data.getPoint(2));

		// Removing the two selected points leaves (0,0), (3,6) and (4,8), so (3,6) moves up to
		// index 1 and is not selected.
		new RemovePointsCommand().execute(chart);
		assertEquals(3, data.size());
		assertEquals(new Point2D.Double(0, 0), data.getPoint(0));
		assertEquals(new Point2D.Double(3, 6), data.getPoint(1));
		assertFalse(data.isPointSelected(1));
	}

	@Test
	public void zoomAndPanMoveTheRange() {
		Chart chart = new Chart();
		chart.getParameters().setRange(0, 0, 10, 20);
		// On x 0..10 and y 0..20, a factor of 0.1 adds 1 to each side of x (-1..11), and -0.25
		// removes 5 from each side of y (5..15).
		new ZoomCommand().execute(chart, 0.1, -0.25);
		assertEquals(new Point2D.Double(-1, 5), chart.getParameters().getMin());
		assertEquals(new Point2D.Double(11, 15), chart.getParameters().getMax());
		// Panning by (2,-5) shifts both corners: min (-1,5) becomes (1,0) and max (11,15) becomes
		// (13,10).
		new PanCommand().execute(chart, 2, -5);
		assertEquals(new Point2D.Double(1, 0), chart.getParameters().getMin());
		assertEquals(new Point2D.Double(13, 10), chart.getParameters().getMax());
		// With x locked, a pan of 2 in x leaves min x at 1.
		chart.getParameters().setLockX(true);
		new PanCommand().execute(chart, 2, 0);
		assertEquals(1, chart.getParameters().getMin().getX(), 0);
	}

	/** Binning gives no point for an empty bin and spans the stored x, not the scaled x. */
	@Test(timeout = 10000)
	public void binSkipsEmptyBinsAndUsesStoredX() throws Exception {
		PointData d = new PointData("d");
		d.addPoint(0, 1);
		d.addPoint(1, 3);
		d.addPoint(10, 5);
		// Points at x 0 and 1 share the first bin, so they give one point with y the mean 2; the
		// empty bins between them and x 10 give no point, and x 10 forms its own.
		d.bin(5);
		assertEquals(2, d.size());
		assertEquals(new Point2D.Double(0, 2), d.getPoint(0));
		assertEquals(new Point2D.Double(10, 5), d.getPoint(1));

		PointData s = new PointData("s");
		for (int i = 0; i < 5; i++)
			s.addPoint(i, i);
		// The x scale doubles x only for display; the binned points still sit at the stored x 0, 2
		// and 4, with y means 0.5, 2.5 and 4.
		s.getParameters().getxScale().setFunctionString("2*x");
		s.bin(2);
		assertEquals(3, s.size());
		assertEquals(new Point2D.Double(0, 0.5), s.getPoint(0));
		assertEquals(new Point2D.Double(2, 2.5), s.getPoint(1));
		assertEquals(new Point2D.Double(4, 4), s.getPoint(2));
	}

	/** Binning counts an edge point once; named data sets work; one x exports one row; image y flips back. */
	@Test(timeout = 10000)
	public void chartDataOnPlainInput() throws Exception {
		PointData a = new PointData("a");
		for (int i = 0; i < 5; i++)
			a.addPoint(i, 1);
		PointData b = new PointData("b");
		for (int i = 0; i < 3; i++)
			b.addPoint(2 * i, 0);
		PointData c = new PointData("c");
		// Each of a's points has y 1, so the results 3 and 2 split a's five points three and two;
		// the point at x 2, on the edge shared by two bins, is counted only in the first bin.
		DataCalculator.calculate(a, b, c, DataCalculator.BIN_OPERATION);
		assertEquals(new Point2D.Double(2, 3), c.getPoint(0));
		assertEquals(new Point2D.Double(4, 2), c.getPoint(1));

		File file = File.createTempFile("function", ".txt");
		file.deleteOnExit();
		// With both x bounds equal to 1 there is a single x, so a single row is written.
		new AnalyticFunctionData("f").export(file.getPath(), 1, 1, 4);
		assertEquals(1, Files.readAllLines(file.toPath()).size());

		ImageData image = new ImageData("i");
		// With an empty filename no image is loaded.
		image.setFilename("");
		assertNull(image.getBufferedImage());
		image.setMax(new Point2D.Double(10, 10));
		image.setImage(new PrecisionImage(new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB)));
		// With max (10,10) over a 10 by 10 image, pixel row 7 maps to y 3 (10 - 7), because image
		// rows count downward while y counts upward.
		assertEquals(new Point2D.Double(2, 3), image.pixelToValue(2, 7, false, false));
	}
}
