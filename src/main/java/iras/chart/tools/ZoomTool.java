/*
 * Zooms the chart to a dragged rectangle, back to its automatic range on middle release, and in
 * steps on the wheel.
 */
package iras.chart.tools;

import iras.chart.commands.ZoomCommand;
import iras.misc.Range;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

/**
 * This class represents a zoom tool.
 */
public class ZoomTool extends SelectionTool {
	/**
	 * The default constructor.
	 */
	public ZoomTool() {
		setColor(Color.BLUE);
	}

	public void leftMouseReleased(MouseEvent evt) {
		Component c = (Component) evt.getSource();
		// The range must be read before the superclass release clears the rectangle to zero.
		Range range = getRange(c);
		ZoomCommand command = new ZoomCommand();
		command.execute(getChart(), range);
		super.leftMouseReleased(evt);
	}

	public void middleMouseReleased(MouseEvent evt) {
		getChart().autoRange();
		super.leftMouseReleased(evt);
	}

	public void mouseWheelMoved(MouseWheelEvent evt) {
		Point mask = getMask(evt);
		int clicks = evt.getWheelRotation();
		ZoomCommand command = new ZoomCommand();
		// Each click is a 0.1 step per masked axis: two clicks with mask (1,0) give (0.2, 0).
		command.execute(getChart(), 0.1 * clicks * mask.x, 0.1 * clicks
				* mask.y);
	}
}
