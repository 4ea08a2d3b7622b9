package iras.misc;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;

import javax.swing.SwingUtilities;

public class IrasGraphics {

	private Font font = null;
	private Shape clip = null;
	private Color color = null;


	public IrasGraphics()
	{
	}

	public void dispose()
	{
		font = null;
		clip = null;
		color = null;
	}

	/**
	 * Null input gives an empty rectangle; r1 is copied, so neither argument is modified.
	 */
	public static Rectangle intersection(Rectangle r1, Rectangle r2) {
		if (r1 == null || r2 == null) return new Rectangle();

		Rectangle iRect = new Rectangle(r1);
		SwingUtilities.computeIntersection(	r2.x,
											r2.y,
											r2.width,
											r2.height,
											iRect);
		return iRect;
	}

	/**
	 * With no clip set, getClipBounds returns null, so nClip becomes the new clip.
	 */
	public static void mergeClip(Graphics g, Rectangle nClip) {
		Rectangle cBounds = g.getClipBounds();
		Rectangle iRect = (cBounds == null) ? nClip : IrasGraphics.intersection(cBounds, nClip);
		g.setClip(iRect);
	}

	/**
	 * saves the current values of the font, clip and color variables
	 * @param g
	 */
	public void saveState(Graphics g) {
		font = g.getFont();
		clip = g.getClip();
		color = g.getColor();
	}

	/**
	 * Must follow saveState on the same object; before that the fields are null.
	 */
	public void restoreState(Graphics g) {
		g.setFont(font);
		g.setClip(clip);
		g.setColor(color);
	}

}
