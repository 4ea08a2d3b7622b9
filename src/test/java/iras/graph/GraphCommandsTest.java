/*
 * Runs the graph point commands on small data sets and checks the changed coordinates, then undoes
 * each one through the graph's undo stack and checks the points are restored. setUp refills the
 * shared graph and data fields with (0,0), (1,10) and (2,20), so each test that calls it starts
 * afresh. The later tests check that a PointFunction and its data follow each other, that an
 * analytic function change reaches the data's listeners, and that averaging and addAll respect the
 * x grid and the x order.
 */
package iras.graph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import iras.graph.commands.MirrorPointsCommand;
import iras.graph.commands.MovePointsCommand;
import iras.graph.commands.RemovePointsCommand;
import iras.graph.commands.ScalePointsCommand;
import iras.graph.commands.SelectPointsCommand;
import iras.graph.commands.ShiftPointsCommand;
import iras.graph.data.AnalyticFunctionData;
import iras.graph.data.DataOperations;
import iras.graph.data.GraphData;
import iras.graph.data.GraphPoint;
import iras.graph.data.PointFunctionData;
import iras.graph.events.GraphDataChangedEvent;
import iras.graph.events.GraphDataChangedListener;
import iras.mathparser.functions.AnalyticFunction;
import iras.mathparser.functions.PointFunction;
import iras.misc.Range;

import java.util.ArrayList;

import javax.vecmath.Point2d;
import javax.vecmath.Vector2d;

import org.junit.Test;

/** The graph point commands change the points as named and undo restores them. */
public class GraphCommandsTest {

	private Graph graph;
	private GraphData data;

	/**
	 * The returned list is a new list holding the same point objects, so removing entries from it
	 * leaves data unchanged while the remaining points still belong to data.
	 */
	private ArrayList<GraphPoint> setUp() {
		graph = new Graph();
		data = new GraphData();
		for (int i = 0; i < 3; i++)
			data.add(new GraphPoint(i, 10 * i));
		graph.addData(data);
		return new ArrayList<GraphPoint>(data);
	}

	private void assertPoint(double x, double y, GraphPoint p) {
		assertEquals(x, p.x, 1e-9);
		assertEquals(y, p.y, 1e-9);
	}

	@Test
	public void pointCommandsChangeAndUndo() {
		ArrayList<GraphPoint> middle = setUp();
		// Removing index 2 before index 0 keeps the indices valid and leaves only the middle point
		// (1,10).
		middle.remove(2);
		middle.remove(0);

		// A shift is clamped between the neighbours' x.
		ShiftPointsCommand shift = new ShiftPointsCommand(graph.getUndoStack());
		shift.setGraph(graph);
		shift.setPoints(middle);
		shift.setOffset(new Point2d(5, 1));
		// An offset of (5,1) would put x at 6, but x is clamped to the right neighbour's 2, while
		// y rises freely to 11.
		shift.execute();
		assertPoint(2, 11, data.get(1));
		graph.getUndoStack().undo();
		assertPoint(1, 10, data.get(1));

		ScalePointsCommand scale = new ScalePointsCommand(graph.getUndoStack());
		scale.setGraph(graph);
		scale.setPoints(middle);
		scale.setScale(1.5, -2);
		// The point is multiplied componentwise: (1 × 1.5, 10 × -2) = (1.5, -20).
		scale.execute();
		assertPoint(1.5, -20, data.get(1));
		graph.getUndoStack().undo();
		assertPoint(1, 10, data.get(1));

		MovePointsCommand move = new MovePointsCommand(graph.getUndoStack());
		move.setGraph(graph);
		move.setPoints(middle);
		// Moves the point to an absolute location, between its neighbours' x.
		move.setLocation(new Point2d(1.25, 7));
		move.execute();
		assertPoint(1.25, 7, data.get(1));
		graph.getUndoStack().undo();
		assertPoint(1, 10, data.get(1));

		// Mirror across the horizontal line y = 4.
		MirrorPointsCommand mirror = new MirrorPointsCommand(graph.getUndoStack());
		mirror.setGraph(graph);
		mirror.setPoints(middle);
		// Reflecting y 10 across the line y = 4 gives 4 - (10 - 4) = -2, while x stays 1.
		mirror.setLocation(new Point2d(0, 4));
		mirror.setAxis(new Vector2d(1, 0));
		mirror.execute();
		assertPoint(1, -2, data.get(1));
		graph.getUndoStack().undo();
		assertPoint(1, 10, data.get(1));
	}

