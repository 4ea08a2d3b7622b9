package iras.chart.tools;

import iras.chart.commands.MovePointsCommand;
import iras.chart.data.ChartData;
import iras.chart.data.PointData;
import iras.keyboards.Keyboard;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.vecmath.Point2d;

/**
 * This tool allows the user to drag points around.
 */
public class GrabTool extends ChartTool {

	/**
	 * The index of the grabbed point.
	 */
	private int index = -1;

	/**
	 * The grabbed data.
	 */
	private PointData data;

	/**
	 * The index of the dragged control point, or -1 if the data point itself
	 * is dragged.
	 */
	private int control = -1;

	/* (non-Javadoc)
	 * @see iras.tools.Tool#createPanel()
	 */
	public JPanel createPanel() {
		return new JPanel();
	}

	/**
	 * Sets the index of the point near the given position on each plot data.
	 * 
	 * @param evt
	 *            The mouse event.
	 * @param location
	 *            The location.
	 * @param c
	 *            The chart component.
	 */
	private void setPointIndex(MouseEvent evt, Point location, Component c) {
		// Clear the previous grab first, so a press that hits nothing leaves no point grabbed.
		index = -1;
		data = null;
		ArrayList<ChartData> dList = getChart().getData();
		for (int i = 0; i < dList.size(); i++) {
			// Only selected point series are searched, in list order; the first one with a hit
			// wins.
			if (!(dList.get(i) instanceof PointData)
					|| !dList.get(i).getParameters().isSelected()) {
				continue;
			}
			PointData pData = (PointData) dList.get(i);
			// Control points are targeted only while the menu shortcut key is held and the series
			// uses control points.
			boolean isControl = Keyboard.isMenuShortcutKeyDown(evt)
					&& pData.isUseControl();
			int ii = getPointIndex(location, pData, c, isControl);
			if (ii >= 0) {
				index = ii;
				data = pData;
				break;
			}
		}
	}

	/**
	 * Returns the index of the data point which lies near the given position.
	 * 
	 * @param location
	 *            The location.
	 * @param data
	 *            The data to search.
	 * @param c
	 *            The chart component.
	 * @param isControl
	 *            Determines whether to consider control points instead of
	 *            data points.
	 * @return The index.
	 */
	private int getPointIndex(Point location, PointData data, Component c,
			boolean isControl) {
		if (data == null) {
			return -1;
		}
		// Determine the ellipse describing the size of the
		// points.
		int pointSize = data.getParameters().getPointSize();
		// Half the point size in pixels is converted to a value-space radius so the hit area
		// matches the drawn marker even when axes scale differently; Math.abs handles the inverted
		// y axis.
		Point2D value = pixelToValue(location, c);
		Point2D maxValue = pixelToValue(new Point(location.x + pointSize / 2,
				location.y + pointSize / 2), c);
		double dx = Math.abs(maxValue.getX() - value.getX());
		double dy = Math.abs(maxValue.getY() - value.getY());
		double x = value.getX();
		double y = value.getY();
		Ellipse2D.Double ellipse = new Ellipse2D.Double();
		ellipse.x = x - dx;
		ellipse.y = y - dy;
		ellipse.width = 2 * dx;
		ellipse.height = 2 * dy;
		// Iterate through all points and test whether they lie
		// inside the ellipse.
		ArrayList<Point2D> points = data.getDrawablePoints();
		// Reset so a plain data point hit leaves control at -1, meaning the point itself is moved.
		control = -1;
		for (int i = 0; i < points.size(); i++) {
			Point2D p = points.get(i);
			Point2d c1 = new Point2d();
			Point2d c2 = new Point2d();
			data.getControlPoints(i, c1, c2);
			// The first control point is checked before the second, so when both lie in the
			// ellipse the first one is chosen.
			if (isControl && ellipse.contains(c1.x,c1.y)) {
				control = 0;
				return i;
			}
			if (isControl && ellipse.contains(c2.x,c2.y)) {
				control = 1;
				return i;
			}
			if (!isControl && ellipse.contains(p)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Moves the grabbed point.
	 * 
	 * @param evt
	 *            The mouse event.
	 */
	private void move(MouseEvent evt) {
		if (index < 0 || data == null) {
			return;
		}
		Point offset = getOffset(evt);
		Point p = evt.getPoint();
		// The previous pixel position is rebuilt from the drag offset, so the move is the
		// value-space difference since the last event.
		Point old = new Point(p.x - offset.x, p.y - offset.y);
		Component c = (Component) evt.getSource();
		Point2D oldV = pixelToValue(old, c);
		Point2D newV = pixelToValue(p, c);
		double dx = newV.getX() - oldV.getX();
		double dy = newV.getY() - oldV.getY();
		// The mask scales each axis, so a zero component locks movement along that axis.
		Point mask = getMask(evt);
		MovePointsCommand command = new MovePointsCommand();
		command.execute(data, mask.x * dx, mask.y * dy,control);
		data.fireChangedEvent();
	}
	
    public void leftMousePressed(MouseEvent evt) {
    	super.leftMousePressed(evt);
    	Component c = (Component)evt.getSource();
    	// Runs after super so currentPoint holds the press location.
    	setPointIndex(evt,currentPoint,c);
    	if (data == null) {
    		return;
    	}
    	// Clear every point's selection so that only the grabbed point ends up selected.
    	for (int i = 0; i < data.size(); i++) {
    		data.selectPoint(i, false);
    	}
    	data.selectPoint(index,true);
    }

    public void leftMouseReleased(MouseEvent evt) {
    	super.leftMouseReleased(evt);
    	if (data != null) {
    		// The point is deselected and listeners are notified before the grab state is cleared.
    		data.selectPoint(index,false);
    		data.fireChangedEvent();
    	}
    	index = -1;
    	data = null;
    }

    public void leftMouseDragged(MouseEvent evt) {
    	super.leftMouseDragged(evt);
    	move(evt);
    }
}
