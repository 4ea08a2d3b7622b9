/*
 * Draws a BufferedImage into a target rectangle of a Graphics, given either directly or derived by
 * mapping a value Range to pixels through the nested ImageMap. The mode sets how the image's own
 * size relates to that rectangle, and transparency is the alpha of the SRC_OVER composite used for
 * the draw. ImageMap converts between value and pixel coordinates per axis, with y flipped so
 * larger values sit higher on screen. getImagePosition uses the same mapping to report where an
 * image would land.
 */
package iras.misc;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.vecmath.Point2d;
import javax.vecmath.Point3d;

public class ImagePainter
{
	public static final int CENTER=0;
	public static final int FILL=1;
	public static final int FILL_KEEPASPECT=2;
	public static final int FILL_HORIZONTAL=3;
	public static final int FILL_VERTICAL=4;
	public static final int TOPLEFT=5;

	private int mode=CENTER;
	/**
	 * Alpha between 0.0 and 1.0, kept in range by setTransparency; 1.0 draws fully opaque.
	 */
	private double transparency=1.0;

	public void paint(BufferedImage image, ImageMap map, Range range, Graphics g)
	{
		if(image==null) return;
		if(g==null) return;
		if(map==null) return;
		double minX=0;
		double maxX=0;
		double minY=0;
		double maxY=0;
		// A given range decides what area is painted; without one, the map's whole value range is
		// used.
		if(range!=null)
		{
			Point3d min=range.getMin();
			Point3d max=range.getMax();
			minX=min.x;
			maxX=max.x;
			minY=min.y;
			maxY=max.y;
		}
		else
		{
			minX=map.value.xMin();
			maxX=map.value.xMax();
			minY=map.value.yMin();
			maxY=map.value.yMax();
		}
		int pMinX=map.xValueToPixel(minX);
		int pMaxX=map.xValueToPixel(maxX);
		int pMinY=map.yValueToPixel(minY);
		int pMaxY=map.yValueToPixel(maxY);
		// Min and max are taken because yValueToPixel flips the axis, so minY maps to a larger
		// pixel than maxY.
		int xMin=Math.min(pMinX, pMaxX);
		int xMax=Math.max(pMinX, pMaxX);
		int yMin=Math.min(pMinY, pMaxY);
		int yMax=Math.max(pMinY, pMaxY);
		Rectangle r=new Rectangle(xMin, yMin, xMax-xMin, yMax-yMin);
		paint(image, r, g);
	}
	public void paint(BufferedImage image, Rectangle r, Graphics g)
	{
		if(image==null) return;
		if(r==null) return;
		if(g==null) return;

		Graphics g2=g.create();
		g2.setColor(Color.black);

		int sx1=0,sx2=0,sy1=0,sy2=0;
		int dx1=0,dx2=0,dy1=0,dy2=0;
		int pWidth=r.width;
		int pHeight=r.height;
		int iWidth=image.getWidth();
		int iHeight=image.getHeight();

		// The whole source image is always used; only the destination corners change with the
		// mode.
		sx1=sy1=0;
		sx2=iWidth;
		sy2=iHeight;
		// These defaults are the full rectangle, so a mode value matching none of the constants
		// draws like FILL.
		dx1=r.x;
		dx2=r.x+pWidth;
		dy1=r.y;
		dy2=r.y+pHeight;

		if(mode==CENTER)
		{
			// CENTER places the image at the middle of the rectangle.
			dx1=r.x+(pWidth-iWidth)/2;
			// An image larger than the rectangle gets a negative offset and spills past both
			// edges: a 140 wide image in a 100 wide rectangle starts at r.x-20.
			dx2=dx1+iWidth;
			dy1=r.y+(pHeight-iHeight)/2;
			dy2=dy1+iHeight;
		}
		else if(mode==TOPLEFT)
		{
			dx1=r.x;
			dx2=r.x+iWidth;
			dy1=r.y;
			dy2=r.y+iHeight;
		}
		else if(mode==FILL)
		{
			dx1=r.x;
			dx2=r.x+pWidth;
			dy1=r.y;
			dy2=r.y+pHeight;
		}
		else if(mode==FILL_HORIZONTAL)
		{
			// Stretches to the rectangle's width while keeping the image's own height.
			dx1=r.x;
			dx2=r.x+pWidth;
			dy1=r.y;
			dy2=r.y+iHeight;
		}
		else if(mode==FILL_VERTICAL)
		{
			// Stretches to the rectangle's height while keeping the image's own width.
			dx1=r.x;
			dx2=r.x+iWidth;
			dy1=r.y;
			dy2=r.y+pHeight;
		}
		else if(mode==FILL_KEEPASPECT)
		{
			double a=(double)iWidth/(double)iHeight;
			double nWidth=0;
			double nHeight=0;
			// The target's shape is compared with the image's aspect ratio, so the image fits
			// within both its width and its height.
			if(pWidth>pHeight*a)
			{// space left and right
				nHeight=pHeight;
				nWidth=nHeight*a;
				// With a 300 by 100 target and a ratio of 2.0, the image is 200 wide and dx1 is
				// 50 past r.x.
				dx1=r.x+(pWidth-(int)nWidth)/2;
				dx2=dx1+(int)nWidth;
				dy1=r.y;
				dy2=r.y+pHeight;
			}
			else
			{// space up and down
				// Here the target is relatively taller, so the width fills and the image is
				// centred vertically: a 100 by 300 target with ratio 2.0 gives height 50 and dy1
				// 125 past r.y.
				nWidth=pWidth;
				nHeight=nWidth/a;
				dx1=r.x;
				dx2=r.x+pWidth;
				dy1=r.y+(pHeight-(int)nHeight)/2;
				dy2=dy1+(int)nHeight;
			}
		}

		g2.dispose();

		Graphics2D g2d=(Graphics2D)g.create();

		// The composite is set on a copy from create, so the caller's Graphics keeps its own
		// composite.
		g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
			(float)transparency));

		// This drawImage form scales the full source into the destination corners; with a null
		// observer no progress callbacks are made.
		g2d.drawImage( image, dx1, dy1, dx2, 
			dy2, 
			sx1, sy1, sx2, sy2, 
			null );

		g2d.dispose();
	}
	public void setMode(int m) { mode=m; }
	public int getMode() { return mode; }

	public void setTransparency(double d)
	{
		// Out-of-range values are clamped, so 1.5 becomes 1.0 and -0.2 becomes 0.0.
		if(d<0.0) d=0.0;
		if(d>1.0) d=1.0;
		transparency=d;
	}
	public double getTransparency()
	{
		return transparency;
	}

	/**
	 * Returns the rectangle where the image would be painted.
	 * 
	 * @param map
	 * @param vRange
	 */
	public Rectangle getImagePosition(ImageMap map, Range vRange)
	{
		Rectangle dRect=new Rectangle();
		int width=(int)map.pixels.getWidth();
		int height=(int)map.pixels.getHeight();
		Point sPoint=new Point((int)map.pixels.xMin(),
			(int)map.pixels.yMin());
		Point2d start=new Point2d();
		Point2d end=new Point2d();
		start.x=sPoint.x;
		start.y=sPoint.y;
		end.x=start.x+width;
		end.y=start.y+height;
		// Starts from the whole pixel range and replaces an axis only when the value range is not
		// zero-width on it; if mapping throws, whatever was set before the throw is kept.
		try
		{
		if(vRange.xMin()!=vRange.xMax())
		{
			start.x=map.xValueToPixel(vRange.xMin());
			end.x=map.xValueToPixel(vRange.xMax());
		}
		if(vRange.yMin()!=vRange.yMax())
		{
			start.y=map.yValueToPixel(vRange.yMin());
			end.y=map.yValueToPixel(vRange.yMax());
		}
		}
		catch(Exception e)
		{
		}
		// Min and abs undo the flipped y axis, so the width and height come out non-negative.
		dRect.x=(int)Math.min(start.x,end.x);
		dRect.y=(int)Math.min(start.y,end.y);
		dRect.width=(int)Math.abs(end.x-start.x);
		dRect.height=(int)Math.abs(end.y-start.y);

		return dRect;
	}

	/** For mapping value on an axis to pixel. */
	public static class ImageMap
	{
		/**
		 * value is the data range and pixels the screen range it maps onto; both must be non-null
		 * before any conversion.
		 */
		private Range value=null;
		private Range pixels=null;
		public ImageMap(Range value, Range pixels)
		{
			this.value=value;
			this.pixels=pixels;
		}

		public int xValueToPixel(double value)
		{
			// Computes pixel=floor(ppv*(value-vStart)+pStart)
			double vStart=this.value.xMin();
			int pStart=(int)pixels.xMin();
			// With values 0 to 10 over pixels 100 to 300 there are 20 pixels per value, so 2.5
			// maps to floor(50+100)=150.
			int pixel=(int)Math.floor((xPixelPerValue()*(value-vStart))+(pStart));
			return pixel;
		}
		public double xPixelToValue(int pixel)
		{
			double vStart=value.xMin();
			int pStart=(int)pixels.xMin();
			// Inverse of xValueToPixel without the floor; in the example above, pixel 150 maps
			// back to 2.5.
			double v=(xValuePerPixel()*(pixel-pStart))+(vStart);
			return v;
		}
		public double xValuePerPixel()
		{
			double pWidth=pixels.getWidth();
			double vWidth=value.getWidth();
			// A zero-width pixel range makes this infinite, and xPixelPerValue then returns zero.
			double v=vWidth/pWidth;
			return v;
		}
		public double xPixelPerValue()
		{
			double v=xValuePerPixel();
			v=1/v;
			return v;
		}

		public int yValueToPixel(double value)
		{
			double vStart=this.value.yMin();
			int pStart=(int)pixels.yMin();
			double v=value;
			int pixel=(int)Math.floor((yPixelPerValue()*(v-vStart))+(pStart));
			// The offset from pStart is taken off yMax, which flips the axis: with values 0 to 10
			// over pixels 0 to 200, value 0 gives pixel 200 and value 10 gives 0.
			return ((int)pixels.yMax()-(pixel-pStart));
		}
		/**
		 * Inverse of yValueToPixel: the axis is flipped, so pixel yMax gives value yMin.
		 */
		public double yPixelToValue(int pixel)
		{
			double vStart=value.yMin();
			int pEnd=(int)pixels.yMax();
			double v=(yValuePerPixel()*(pEnd-pixel))+(vStart);
			return v;
		}
		public double yValuePerPixel()
		{
			double pHeight=pixels.getHeight();
			double vHeight=value.getHeight();
			double v=vHeight/pHeight;
			return v;
		}
		public double yPixelPerValue()
		{
			double v=yValuePerPixel();
			v=1/v;
			return v;
		}
	}
}
