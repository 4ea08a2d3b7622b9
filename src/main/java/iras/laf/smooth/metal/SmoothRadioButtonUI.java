/*
 * Radio button UI that installs three small images as the button's normal, pressed/selected and
 * rollover icons. Each image is loaded from the classpath once and cached in a static field shared
 * by all buttons. SmoothCheckBoxUI reuses the off and on images.
 */
package iras.laf.smooth.metal;

import iras.laf.smooth.util.SmoothUtilities;

import java.awt.Graphics;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JToggleButton;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalRadioButtonUI;

public class SmoothRadioButtonUI extends MetalRadioButtonUI {

    private static ImageIcon offIcon = null;
    private static ImageIcon onicon = null;
    private static ImageIcon rollIcon = null;
    
    private JToggleButton button = null;
    /**
     * Icons are set on this button during construction, which is why createUI builds a new
     * instance per component.
     */
    public SmoothRadioButtonUI(JToggleButton b){
        super();
        button = b;
        button.setIcon(getIcon());
        button.setPressedIcon(getOnIcon());
        button.setSelectedIcon(getOnIcon());
        button.setRolloverIcon(getRolloverIcon());
    }

   public static ComponentUI createUI(JComponent jcomponent) {
       return new SmoothRadioButtonUI((JToggleButton)jcomponent);
   }

   public void paint(Graphics g, JComponent c){
       SmoothUtilities.configureGraphics(g);
       super.paint(g,c);
   }

   /**
    * Loads the image on the first call and returns the same cached instance on later calls.
    * getOnIcon and getRolloverIcon work the same way.
    */
   public static ImageIcon getIcon(){
       if(offIcon == null){
           URL url = SmoothRadioButtonUI.class.getResource("/iras/laf/smooth/images/clear_10x10.png");
           offIcon = new ImageIcon(url);
       }
       return offIcon;
   }

   public static ImageIcon getOnIcon(){
       if(onicon == null){
           URL url = SmoothRadioButtonUI.class.getResource("/iras/laf/smooth/images/clearfilled_10x10.png");
           onicon = new ImageIcon(url);
       }
       return onicon;
   }

   public static ImageIcon getRolloverIcon(){
       if(rollIcon == null){
           URL url = SmoothRadioButtonUI.class.getResource("/iras/laf/smooth/images/clearrollover_10x10.png");
           rollIcon = new ImageIcon(url);
       }
       return rollIcon;
   }
}
