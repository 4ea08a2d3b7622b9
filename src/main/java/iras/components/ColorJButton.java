package iras.components;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JColorChooser;

/**
 * Button filled with a colour. A click opens a colour chooser; the listeners are told after the
 * chosen colour is set, and not at all when the chooser is cancelled.
 */
public class ColorJButton extends JButton {

	private static final long serialVersionUID = 1L;
	private Color color = Color.white;

	public ColorJButton() {
		super();
	}

	public void setColor(Color c) {
		// Null is ignored, so color is never null and painting always has a colour.
		if (c == null) return;
		color = c;
		repaint();
	}

	public Color getColor() {
		return color;
	}

	protected void fireActionPerformed(ActionEvent evt) {
		Color c = JColorChooser.showDialog(this, "Choose Color", color);
		if (c == null) return;
		setColor(c);
		super.fireActionPerformed(evt);
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		g.setColor(color);
		// Inset of 4 pixels on each side: a 100x30 button is filled 92x22 from (4,4).
		g.fillRect(4, 4, getWidth() - 8, getHeight() - 8);
		g.setColor(Color.darkGray);
		// drawRect covers width plus one pixels, so one less than the fill makes the outline match
		// its edges.
		g.drawRect(4, 4, getWidth() - 9, getHeight() - 9);
	}
}
