package iras.laf.smooth.util;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

/**
 * Helpers shared by the smooth UIs.
 */
public class SmoothUtilities {

	private SmoothUtilities() {
	}

	/**
	 * Turns on antialiasing of shapes and text, so the UI is drawn with smooth edges.
	 */
	public static void configureGraphics(Graphics g) {
		// Any other Graphics is left unchanged.
		if(!(g instanceof Graphics2D))
			return;
		Graphics2D g2d = (Graphics2D)g;
		// The hints stay set on g for everything painted with it afterwards.
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
	}
}
