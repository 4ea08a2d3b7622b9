package iras.graph.data;

import iras.graph.events.GraphPointChangedEvent;
import iras.mathparser.events.FunctionChangedEvent;
import iras.mathparser.functions.Function;
import iras.mathparser.functions.FunctionPoint;
import iras.mathparser.functions.PointFunction;

import java.util.ArrayList;

/**
 * A PointFunctionData shows the points of a PointFunction as graph points.
 * Changes made to the points on the graph are written back into the
 * function, and changes to the function reload the points.
 */
public class PointFunctionData extends FunctionData {

	private static final long serialVersionUID = 1L;

	/** Set while the points and the function are being matched up */
	private boolean synching = false;

	public PointFunctionData() {
		super();
	}

	public PointFunctionData(PointFunction f) {
		super();
		setFunction(f);
	}

	/**
	 * Anything other than a PointFunction is ignored and leaves the current function in place.
	 */
	public void setFunction(Function f) {
		if (!(f instanceof PointFunction))
			return;
		super.setFunction(f);
		readFunction();
	}

	/** Reloads the graph points from the function's points. */
	protected void readFunction() {
		if (function == null)
			return;
		// While set, writeFunction returns at once, so the half-rebuilt list is never written
		// back.
		synching = true;
		try {
			super.clear();
			ArrayList<FunctionPoint> points = ((PointFunction) function).getPoints();
			for (int i = 0; i < points.size(); i++)
				super.add(new GraphPoint(points.get(i)));
		} finally {
			synching = false;
		}
		// Fired after synching is cleared.
		update();
	}

	/**
	 * Writes the graph points into the function. When the number of points is unchanged the
	 * function points are moved in place, so their control points are kept.
	 */
	protected void writeFunction() {
		if (function == null || synching)
			return;
		synching = true;
		try {
			sort();
			PointFunction pf = (PointFunction) function;
			ArrayList<FunctionPoint> points = pf.getPoints();
			// Same count: both lists are sorted, so the i-th graph point moves the i-th function
			// point.
			if (points.size() == size()) {
				pf.sort();
				for (int i = 0; i < size(); i++)
					points.get(i).set(get(i));
				pf.sort();
			} else {
				pf.setData(this);
			}
			// This fires functionChanged back here; synching is still true, so no reload follows.
			pf.update();
		} finally {
			synching = false;
		}
	}

	public boolean add(GraphPoint p) {
		boolean added = super.add(p);
		if (added)
			writeFunction();
		return added;
	}

	/**
	 * Always returns true, even when p was not in the list.
	 */
	public boolean remove(GraphPoint p) {
		super.remove(p);
		writeFunction();
		return true;
	}

	public void clear() {
		super.clear();
		writeFunction();
	}

	public void graphPointChanged(GraphPointChangedEvent evt) {
		writeFunction();
	}

	public void functionChanged(FunctionChangedEvent evt) {
		if (synching)
			return;
		readFunction();
	}
}
