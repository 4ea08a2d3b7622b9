/*
 * Drives a visible Graph with hand-built mouse events through a GraphMouse whose zoom tool is
 * selected. A press, two drags and a release must set the graph's value range to the box between
 * the press and release pixels, and one undo must restore the range it had before.
 */
package iras.tools;

import static org.junit.Assert.*;

import iras.graph.Graph;
import iras.graph.mouse.GraphMouse;
import iras.graph.tools.ZoomTool;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.vecmath.Point2d;

import org.junit.Test;

public class GraphMouseToolsTest
{
	@Test
	public void zoomToolOfTheGraphMouseZoomsToTheDraggedBoxAndUndoes() throws Exception
	{
		JFrame frame = new JFrame();
		try
		{
			Graph graph = new Graph();
			frame.getContentPane().add(graph);
			frame.setSize(400, 400);
			frame.setVisible(true);
			GraphMouse mouse = new GraphMouse();
			graph.addMouseListener(mouse);
			graph.addMouseMotionListener(mouse);
			assertTrue(mouse.selectTool(ZoomTool.class) instanceof ZoomTool);
			Point2d min0 = new Point2d(graph.getParameters().getMinPoint());
			Point2d max0 = new Point2d(graph.getParameters().getMaxPoint());
			// The expected corners are converted before any event, while the range is still the
			// first one; after the zoom the same pixels map to other values.
			Point2d a = graph.pixelToValue(new Point2d(100, 120));
			Point2d b = graph.pixelToValue(new Point2d(200, 260));

			int left = InputEvent.BUTTON1_DOWN_MASK;
			graph.dispatchEvent(new MouseEvent(graph, MouseEvent.MOUSE_PRESSED, 0, left, 100, 120, 1, false, MouseEvent.BUTTON1));
			graph.dispatchEvent(new MouseEvent(graph, MouseEvent.MOUSE_DRAGGED, 0, left, 150, 200, 1, false, MouseEvent.NOBUTTON));
			graph.dispatchEvent(new MouseEvent(graph, MouseEvent.MOUSE_DRAGGED, 0, left, 200, 260, 1, false, MouseEvent.NOBUTTON));
			// The release carries no button-down mask, because no button is held any longer.
			graph.dispatchEvent(new MouseEvent(graph, MouseEvent.MOUSE_RELEASED, 0, 0, 200, 260, 1, false, MouseEvent.BUTTON1));

			Point2d min = graph.getParameters().getMinPoint(), max = graph.getParameters().getMaxPoint();
			// Min and max are taken per axis, so the test does not depend on which pixel corner
			// maps to the smaller value.
			assertEquals(Math.min(a.x, b.x), min.x, 1e-9);
			assertEquals(Math.max(a.x, b.x), max.x, 1e-9);
			assertEquals(Math.min(a.y, b.y), min.y, 1e-9);
			assertEquals(Math.max(a.y, b.y), max.y, 1e-9);

			graph.getUndoStack().undo();
			assertEquals(min0, graph.getParameters().getMinPoint());
			assertEquals(max0, graph.getParameters().getMaxPoint());
		}
		finally
		{
			frame.dispose();
		}
	}
}
