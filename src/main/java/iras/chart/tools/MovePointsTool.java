/*
 * Moves every point of the chart's data by the value distance the mouse was dragged, one drag
 * event at a time.
 */
package iras.chart.tools;

import iras.chart.commands.MovePointsCommand;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;

import javax.swing.JPanel;

/**
 * This class represents a tool to move all points.
 */
public class MovePointsTool extends ChartTool {
	
	/* (non-Javadoc)
	 * @see iras.tools.Tool#createPanel()
	 */
	public JPanel createPanel() {
		return new JPanel();
	}

	/**
	 * Moves all points.
	 * 
	 * @param evt
	 *            The mouse event.
	 */
	private void move(MouseEvent evt) {
		Point offset = getOffset(evt);
		Point p = evt.getPoint();
		// Subtracting this event's offset recovers the previous position, so each step applies
		// only the latest increment.
		Point old = new Point(p.x - offset.x, p.y - offset.y);
		Component c = (Component) evt.getSource();
		Point2D oldV = pixelToValue(old, c);
		Point2D newV = pixelToValue(p, c);
		double dx = newV.getX() - oldV.getX();
		double dy = newV.getY() - oldV.getY();
		Point mask = getMask(evt);
		MovePointsCommand command = new MovePointsCommand();
		// The mask scales each axis delta, and -1 selects data points rather than control points.
		command.execute(getChart(), mask.x * dx, mask.y * dy,-1);
	}
	
	public void leftMouseDragged(MouseEvent evt) {
		super.leftMouseDragged(evt);
		move(evt);
	}
}
