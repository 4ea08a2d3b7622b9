package iras.laf.smooth;

import iras.laf.smooth.basic.ShapePainter;
import iras.laf.smooth.metal.ShapeLookAndFeel;
import iras.laf.smooth.util.SmoothUtilities;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JInternalFrame;
import javax.swing.plaf.metal.MetalInternalFrameTitlePane;

/**
 * Title pane of the smooth internal frames: a gradient in the theme's highlight colors behind the
 * metal title, buttons and icon.
 */
public class SmoothInternalFrameTitlePane extends MetalInternalFrameTitlePane {
	private static final long serialVersionUID = 1L;

	public SmoothInternalFrameTitlePane(JInternalFrame frame) {
		super(frame);
	}

	/**
	 * super.paintComponent is not called: the gradient replaces the metal background and the title
	 * is drawn here; the buttons are child components painted afterwards.
	 */
	public void paintComponent(Graphics g) {
		SmoothUtilities.configureGraphics(g);
		Color top = ShapeLookAndFeel.getTheme().getHighLightColorLite();
		// Unselected frames fade into the pane background.
		Color bottom = frame.isSelected() ? ShapeLookAndFeel.getTheme().getHighLightColorDark() : getBackground();
		ShapePainter.paintGradient(g, this, top, bottom);
		paintTitle(g);
	}

	/**
	 * Draws the frame's title after the icon, in the title font.
	 */
	private void paintTitle(Graphics g) {
		String title = frame.getTitle();
		if(title == null)
			return;
		g.setFont(getFont());
		g.setColor(frame.isSelected() ? selectedTextColor : notSelectedTextColor);
		int x = 5;
		// 5 pixels from the left edge, plus the icon width and 5 more when there is an icon.
		if(frame.getFrameIcon() != null)
			x += frame.getFrameIcon().getIconWidth()+5;
		// Baseline that centers the text: height 20, ascent 12, descent 3 gives 14.
		int y = (getHeight()+g.getFontMetrics().getAscent()-g.getFontMetrics().getDescent())/2;
		g.drawString(title, x, y);
	}
}
