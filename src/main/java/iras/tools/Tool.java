package iras.tools;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.Serializable;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Base of the mouse tools. It takes the mouse events of a component and
 * passes presses, releases, clicks and drags on to one method per button
 * (leftMousePressed, middleMouseDragged, ...), which subclasses override.
 * It keeps the previous event, so a handler can measure how far the mouse
 * moved since then (getOffset).
 */
public abstract class Tool extends MouseAdapter implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * The event handled before the current one.
	 */
	private transient MouseEvent oldEvent = null;

	/**
	 * Where the last mouse button was pressed.
	 */
	protected Point currentPoint = null;

	public Tool() {
	}

	/**
	 * @return a panel with the settings of the tool
	 */
	public abstract JPanel createPanel();

	/**
	 * Frees what the tool holds.
	 */
	public void dispose() {
	}

	/**
	 * @return the mouse event handled before the current one, or null
	 */
	public MouseEvent getOldEvent() {
		return oldEvent;
	}

	/**
	 * @return how far, in pixels, the mouse moved from the previous event to
	 *         evt (0,0 when there is none)
	 */
	public Point getOffset(MouseEvent evt) {
		// Null before the first event, and again after deserialization since the field is
		// transient.
		if (oldEvent == null)
			return new Point(0, 0);
		// Old event at (10,20) and evt at (13,18) give (3,-2).
		return new Point(evt.getX() - oldEvent.getX(), evt.getY() - oldEvent.getY());
	}

	/**
	 * The axes a move may change: holding Shift keeps it horizontal (1,0),
	 * holding Ctrl keeps it vertical (0,1), both lock both (0,0), else (1,1).
	 */
	public Point getMask(MouseEvent evt) {
		// Meant to be multiplied with getOffset: an offset of (3,-2) with Shift held becomes
		// (3,0).
		Point mask = new Point(1, 1);
		if (evt.isShiftDown())
			mask.y = 0;
		if (evt.isControlDown())
			mask.x = 0;
		return mask;
	}

	public void mousePressed(MouseEvent evt) {
		// Set for every button, before the handler runs, so handlers can read it.
		currentPoint = evt.getPoint();
		// Only one handler runs per event; with several buttons down, left wins over middle, and
		// middle over right.
		if (SwingUtilities.isLeftMouseButton(evt))
			leftMousePressed(evt);
		else if (SwingUtilities.isMiddleMouseButton(evt))
			middleMousePressed(evt);
		else if (SwingUtilities.isRightMouseButton(evt))
			rightMousePressed(evt);
		// Stored after dispatch, so during the handler getOffset and getOldEvent still refer to
		// the previous event.
		oldEvent = evt;
	}

	public void mouseReleased(MouseEvent evt) {
		if (SwingUtilities.isLeftMouseButton(evt))
			leftMouseReleased(evt);
		else if (SwingUtilities.isMiddleMouseButton(evt))
			middleMouseReleased(evt);
		else if (SwingUtilities.isRightMouseButton(evt))
			rightMouseReleased(evt);
		oldEvent = evt;
	}

	public void mouseClicked(MouseEvent evt) {
		if (SwingUtilities.isLeftMouseButton(evt))
			leftMouseClicked(evt);
		else if (SwingUtilities.isMiddleMouseButton(evt))
			middleMouseClicked(evt);
		else if (SwingUtilities.isRightMouseButton(evt))
			rightMouseClicked(evt);
		oldEvent = evt;
	}

	public void mouseDragged(MouseEvent evt) {
		if (SwingUtilities.isLeftMouseButton(evt))
			leftMouseDragged(evt);
		else if (SwingUtilities.isMiddleMouseButton(evt))
			middleMouseDragged(evt);
		else if (SwingUtilities.isRightMouseButton(evt))
			rightMouseDragged(evt);
		oldEvent = evt;
	}

	public void mouseMoved(MouseEvent evt) {
		// Moves only update the previous event, so the first drag offset is measured from the
		// press.
		oldEvent = evt;
	}

	public void leftMousePressed(MouseEvent evt) {
	}

	public void middleMousePressed(MouseEvent evt) {
	}

	public void rightMousePressed(MouseEvent evt) {
	}

	public void leftMouseReleased(MouseEvent evt) {
	}

	public void middleMouseReleased(MouseEvent evt) {
	}

	public void rightMouseReleased(MouseEvent evt) {
	}

	public void leftMouseClicked(MouseEvent evt) {
	}

	public void middleMouseClicked(MouseEvent evt) {
	}

	public void rightMouseClicked(MouseEvent evt) {
	}

	public void leftMouseDragged(MouseEvent evt) {
	}

	public void middleMouseDragged(MouseEvent evt) {
	}

	public void rightMouseDragged(MouseEvent evt) {
	}
}
