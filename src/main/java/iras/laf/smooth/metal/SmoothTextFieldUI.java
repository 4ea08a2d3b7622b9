/*
 * Text field UI that applies the shared SmoothUtilities graphics setup in paintSafely, before
 * Metal paints the field, so the setup covers both its background and its text.
 */
package iras.laf.smooth.metal;

import iras.laf.smooth.util.SmoothUtilities;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalTextFieldUI;

public class SmoothTextFieldUI extends MetalTextFieldUI {

    public SmoothTextFieldUI() {
    }

    public static ComponentUI createUI(JComponent jcomponent) {
       return new SmoothTextFieldUI();
   }

    protected void paintSafely(Graphics g){
       SmoothUtilities.configureGraphics(g);
       super.paintSafely(g);
   }


}
