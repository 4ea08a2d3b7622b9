package iras.mouse;

import iras.tools.ToolMouse;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

/**
 * A mouse handler that selects a rectangle by dragging with the left button
 * (getBounds, kept until the release handlers have run). While dragging, the
 * rectangle is drawn over the component in XOR mode, so drawing it again
 * erases it.
 */
public class SelectionMouse extends ToolMouse {
	private static final long serialVersionUID = 1L;

	private Color color = Color.BLACK;
	private int x0 = 0;
	private int y0 = 0;
	private Rectangle box = new Rectangle();
	private boolean drawn = false;

	public SelectionMouse() {
	}

	public void setColor(Color c) {
		color = c;
	}

	/**
	 * @return the selected rectangle in pixels, with positive width and height
	 */
	public Rectangle getBounds() {
		// A copy, so callers cannot change the box.
		return new Rectangle(box);
	}

	public void leftMousePressed(MouseEvent evt) {
		x0 = evt.getX();
		y0 = evt.getY();
		// Starts as an empty box at the press point. Nothing is drawn yet.
		box.setBounds(x0, y0, 0, 0);
		drawn = false;
	}

	public void leftMouseDragged(MouseEvent evt) {
		Component c = (Component) evt.getSource();
		// Drawing the old rectangle again in XOR mode erases it before the box moves. There is
		// nothing to erase on the first drag.
		if (drawn)
			draw(c);
		// min and abs keep the width and height non-negative for drags up or left. For example, a
		// press at (10, 10) and a drag to (4, 20) give x 4, y 10, width 6, height 10.
		box.setBounds(Math.min(x0, evt.getX()), Math.min(y0, evt.getY()), Math.abs(evt.getX() - x0),
				Math.abs(evt.getY() - y0));
		draw(c);
		drawn = true;
	}

	public void leftMouseReleased(MouseEvent evt) {
		if (drawn)
			draw((Component) evt.getSource());
		drawn = false;
		// After release, getBounds returns an empty box at the origin.
		box.setBounds(0, 0, 0, 0);
	}

	private void draw(Component c) {
		Graphics g = c.getGraphics();
		// getGraphics gives null when the component is not displayable, and then nothing is drawn.
		if (g == null)
			return;
		// XOR against the background shows the color on background pixels. A second draw restores
		// them.
		g.setXORMode(c.getBackground() != null ? c.getBackground() : Color.WHITE);
		g.setColor(color);
		g.drawRect(box.x, box.y, box.width, box.height);
		// The Graphics came from getGraphics, so it is released here.
		g.dispose();
	}
}
