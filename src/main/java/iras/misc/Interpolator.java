package iras.misc;

/**
 * This class provides methods of interpolating data
 */
public class Interpolator
{

	/**
	 * This method interpolates between two values in one dimension.
	 * <pre>
	 *	vx1	     x      vx2
	 *	 +	+	   +      +
	 *						((abs(x1-x2)------------------------
	 *	x1					(abs(x1-x2)   (abs(x-x2)        x2
	 * </pre>
	 * @param x
	 * @param vx1
	 * @param vx2
	 * @param x1
	 * @param x2
	 * @return
	 */
	public static double lerp(
		double x, 
		double vx1, double vx2,
		double x1, double x2)
	{
		// x1 equal to x2 divides by zero and gives NaN or infinity. x outside x1..x2 extrapolates.
		double xd=(x-x1)/(x2-x1);
		// Example: x=2.5 between x1=0 and x2=10 with values 4 and 8 gives xd 0.25 and the result
		// 5.
		return ((1-xd)*vx1)+((xd)*vx2);
	}

	/**
	 * This method interpolates between four values in two dimensions.
	 * <pre>
	 * @param x				x-value in question
	 * @param y				y-value in question
	 * @param vx0y0		density at (x1,y1)
	 * @param vx0y1		density at (x1,y2)
	 * @param vx1y0		density at (x2,y1)
	 * @param vx1y1		density at (x2,y2)
	 * @param x1			lower x-value
	 * @param x2			upper x-value
	 * @param y1			lower y-value
	 * @param y2			upper y-value
	 * @see lerp
	 * </pre>
	 */
	public static double biLerp(
		double x, double y,
		double vx0y0, double vx0y1,
		double vx1y0, double vx1y1,
		double x1, double x2,
		double y1, double y2)
	{
		// Interpolates along x on both y rows first, then along y between those two results.
		double r1=lerp(
			x, vx0y0, vx1y0,
			x1, x2);
		double r2=lerp(
			x, vx0y1, vx1y1,
			x1, x2);
		return lerp(
			y, r1, r2,
			y1, y2);
	}

	/**
	 * This method interpolates between eight values in three dimensions.
	 * @param x				x-value in question
	 * @param y				y-value in question
	 * @param z				z-value in question
	 * @param vx0y0z0	density at (x1,y1,z1)
	 * @param vx0y0z1	density at (x1,y1,z2)
	 * @param vx0y1z0	density at (x1,y2,z1)
	 * @param vx0y1z1	density at (x1,y2,z2)
	 * @param vx1y0z0	density at (x2,y1,z1)
	 * @param vx1y0z1	density at (x2,y1,z2)
	 * @param vx1y1z0	density at (x2,y2,z1)
	 * @param vx1y1z1	density at (x2,y2,z2)
	 * @param x1			lower x-value
	 * @param x2			upper x-value
	 * @param y1			lower y-value
	 * @param y2			upper y-value
	 * @param z1			lower z-value
	 * @param z2			upper z-value
	 * @see biLerp
	 */
	public static double triLerp(
		double x, double y, double z,
		double vx0y0z0, double vx0y0z1,
		double vx0y1z0, double vx0y1z1,
		double vx1y0z0, double vx1y0z1,
		double vx1y1z0, double vx1y1z1,
		double x1, double x2,
		double y1, double y2,
    double z1, double z2)
	{
		// Four lerps along x, then two along y, then one along z; the name digits give y then z.
		double x00=lerp(
			x, vx0y0z0, vx1y0z0,
			x1, x2);
		double x10=lerp(
			x, vx0y1z0, vx1y1z0,
			x1, x2);
		double x01=lerp(
			x, vx0y0z1, vx1y0z1,
			x1, x2);
		double x11=lerp(
			x, vx0y1z1, vx1y1z1,
			x1, x2);
		double r0=lerp(
			y, x00, x10, 
			y1, y2);
		double r1=lerp(
			y, x01, x11, 
			y1, y2);
		return lerp(
			z, r0, r1, 
			z1, z2);
	}
}
