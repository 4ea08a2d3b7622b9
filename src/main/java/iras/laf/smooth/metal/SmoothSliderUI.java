/*
 * Slider UI that draws a horizontal track as an etched border with a white inside, then lays a
 * gradient from white to the theme's dark highlight over the part left of the thumb. Vertical
 * sliders keep Metal's track. The orb images are loaded once when the class loads, and createUI
 * registers one of them as the horizontal thumb icon.
 */
package iras.laf.smooth.metal;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JSlider;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicGraphicsUtils;
import javax.swing.plaf.metal.MetalSliderUI;

/**
 * <p/>
 * Description: Smooth UI of a JSlider
 */

public class SmoothSliderUI extends MetalSliderUI {

    private static ImageIcon icon = new ImageIcon(SmoothSliderUI.class.getResource("/iras/laf/smooth/images/blueorb_20x20.png"));
    private static ImageIcon icon_on =  new ImageIcon(SmoothSliderUI.class.getResource("/iras/laf/smooth/images/yelloworb_20x20.png"));

    public SmoothSliderUI(JSlider b){
        super();
    }

    public void paint(Graphics g, JComponent c){
       g.setColor(ShapeLookAndFeel.getTheme().getHighLightColorLite());
       super.paint(g,c);
    }

    public static ComponentUI createUI(JComponent jcomponent) {
        UIDefaults defaults = UIManager.getDefaults();
        // Writes into the global UIManager defaults, so the key changes for every later lookup,
        // not only for this slider.
        defaults.put( "Slider.horizontalThumbIcon", icon);
        return new SmoothSliderUI((JSlider)jcomponent);
    }

    public void paintTrack(Graphics g){
        int orientation = slider.getOrientation();
        JSlider slider = this.slider;
        if(orientation == JSlider.VERTICAL) {
             super.paintTrack(g); return;
        }

        Rectangle rect = new Rectangle();
        rect.x = trackRect.x;
        // Centres the track vertically. For example, a 20-pixel track area with a track width of 7
        // gives an offset of (20-7)/2 = 6.
        rect.y = trackRect.y + (trackRect.height - getTrackWidth())/2;
        rect.width = trackRect.width-1;
        rect.height = getTrackWidth();

        BasicGraphicsUtils.drawEtchedRect(g,rect.x, rect.y, rect.width, rect.height,Color.darkGray, Color.gray, Color.darkGray, Color.white);
        Graphics2D g2d = (Graphics2D)g;
        // Shrinks the rectangle by one pixel on each side so that both fills land inside the
        // etched border.
        rect.x++;
        rect.y++;
        rect.width-=2;
        rect.height-=2;

        // The white fill goes first and the gradient part on top; swapping the two would hide the
        // gradient.
        fillTrack(rect,g2d);
        fillPreviousTrack(rect,g2d);
       
        
    }

    private void fillPreviousTrack(Rectangle rect, Graphics2D g2d){
        int x1 = this.thumbRect.x;
        Rectangle r = rect;
        Color lite = Color.WHITE;
        Color dark = ShapeLookAndFeel.getTheme().getHighLightColorDark();
        if(slider.hasFocus()) dark = ShapeLookAndFeel.getTheme().getHighLightColorDark();
        // The gradient runs horizontally from just left of x=0 to the inner width, so the colour
        // deepens toward the right.
        g2d.setPaint(new GradientPaint(-10f,0f, lite,r.width,0f,dark));
        g2d.fillRect(r.x+1,r.y,x1-1, r.height);
    }

    private void fillTrack(Rectangle rect, Graphics2D g2d){
        int x1 = this.thumbRect.x+thumbRect.width/2;
        Rectangle r = rect;
        
        g2d.setColor(Color.WHITE);
        g2d.fillRect(r.x,r.y,r.width,r.height);
    }
}
