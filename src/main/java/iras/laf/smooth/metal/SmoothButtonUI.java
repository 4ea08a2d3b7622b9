/*
 * Paints JButtons in the smooth style on top of Metal. Opaque buttons get a ShapePainter
 * background before Metal paints the rest, text is drawn plain and in the theme's dark highlight
 * colour on hover or selection, and the icon moves up and left on hover. A ButtonListener keeps
 * the rollover state that this painting reads.
 */
package iras.laf.smooth.metal;

import iras.laf.smooth.basic.ShapePainter;
import iras.laf.smooth.listeners.ButtonListener;
import iras.laf.smooth.util.SmoothUtilities;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.ComponentListener;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalButtonUI;

/**
 * <p/>
 * Description: Smooth UI of a JButton
 */

public class SmoothButtonUI extends MetalButtonUI {
    /**
     * One instance serves every button, so nothing per-button may be kept in fields; the listener
     * field is shared by all buttons too.
     */
    private static final ComponentUI ui = new SmoothButtonUI();
    private ButtonListener listener = new ButtonListener();

    public SmoothButtonUI() {
    }

    public static ComponentUI createUI(JComponent jcomponent) {
        return ui;
    }

    public void paint(Graphics g, JComponent c){
        SmoothUtilities.configureGraphics(g);

        if(c.isOpaque())
        ShapePainter.paintSolid(g, c, c.getBackground());

        super.paint(g,c);
    }

   

    protected void paintText(Graphics g,AbstractButton b,Rectangle textRect, String text ) {
        // Keeps the font's name and size but forces PLAIN, so a bold or italic button font is
        // drawn regular.
        Font f = new Font( b.getFont().getName(), Font.PLAIN, b.getFont().getSize());
        g.setFont(f);
        FontMetrics fm = g.getFontMetrics(f);
        g.setColor(b.getForeground());
        if(b.getModel().isRollover() || b.isSelected())
           g.setColor(ShapeLookAndFeel.getTheme().getHighLightColorDark());
        // drawString takes a baseline, so the ascent is added to the top of the text rectangle.
        g.drawString(text,textRect.x,textRect.y + fm.getAscent());
    }
    
    
     protected void paintIcon(Graphics g,JComponent c, Rectangle iconRect){
        AbstractButton b = (AbstractButton)c;
        Graphics2D g2d = (Graphics2D)g;
       
        // Shifts the icon one pixel up and left only while hovering, and only when no rollover
        // icon is set and the button isn't selected.
        if(b.getModel().isRollover() && b.getRolloverIcon() == null && !b.getModel().isSelected()){
            iconRect.x--;
            iconRect.y--;
        }

        super.paintIcon(g,c,iconRect);
    }

    protected void installListeners(AbstractButton b){
       b.addMouseListener(listener);
       super.installListeners(b);
       // Runs after the superclass has installed its listeners and strips every ComponentListener
       // then on the button.
       ComponentListener[] l = b.getComponentListeners(); for(int i=0;i<l.length;i++){b.removeComponentListener(l[i]);}
        
    }

    protected void uninstallListeners(AbstractButton b) {
       b.removeMouseListener(listener);
       super.uninstallListeners(b);
    }
}
