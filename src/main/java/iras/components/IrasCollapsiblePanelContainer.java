package iras.components;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.GridBagLayout;

import javax.swing.JPanel;

/**
 * Panel that stacks collapsible panels in a GridBagLayout on a background colour, painted even
 * when the panel is not opaque.
 */
public class IrasCollapsiblePanelContainer extends JPanel {

	private static final long serialVersionUID = 1L;
	private Color backgroundColor = null;

	public IrasCollapsiblePanelContainer() {
		super(new GridBagLayout());
	}

	public void setBackgroundColor(Color c) {
		backgroundColor = c;
		repaint();
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		// With a null colour only the look and feel paints; otherwise the colour is filled over
		// the whole panel after that painting, whether opaque or not.
		if (backgroundColor == null) return;
		g.setColor(backgroundColor);
		g.fillRect(0, 0, getWidth(), getHeight());
	}
}
