package iras.image.precisionimage.filters;

import iras.image.precisionimage.PrecisionImage;

import java.awt.Dimension;
import java.awt.Rectangle;

/** 
 * Zoom filter class for image data
 */
public class ZoomFilter  extends CropFilter
{
	private static final long serialVersionUID = 1L;

	/** scale factor */
	private float scale = 1;
	
	/** Constructor with scale
	 * @param scale scale factor
	 */
	public ZoomFilter(float scale)
	{
		setScale(scale);
	}
	
	/** Constructor */
	public ZoomFilter(){}

	/**
	 * Apply filter for image data
	 * @param inImage the check image
	 * @return the image after applying filter
	 */
	public PrecisionImage filter(PrecisionImage inImage)
	{
		if (inImage == null) { return null; }	
		// A zero or negative scale would give an empty or negative crop size, so the image is
		// returned unchanged instead.
		if (scale <= 0) { return inImage; }
		Dimension d = inImage.getSize();
		
		double cX = (double)(d.width)/2.0;
		double cY = (double)(d.height)/2.0;
		
		// The crop box shrinks by the scale and stays centred, e.g. a 200x100 image at scale 2
		// gives a 100x50 box at (50,25).
		double w = (double)(d.width)/scale;
		double h = (double)(d.height)/scale;
		
		Rectangle r = new Rectangle((int)(cX - w/2.0), (int)(cY - h/2.0),(int)w, (int)h);
		// The filter's stored rectangle is replaced on every call, so an earlier rectangle never
		// carries over.
		setRectangle(r);
		return super.filter(inImage);
	}
	
	/** Get scale factor */
	public float getScale() { return scale; }
	
	/** Set scale factor
	 * @param s scale factor
	 */
	public void setScale(float s) { scale = s; }
	
}