	@Test
	public void removeAndSelectPoints() {
		ArrayList<GraphPoint> all = setUp();
		RemovePointsCommand remove = new RemovePointsCommand(graph.getUndoStack());
		remove.setGraph(graph);
		ArrayList<GraphPoint> first = new ArrayList<GraphPoint>();
		first.add(all.get(0));
		remove.setPoints(first);
		remove.execute();
		assertEquals(2, data.size());
		graph.getUndoStack().undo();
		assertEquals(3, data.size());
		// Undo puts (0,0) back at its old index, 0.
		assertPoint(0, 0, data.get(0));

		SelectPointsCommand select = new SelectPointsCommand();
		select.setGraph(graph);
		// Only (1,10) lies within x 0.5..2.5 and y 5..15; (2,20) is in the x range but above it in
		// y.
		select.setRange(new Range(0.5, 2.5, 5, 15));
		select.execute();
		assertFalse(data.get(0).isSelected());
		assertTrue(data.get(1).isSelected());
		assertFalse(data.get(2).isSelected());

		// Undo puts a point back into the set it came from, and adds none that no set held.
		GraphData other = new GraphData();
		other.add(new GraphPoint(5, 50));
		graph.addData(other);
		ArrayList<GraphPoint> points = new ArrayList<GraphPoint>();
		points.add(other.get(0));
		// This point belongs to no data set.
		points.add(new GraphPoint(7, 70));
		remove = new RemovePointsCommand(graph.getUndoStack());
		remove.setGraph(graph);
		remove.setPoints(points);
		remove.execute();
		assertEquals(0, other.size());
		graph.getUndoStack().undo();
		assertEquals(1, other.size());
		assertPoint(5, 50, other.get(0));
		// The stray point is added to no set, so data still holds its three points.
		assertEquals(3, data.size());
	}

	/** Points moved on the graph move the PointFunction's points, and function edits reload. */
	@Test
	public void pointFunctionDataFollowsItsFunction() {
		PointFunction f = new PointFunction();
		f.addPoint(new Point2d(0, 0));
		f.addPoint(new Point2d(2, 4));
		PointFunctionData pData = new PointFunctionData(f);
		assertEquals(2, pData.size());
		GraphPoint p = pData.get(1);
		p.y = 6;
		// After update, the function's second point reads y 3 for the graph point's 6.
		p.update();
		assertEquals(3, f.getY(1), 1e-9);
		// Adding a point to the function reloads the data to three points, with no call on the
		// data.
		f.addPoint(new Point2d(3, 1));
		assertEquals(3, pData.size());
	}

	/** A change of an analytic function is passed on to the data's listeners, so the graph redraws. */
	@Test
	public void analyticDataPassesOnFunctionChanges() throws Exception {
		AnalyticFunction f = new AnalyticFunction("x");
		AnalyticFunctionData fData = new AnalyticFunctionData(f);
		// A one-element array lets the anonymous listener change the count, since a captured local
		// must not be reassigned.
		final int[] fired = new int[1];
		fData.addDataChangedListener(new GraphDataChangedListener() {
			public void graphDataChanged(GraphDataChangedEvent evt) {
				fired[0]++;
			}
		});
		f.setFunctionString("2*x");
		// One function edit and one update fire exactly one event.
		f.update();
		assertEquals(1, fired[0]);
	}

	/** Averaging sets on a 0.1 grid, one with a repeated x, and adding a set keeps the x order. */
	@Test(timeout = 10000)
	public void averageAndAddAllOnAGrid() {
		GraphData a = new GraphData();
		a.add(new GraphPoint(0, 0));
		a.add(new GraphPoint(0.1, 1));
		a.add(new GraphPoint(0.3, 3));
		GraphData b = new GraphData();
		b.add(new GraphPoint(0, 2));
		b.add(new GraphPoint(0.3, 5));
		b.add(new GraphPoint(0.3, 8));
		ArrayList<GraphData> list = new ArrayList<GraphData>();
		list.add(a);
		list.add(b);
		// At x 0 the mean is (0 + 2) / 2 = 1; at x 0.3 all three values count, (3 + 5 + 8) / 3 =
		// 16/3; no set has x 0.2, so only 0, 0.1 and 0.3 appear.
		GraphData avg = DataOperations.average(list);
		assertEquals(3, avg.size());
		assertPoint(0, 1, avg.get(0));
		assertPoint(0.3, 16 / 3.0, avg.get(2));

		GraphData c = new GraphData();
		c.add(new GraphPoint(0.15, 1));
		// The added points merge in by x, giving 0, 0.1, 0.15, 0.3 rather than appending after
		// 0.15.
		c.addAll(a);
		assertPoint(0.1, 1, c.get(1));
		assertPoint(0.15, 1, c.get(2));
	}
}
