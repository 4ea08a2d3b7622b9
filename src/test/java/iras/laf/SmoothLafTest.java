package iras.laf;

import static org.junit.Assert.*;

import iras.components.IrasInternalFrame;
import iras.laf.smooth.SmoothInternalFrameTitlePane;
import iras.laf.smooth.metal.*;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.*;
import javax.swing.plaf.basic.BasicInternalFrameUI;

import org.junit.Test;

/**
 * Each smooth UI paints its component once installed, and the smooth
 * internal frame UI gives a title pane only to frames that show a title bar.
 */
public class SmoothLafTest {

	@Test
	public void j30SmoothUisPaintTheirComponents() throws Exception {
		// The finally block puts Metal back so later tests get the standard UIs.
		UIManager.setLookAndFeel(new ShapeLookAndFeel());
		try {
			JButton button = new JButton();
			assertTrue(button.getUI() instanceof SmoothButtonUI);
			button.setBackground(Color.red);
			button.setSize(60, 30);
			// An opaque button is filled with its background.
			assertEquals(Color.red.getRGB(), paint(button).getRGB(30, 15));

			JComponent[] others = {new JToggleButton("t"), new JCheckBox("c"), new JRadioButton("r"), new JProgressBar(0, 10), new JSlider(), new JTextField("text")};
			Class<?>[] uis = {SmoothToggleButtonUI.class, SmoothCheckBoxUI.class, SmoothRadioButtonUI.class, SmoothProgressBarUI.class, SmoothSliderUI.class, SmoothTextFieldUI.class};
			// others and uis pair up by index.
			for(int i = 0;i<others.length;i++) {
				JComponent c = others[i];
				assertEquals(uis[i], c.getUI().getClass());
				c.setSize(120, 30);
				paint(c);
			}
			// The progress bar takes the theme's color when painted.
			assertEquals(ShapeLookAndFeel.getTheme().getProgressBarColor(), others[3].getForeground());
			// Radio buttons and check boxes get the smooth images as icons.
			assertSame(SmoothRadioButtonUI.getIcon(), ((JCheckBox)others[1]).getIcon());

			IrasInternalFrame frame = new IrasInternalFrame("Smooth");
			assertTrue(frame.getUI() instanceof SmoothInternalFrameUI);
			assertTrue(((BasicInternalFrameUI)frame.getUI()).getNorthPane() instanceof SmoothInternalFrameTitlePane);
			frame.setSize(200, 100);
			// Lays out the title pane before painting.
			frame.validate();
			paint(frame);
			// Hiding the title bar must remove the north pane.
			frame.setShowTitleBar(false);
			assertNull(((BasicInternalFrameUI)frame.getUI()).getNorthPane());
		} finally {
			UIManager.setLookAndFeel(new javax.swing.plaf.metal.MetalLookAndFeel());
		}
	}

	/**
	 * Paints off screen into an RGB image the component's size. A component of size zero would
	 * make BufferedImage throw, so callers size it first.
	 */
	private static BufferedImage paint(JComponent c) {
		BufferedImage image = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		c.paint(g);
		g.dispose();
		return image;
	}
}
