/*
 * Toggle button UI built on SmoothButtonUI, keeping its opaque background, hover listener and icon
 * nudge. A selected button also gets a sunken one-pixel border drawn over its icon. One shared
 * instance serves all toggle buttons.
 */
package iras.laf.smooth.metal;

import iras.laf.smooth.listeners.ButtonListener;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

public class SmoothToggleButtonUI extends SmoothButtonUI {

    private static final ComponentUI ui = new SmoothToggleButtonUI();
    private ButtonListener listener = new ButtonListener();

    public static ComponentUI createUI(JComponent jcomponent) {
        return ui;
    }

    /**
     * Dark top and left lines with light right and bottom lines give a sunken look. For an 80x24
     * button the lines reach x=79 and y=23, the last pixel column and row.
     */
    public void paintButtonPressed(Graphics g,AbstractButton b){
        if( g!=null && b!=null ) {
            int  width  = b.getWidth() - 1;
            int  height = b.getHeight() - 1;
            g.setColor(Color.DARK_GRAY);
            g.drawLine(0,0,width,0);
            g.drawLine(0,0,0,height);
            g.setColor(Color.LIGHT_GRAY);
            g.drawLine(width,0,width,height);
            g.drawLine(0,height,width,height);
         }
    }

    /**
     * Same text drawing as SmoothButtonUI: plain style, with the dark highlight colour on hover or
     * when selected.
     */
    protected void paintText(Graphics g,AbstractButton b,Rectangle textRect, String text ) {
        Font f = new Font( b.getFont().getName(), Font.PLAIN, b.getFont().getSize());
        g.setFont(f);
        FontMetrics fm = g.getFontMetrics(f);
        g.setColor(b.getForeground());
        if(b.getModel().isRollover() || b.isSelected())
           g.setColor(ShapeLookAndFeel.getTheme().getHighLightColorDark());
        g.drawString(text,textRect.x,textRect.y + fm.getAscent());
    }

    protected void paintIcon(Graphics g,JComponent c, Rectangle iconRect){

        ButtonModel model = ((AbstractButton)c).getModel();
        boolean rollover = model.isRollover();

        // a selected button paints its icon without the rollover look; the state is restored afterwards
        if(model.isSelected()) model.setRollover(false);
        super.paintIcon(g,c,iconRect);

        // The border is drawn after the icon so that it stays on top of it.
        if(((AbstractButton)c).isSelected()) paintButtonPressed(g,(AbstractButton)c);
        model.setRollover(rollover);
    }

}
