package iras.laf.smooth.basic;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;

/**
 * Paints the background shapes of the smooth UIs.
 */
public class ShapePainter {

	private ShapePainter() {
	}

	/**
	 * Fills the whole component with one color.
	 */
	public static void paintSolid(Graphics g, JComponent c, Color color) {
		g.setColor(color);
		g.fillRect(0, 0, c.getWidth(), c.getHeight());
	}

	/**
	 * Fills the whole component with a vertical gradient from the top color to the bottom color.
	 */
	public static void paintGradient(Graphics g, JComponent c, Color top, Color bottom) {
		// Needs a Graphics2D, which Swing painting passes.
		Graphics2D g2d = (Graphics2D)g;
		// From y 0 to the bottom edge; the gradient is acyclic, so colors stay constant past its
		// ends.
		g2d.setPaint(new GradientPaint(0, 0, top, 0, c.getHeight(), bottom));
		g2d.fillRect(0, 0, c.getWidth(), c.getHeight());
	}
}
