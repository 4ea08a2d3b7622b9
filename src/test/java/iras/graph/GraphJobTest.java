package iras.graph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import iras.graph.commands.ZoomGraphCommand;
import iras.graph.data.AnalyticFunctionData;
import iras.graph.data.GraphData;
import iras.graph.data.GraphPoint;
import iras.graph.io.GraphDataFile;
import iras.graph.shapes.RectShape;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.vecmath.Point2d;

import org.junit.Test;

/** The function graph window and the graph library. */
public class GraphJobTest {

	private static int countPixels(BufferedImage image, Color c) {
		int n = 0;
		for (int x = 0; x < image.getWidth(); x++)
			for (int y = 0; y < image.getHeight(); y++)
				if ((image.getRGB(x, y) & 0xffffff) == (c.getRGB() & 0xffffff))
					n++;
		return n;
	}

	/** The window holds a Graph that plots the analytic function as a curve. */
	@Test
	public void functionWindowPlotsCurve() {
		iras.mathparser.Test frame = new iras.mathparser.Test();
		try {
			frame.validate();
			Graph graph = (Graph) frame.getContentPane().getComponent(0);
			AnalyticFunctionData data = (AnalyticFunctionData) graph.getData().get(0);
			assertEquals(1000, data.getFunctionParameters().numPoints);
			BufferedImage image = new BufferedImage(graph.getWidth(), graph.getHeight(),
					BufferedImage.TYPE_INT_RGB);
			graph.paintComponent(image.createGraphics());
			// The curve is drawn in the data's selected colour across the plot.
			assertTrue(countPixels(image, data.getParameters().selectedColor) > 100);
		} finally {
			frame.dispose();
		}
	}

	/** Points saved by a Graph read back through GraphDataFile; a zoom is undone. */
	@Test
	public void graphSavesAndReadsPointsAndUndoesZoom() throws Exception {
		Graph graph = new Graph();
		GraphData data = new GraphData();
		for (int i = 0; i < 5; i++)
			data.add(new GraphPoint(i * 0.5, i * i - 3.25));
		graph.addData(data);

		File file = File.createTempFile("graph", ".txt");
		file.deleteOnExit();
		graph.save(file.getPath());
		GraphDataFile dataFile = new GraphDataFile(file.getPath());
		dataFile.getParameters().dividerType = GraphDataFile.GraphDataFileParameters.TAB;
		GraphData read = new GraphData();
		dataFile.importData(read);
		assertEquals(data.size(), read.size());
		for (int i = 0; i < data.size(); i++)
			assertEquals(data.get(i), read.get(i));

		Point2d min = graph.getParameters().getMinPoint();
		Point2d max = graph.getParameters().getMaxPoint();
		ZoomGraphCommand zoom = new ZoomGraphCommand(graph.getUndoStack());
		zoom.setGraph(graph);
		zoom.setFactor(2, 2);
		zoom.execute();
		assertEquals((max.x - min.x) / 2, graph.getParameters().getMaxPoint().x
				- graph.getParameters().getMinPoint().x, 1e-9);
		graph.getUndoStack().undo();
		assertEquals(min, graph.getParameters().getMinPoint());
		assertEquals(max, graph.getParameters().getMaxPoint());
		graph.dispose();
	}

	/** A filled rectangle marker is drawn in its colour; a flat auto y scaled set is centred. */
	@Test
	public void rectMarkerAndFlatAutoYScale() {
		BufferedImage image = new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB);
		RectShape rect = new RectShape();
		rect.setSize(3);
		rect.setColor(Color.RED);
		rect.draw(image.createGraphics(), new Point2d(10, 10));
		assertEquals(36, countPixels(image, Color.RED));

		Graph graph = new Graph();
		GraphData data = new GraphData();
		data.add(new GraphPoint(0, 0));
		data.add(new GraphPoint(1, 10));
		graph.addData(data);
		GraphData flat = new GraphData();
		flat.add(new GraphPoint(0.5, 3));
		flat.getParameters().autoYScale = true;
		graph.addData(flat);
		flat.draw(graph, image.createGraphics());
		assertEquals(1, flat.getDrawablePoints().size());
		assertEquals(5, flat.getDrawablePoints().get(0).y, 1e-9);
		graph.dispose();
	}

	/** An ImageGraph draws its image over the value rectangle it was given. */
	@Test
	public void imageGraphPlacesImageOnItsRange() {
		ImageGraph graph = new ImageGraph();
		graph.setSize(400, 400);
		graph.doLayout();
		BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
		graph.setImage(image, new Point2d(0, 0), new Point2d(5, 5));
		java.awt.Rectangle panel = graph.getGraphPanel().getBounds();
		java.awt.Rectangle r = graph.getImagePosition();
		// The default range is -10..10 on both axes, so 0..5 is the second quarter from the middle.
		assertEquals(panel.x + panel.width / 2, r.x, 1);
		assertEquals(panel.width / 4, r.width, 1);
		assertEquals(panel.y + panel.height / 4, r.y, 1);
		assertEquals(panel.height / 4, r.height, 1);
		graph.dispose();
	}
}
