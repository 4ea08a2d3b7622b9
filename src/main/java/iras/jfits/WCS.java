/*
 * Converts between pixel positions and world coordinates for one FITS header. The constructor
 * builds a WCSTransform from that header once. getPosition and getPixels then pass points through
 * worldpos's static methods with that transform and copy the results into Point2d.
 */
package iras.jfits;

import iras.jfits.jsky.coords.WCSTransform;
import iras.jfits.jsky.coords.worldpos;
import nom.tam.fits.Header;

import java.awt.geom.Point2D;

import javax.vecmath.Point2d;

public class WCS 
{
	private WCSTransform transform = null;
	private worldpos calc = new worldpos();
	
	public WCS(Header header)
	{
		transform = new WCSTransform(header);
	}
	
	// given x, y in pixels, returns alpha and delta
	public Point2d getPosition(Point2d iPoint)
	{
		Point2D.Double rP = worldpos.getPosition(iPoint.x, iPoint.y, transform);
		Point2d wcsPoint = new Point2d(rP.x, rP.y);
		return wcsPoint;
	}
	
	public Point2d getPixels(Point2d wcsPoint)
	{
		Point2D.Double rP = worldpos.getPixels(wcsPoint.x, wcsPoint.y, transform);
		Point2d iPoint = new Point2d(rP.x, rP.y);
		return iPoint;
	}
	
}
