/*
 * Draws a bitmap inside the graph panel, stretched between two corners given in data values.
 * setImage stores the corners and the image and repaints. The base class's paint then calls
 * drawCustom before it draws the axes, the title and the data, so the bitmap sits underneath them.
 * drawCustom scales the bitmap's alpha by the transparency and places it in the rectangle that
 * getImagePosition maps through the axes.
 */
package iras.graph;

import iras.imaging.buffered.ImageOp;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.image.BufferedImage;
import java.awt.image.RescaleOp;

import javax.swing.JPanel;
import javax.vecmath.Point2d;

/** A graph with an attached image */
public class ImageGraph extends Graph {
  protected BufferedImage image = null;
  protected BufferedImage origImage = null;
  protected double transparency = 1.0;

  protected Point2d minPoint, maxPoint;
  
  public ImageGraph() {
    super();
  }
  
  public void setImage(BufferedImage image, Point2d min, Point2d max) {
    if(image == null) image = null;
    this.minPoint = min;
    this.maxPoint = max;
    this.origImage = image;
    // Drawing and getImage use this working image, while origImage keeps the reference that was
    // passed in.
    this.image = ImageOp.copyBufferedImage(origImage,null);
    repaint();
  }
  public void setImage(String filename, Point2d min, Point2d max) {
    try {
      // If loading throws, setImage is never reached, so the previous image and corners stay in
      // place.
      BufferedImage tImage = ImageOp.loadImage(filename);
      setImage(tImage,min, max);
    }
    catch(Exception e) {
      // Do nothing
    }    
  }
  public BufferedImage getImage() { return image; }
  
  protected void drawCustom(Graphics g) {
    if(image == null) return;
    Shape oldClip;
    Graphics2D g2 = (Graphics2D)g;
    oldClip = g2.getClip();
    // Clipping to the graph panel keeps the image out of the margins; the finally block restores
    // the old clip so the axes and title drawn afterwards are not cut off.
    g2.clip(graphPanel.getBounds());

    try {
      g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
                          RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
      
      Rectangle dRect = getImagePosition();  // destination rectangle.
      
      // Apply the transparency to an ARGB copy of the image
      float alpha = (float)transparency;
      // Redrawing into an ARGB copy gives every image an alpha band, which the four-element
      // RescaleOp below needs. With a transparency of 0.5, an opaque pixel's alpha of 255 drops to
      // about 127.
      BufferedImage bi = new
        BufferedImage(image.getWidth(),image.getHeight(),
                      BufferedImage.TYPE_INT_ARGB);
      Graphics graphics = bi.getGraphics();
      graphics.drawImage(image, 0, 0, null);
      graphics.dispose();
          
      float[] scales = { 1f, 1f, 1f, alpha };
      float[] offsets = new float[4];
      RescaleOp rop = new RescaleOp(scales, offsets, null);

      BufferedImage dImage = rop.filter(bi, null);
      
      g2.drawImage(dImage,dRect.x, dRect.y,
                   dRect.width, dRect.height,
                   null);
    }
    finally {
      g2.setClip(oldClip);
    }
  }
  public Rectangle getImagePosition() {
    Rectangle dRect = new Rectangle();
    
    if(image == null) return dRect;

    double width = image.getWidth();
    double height = image.getHeight();

    JPanel gPanel = getGraphPanel();
    width = (double)gPanel.getWidth();
    height = (double)gPanel.getHeight();
    Point sPoint = gPanel.getLocation();
    Point2d start = new Point2d();
    Point2d end = new Point2d();

    // The default rectangle is the whole graph panel; an axis whose two corner values are equal
    // keeps this default.
    start.x = sPoint.x; start.y = sPoint.y;
    end.x = start.x + width; end.y = start.y + height;

    try {
      if(minPoint.x != maxPoint.x) {
        start.x = getXAxis().valueToPixel(minPoint.x, false);
        end.x   = getXAxis().valueToPixel(maxPoint.x, false);
      }
      if(minPoint.y != maxPoint.y) {
        start.y = getYAxis().valueToPixel(minPoint.y, false);
        end.y   = getYAxis().valueToPixel(maxPoint.y, false);
      }
    }
    catch(Exception e) {
      // do nothing
    }
    
    // min and abs allow for an axis that runs backwards. For example, if y min maps to pixel 300
    // and y max maps to pixel 50, then y is 50 and the height is 250.
    dRect.x = (int)Math.min(start.x, end.x);
    dRect.y = (int)Math.min(start.y, end.y);    
    
    dRect.width = (int)(Math.abs(end.x -
                                 start.x));
    dRect.height = (int)(Math.abs(end.y
                                  - start.y));
    return dRect;
  }
  public void setTransparency(double value) {
    // No repaint happens here, so the new value shows on the next paint.
    this.transparency = value;
  }  
  public double getTransparency() { return transparency; }
}
