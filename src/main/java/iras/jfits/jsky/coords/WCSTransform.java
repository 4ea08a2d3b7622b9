package iras.jfits.jsky.coords;

import nom.tam.fits.Header;

/**
 * The world coordinate system of a FITS image header: reference pixel (CRPIX), reference world
 * coordinate (CRVAL, degrees), the matrix from pixel offsets to degrees (CD, else CDELT with PC
 * or CROTA2) and the projection named by CTYPE1 (TAN, SIN, or linear for any other). worldpos
 * does the conversions.
 */
public class WCSTransform
{
	/** Projections known to worldpos */
	public static final int LINEAR = 0, TAN = 1, SIN = 2;

	/**
	 * Missing keywords read as 0.
	 */
	double crpix1, crpix2;
	double crval1, crval2;
	/** pixel offset to intermediate world coordinates, degrees */
	double cd11, cd12, cd21, cd22;
	/** its inverse */
	double dc11, dc12, dc21, dc22;
	int projection = LINEAR;

	public WCSTransform(Header header)
	{
		crpix1 = header.getDoubleValue("CRPIX1", 0);
		crpix2 = header.getDoubleValue("CRPIX2", 0);
		crval1 = header.getDoubleValue("CRVAL1", 0);
		crval2 = header.getDoubleValue("CRVAL2", 0);
		// Either CD keyword selects the CD form; CDELT, PC and CROTA2 are then ignored.
		if (header.containsKey("CD1_1") || header.containsKey("CD2_2"))
		{
			cd11 = header.getDoubleValue("CD1_1", 0);
			cd12 = header.getDoubleValue("CD1_2", 0);
			cd21 = header.getDoubleValue("CD2_1", 0);
			cd22 = header.getDoubleValue("CD2_2", 0);
		}
		else
		{
			double cdelt1 = header.getDoubleValue("CDELT1", 1);
			double cdelt2 = header.getDoubleValue("CDELT2", 1);
			double pc11 = 1, pc12 = 0, pc21 = 0, pc22 = 1;
			if (header.containsKey("PC1_1") || header.containsKey("PC2_2"))
			{
				pc11 = header.getDoubleValue("PC1_1", 1);
				pc12 = header.getDoubleValue("PC1_2", 0);
				pc21 = header.getDoubleValue("PC2_1", 0);
				pc22 = header.getDoubleValue("PC2_2", 1);
			}
			else if (header.containsKey("CROTA2"))
			{
				// Once multiplied by CDELT below this gives cd12 = -cdelt2 sin(rot) and cd21 =
				// cdelt1 sin(rot).
				double rot = Math.toRadians(header.getDoubleValue("CROTA2", 0));
				pc11 = Math.cos(rot);
				pc12 = -Math.sin(rot) * cdelt2 / cdelt1;
				pc21 = Math.sin(rot) * cdelt1 / cdelt2;
				pc22 = Math.cos(rot);
			}
			cd11 = cdelt1 * pc11;
			cd12 = cdelt1 * pc12;
			cd21 = cdelt2 * pc21;
			cd22 = cdelt2 * pc22;
		}
		// A singular matrix leaves the inverse all 0, so getPixels then puts every point at CRPIX.
		double det = cd11 * cd22 - cd12 * cd21;
		if (det != 0)
		{
			dc11 = cd22 / det;
			dc12 = -cd12 / det;
			dc21 = -cd21 / det;
			dc22 = cd11 / det;
		}
		// Only CTYPE1 is read; "RA---TAN" ends with "-TAN".
		String ctype = header.getStringValue("CTYPE1");
		if (ctype != null)
		{
			ctype = ctype.trim();
			if (ctype.endsWith("-TAN"))
				projection = TAN;
			else if (ctype.endsWith("-SIN"))
				projection = SIN;
		}
	}
}
