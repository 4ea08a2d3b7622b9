package iras.components.ui;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.plaf.basic.BasicLabelUI;

/**
 * Label UI that draws the label turned by a quarter turn: read bottom to top, or top to bottom
 * when clockwise. The preferred size swaps width and height.
 */
public class VerticalLabelUI extends BasicLabelUI {

	private boolean clockwise;

	public VerticalLabelUI(boolean clockwise) {
		super();
		this.clockwise = clockwise;
	}

	public Dimension getPreferredSize(JComponent c) {
		Dimension d = super.getPreferredSize(c);
		// Turned by a quarter turn, so width and height swap.
		return new Dimension(d.height, d.width);
	}

	/**
	 * Minimum and maximum equal the preferred size, so layouts do not stretch the turned label.
	 */
	public Dimension getMinimumSize(JComponent c) {
		return getPreferredSize(c);
	}

	public Dimension getMaximumSize(JComponent c) {
		return getPreferredSize(c);
	}

	public void paint(Graphics g, JComponent c) {
		JLabel label = (JLabel)c;
		String text = label.getText();
		Icon icon = label.isEnabled() ? label.getIcon() : label.getDisabledIcon();
		if(icon == null && text == null)
			return;
		FontMetrics fm = g.getFontMetrics(label.getFont());
		Insets insets = c.getInsets();
		// Lay the label out as if it were lying horizontally, width and height swapped.
		Rectangle viewR = new Rectangle(insets.top, insets.right, c.getHeight()-insets.top-insets.bottom, c.getWidth()-insets.left-insets.right);
		Rectangle iconR = new Rectangle();
		Rectangle textR = new Rectangle();
		String clipped = layoutCL(label, fm, text, icon, viewR, iconR, textR);
		// Works on a copy so the rotation does not leak into the caller's Graphics; the copy is
		// disposed at the end.
		Graphics2D g2 = (Graphics2D)g.create();
		AffineTransform tr = g2.getTransform();
		if(clockwise) {
			// A horizontal point (x, y) lands at (width - y, x), so the text runs down inside the
			// label.
			g2.rotate(Math.PI/2);
			g2.translate(0, -c.getWidth());
		} else {
			// A horizontal point (x, y) lands at (y, height - x), so the text runs up from the
			// bottom.
			g2.rotate(-Math.PI/2);
			g2.translate(-c.getHeight(), 0);
		}
		if(icon != null)
			icon.paintIcon(c, g2, iconR.x, iconR.y);
		if(text != null) {
			int textX = textR.x;
			// textR gives the top of the text; text is drawn on its baseline, one ascent lower.
			int textY = textR.y+fm.getAscent();
			if(label.isEnabled())
				paintEnabledText(label, g2, clipped, textX, textY);
			else
				paintDisabledText(label, g2, clipped, textX, textY);
		}
		g2.setTransform(tr);
		g2.dispose();
	}
}
