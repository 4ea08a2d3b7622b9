package iras.laf.smooth.metal;

import java.awt.Color;

import javax.swing.plaf.metal.DefaultMetalTheme;

/**
 * Colors of the smooth look and feel on top of the default metal theme.
 */
public class ShapeTheme extends DefaultMetalTheme {

	/**
	 * Selected title bars run from the lite color at the top to the dark one at the bottom.
	 */
	private Color highLightColorDark = new Color(51, 102, 204);
	private Color highLightColorLite = new Color(204, 221, 255);
	private Color progressBarColor = new Color(102, 153, 255);

	public String getName() {
		return "Smooth";
	}

	public Color getHighLightColorDark() {
		return highLightColorDark;
	}

	public Color getHighLightColorLite() {
		return highLightColorLite;
	}

	public Color getProgressBarColor() {
		return progressBarColor;
	}
}
