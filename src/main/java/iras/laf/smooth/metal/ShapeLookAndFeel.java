/*
 * Extends the metal look and feel as Smooth, sharing one ShapeTheme through a static field and
 * replacing the UI classes of eight component kinds with classes from its own package.
 */
package iras.laf.smooth.metal;

import javax.swing.UIDefaults;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * Metal look and feel with the smooth UIs: antialiased drawing, rollover highlights and the smooth
 * internal frame title pane.
 */
public class ShapeLookAndFeel extends MetalLookAndFeel {
	/**
	 * Shared by every caller of getTheme.
	 */
	private static ShapeTheme theme = new ShapeTheme();

	public static ShapeTheme getTheme() {
		return theme;
	}

	public String getName() {
		return "Smooth";
	}

	public String getID() {
		return "Smooth";
	}

	public String getDescription() {
		return "Metal with smooth UIs";
	}

	protected void initClassDefaults(UIDefaults table) {
		// Metal defaults go in first, so the entries below override only these keys.
		super.initClassDefaults(table);
		String p = "iras.laf.smooth.metal.";
		table.putDefaults(new Object[] {
			"ButtonUI", p+"SmoothButtonUI",
			"ToggleButtonUI", p+"SmoothToggleButtonUI",
			"CheckBoxUI", p+"SmoothCheckBoxUI",
			"RadioButtonUI", p+"SmoothRadioButtonUI",
			"ProgressBarUI", p+"SmoothProgressBarUI",
			"SliderUI", p+"SmoothSliderUI",
			"TextFieldUI", p+"SmoothTextFieldUI",
			"InternalFrameUI", p+"SmoothInternalFrameUI",
		});
	}
}
