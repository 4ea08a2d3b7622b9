/*
 * Checkbox UI that swaps in the radio button's shared off and on images, using the on image for
 * both the pressed and selected states. It also applies the shared graphics setup before Metal
 * paints.
 */
package iras.laf.smooth.metal;

import iras.laf.smooth.util.SmoothUtilities;

import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JToggleButton;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalCheckBoxUI;

public class SmoothCheckBoxUI extends MetalCheckBoxUI {

    private JToggleButton button = null;
    public SmoothCheckBoxUI(JToggleButton b){
        super();
        ImageIcon tIcon = SmoothRadioButtonUI.getIcon();
        ImageIcon onIcon = SmoothRadioButtonUI.getOnIcon();
        button = b;
        button.setIcon(tIcon);
        button.setPressedIcon(onIcon);
        button.setSelectedIcon(onIcon);

    }

   /**
    * A new UI per checkbox, since the constructor sets icons on that one button.
    */
   public static ComponentUI createUI(JComponent jcomponent) {
       return new SmoothCheckBoxUI((JToggleButton)jcomponent);
   }

   public void paint(Graphics g, JComponent c){
       SmoothUtilities.configureGraphics(g);
       super.paint(g,c);
   }

}
