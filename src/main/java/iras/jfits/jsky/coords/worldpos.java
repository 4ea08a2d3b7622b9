package iras.jfits.jsky.coords;

import java.awt.geom.Point2D;

/**
 * Converts between pixel and world coordinates (degrees) through a WCSTransform. Pixel
 * coordinates are in the same numbering as the header's CRPIX. The zenithal projections (TAN,
 * SIN) take CRVAL as the native pole, with the celestial pole at native longitude 180 degrees.
 */
public class worldpos
{
	/**
	 * World coordinate (longitude, latitude) of pixel (xpix, ypix); the longitude is given in
	 * 0..360. NaN when the pixel lies beyond the projection.
	 */
	public static Point2D.Double getPosition(double xpix, double ypix, WCSTransform wcs)
	{
		double dx = xpix - wcs.crpix1;
		double dy = ypix - wcs.crpix2;
		// Pixel offsets through CD give intermediate world coordinates in degrees.
		double x = wcs.cd11 * dx + wcs.cd12 * dy;
		double y = wcs.cd21 * dx + wcs.cd22 * dy;
		// Linear: a plain offset from CRVAL, and the longitude is not wrapped.
		if (wcs.projection == WCSTransform.LINEAR)
			return new Point2D.Double(wcs.crval1 + x, wcs.crval2 + y);

		x = Math.toRadians(x);
		y = Math.toRadians(y);
		double a0 = Math.toRadians(wcs.crval1);
		double d0 = Math.toRadians(wcs.crval2);
		double ra, dec;
		if (wcs.projection == WCSTransform.TAN)
		{
			double den = Math.cos(d0) - y * Math.sin(d0);
			ra = a0 + Math.atan2(x, den);
			dec = Math.atan2(y * Math.cos(d0) + Math.sin(d0), Math.sqrt(x * x + den * den));
		}
		else
		{
			double r2 = x * x + y * y;
			// A point outside the unit circle of the plane has no place on the sphere under SIN.
			if (r2 > 1)
				return new Point2D.Double(Double.NaN, Double.NaN);
			double z = Math.sqrt(1 - r2);
			ra = a0 + Math.atan2(x, Math.cos(d0) * z - y * Math.sin(d0));
			dec = Math.asin(y * Math.cos(d0) + Math.sin(d0) * z);
		}
		// The remainder keeps the sign, so -10 becomes 350 after adding 360.
		double lon = Math.toDegrees(ra) % 360;
		if (lon < 0)
			lon += 360;
		return new Point2D.Double(lon, Math.toDegrees(dec));
	}

	/**
	 * Pixel of world coordinate (lon, lat), fractional. NaN when the point is not on the
	 * visible side of the projection.
	 */
	public static Point2D.Double getPixels(double lon, double lat, WCSTransform wcs)
	{
		double x, y;
		if (wcs.projection == WCSTransform.LINEAR)
		{
			x = lon - wcs.crval1;
			y = lat - wcs.crval2;
		}
		else
		{
			double da = Math.toRadians(lon - wcs.crval1);
			double d = Math.toRadians(lat);
			double d0 = Math.toRadians(wcs.crval2);
			double cosc = Math.sin(d0) * Math.sin(d) + Math.cos(d0) * Math.cos(d) * Math.cos(da);
			// cosc is the cosine of the distance from CRVAL; negative means the far hemisphere,
			// and TAN also fails at 90 degrees since it divides by cosc.
			if (cosc < 0 || (wcs.projection == WCSTransform.TAN && cosc == 0))
				return new Point2D.Double(Double.NaN, Double.NaN);
			x = Math.cos(d) * Math.sin(da);
			y = Math.cos(d0) * Math.sin(d) - Math.sin(d0) * Math.cos(d) * Math.cos(da);
			if (wcs.projection == WCSTransform.TAN)
			{
				x /= cosc;
				y /= cosc;
			}
			x = Math.toDegrees(x);
			y = Math.toDegrees(y);
		}
		// The inverse CD matrix turns degrees back into pixel offsets.
		double dx = wcs.dc11 * x + wcs.dc12 * y;
		double dy = wcs.dc21 * x + wcs.dc22 * y;
		return new Point2D.Double(wcs.crpix1 + dx, wcs.crpix2 + dy);
	}
}
