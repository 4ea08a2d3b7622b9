package iras.tools;

import iras.events.ComponentPaintedEvent;
import iras.events.ComponentPaintedListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

/**
 * A tool that selects a rectangle by dragging with the left button. The
 * rectangle (getBounds) is kept from the press to the release. Registered as
 * paint listener of the component, the tool draws the rectangle over it.
 */
public abstract class SelectionTool extends Tool implements ComponentPaintedListener {
	private static final long serialVersionUID = 1L;

	private Color color = Color.BLACK;
	private int x0 = 0;
	private int y0 = 0;
	private Rectangle box = new Rectangle();
	private boolean drawFlag = false;

	public void setColor(Color c) {
		color = c;
	}

	/**
	 * @return the selected rectangle in pixels, with positive width and height
	 */
	public Rectangle getBounds() {
		// A copy, so callers cannot change the rectangle being drawn.
		return new Rectangle(box);
	}

	public void leftMousePressed(MouseEvent evt) {
		x0 = evt.getX();
		y0 = evt.getY();
		box.setBounds(x0, y0, 0, 0);
		drawFlag = true;
	}

	public void leftMouseDragged(MouseEvent evt) {
		// Normalised so width and height are never negative, whichever way the drag goes: press
		// (10,10) and drag to (4,15) gives x 4, y 10, width 6, height 5.
		box.setBounds(Math.min(x0, evt.getX()), Math.min(y0, evt.getY()), Math.abs(evt.getX() - x0),
				Math.abs(evt.getY() - y0));
		((Component) evt.getSource()).repaint();
	}

	public void leftMouseReleased(MouseEvent evt) {
		// The rectangle is cleared here, so a subclass must read getBounds before calling this
		// method.
		box.setBounds(0, 0, 0, 0);
		drawFlag = false;
		((Component) evt.getSource()).repaint();
	}

	/**
	 * Draws the rectangle: its outline in the colour, filled with it
	 * translucent.
	 */
	public void componentPainted(ComponentPaintedEvent evt) {
		// Outside a drag nothing is drawn.
		if (!drawFlag || evt.getGraphics() == null)
			return;
		Graphics g = evt.getGraphics();
		// Alpha 64 of 255 gives a fill about a quarter opaque; the outline is drawn after it in
		// full colour so it stays on top.
		g.setColor(new Color(color.getRed(), color.getGreen(), color.getBlue(), 64));
		g.fillRect(box.x, box.y, box.width, box.height);
		g.setColor(color);
		g.drawRect(box.x, box.y, box.width, box.height);
	}
}
