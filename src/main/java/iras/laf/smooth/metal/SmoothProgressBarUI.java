/*
 * Progress bar UI that, on each paint, reapplies the theme's progress colour as foreground and
 * white as background before Metal draws the bar.
 */
package iras.laf.smooth.metal;

import iras.laf.smooth.util.SmoothUtilities;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JProgressBar;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalProgressBarUI;

public class SmoothProgressBarUI extends MetalProgressBarUI {

    private JProgressBar progressBar = null;
    public static ComponentUI createUI(JComponent jcomponent) {
        return new SmoothProgressBarUI((JProgressBar)jcomponent);
    }

    public SmoothProgressBarUI(JProgressBar b){
        progressBar = b;
    }

    public void paint(Graphics g, JComponent c) {

        // Skips painting entirely when the graphics, the component or the bound bar is missing.
        if(g== null || c == null || progressBar == null) return;
        SmoothUtilities.configureGraphics(g);
        // Read from the theme on every paint, so a theme change shows on the next repaint.
        progressBar.setForeground(ShapeLookAndFeel.getTheme().getProgressBarColor());
        progressBar.setBackground(Color.WHITE);

        if(g != null && c != null) super.paint(g,c);
    }
}
