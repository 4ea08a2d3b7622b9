package iras.misc;

import javax.vecmath.Tuple2d;
import javax.vecmath.Vector2d;

/**
 * A 2-element vector that is represented by doubles values that
 * define its x and y values. <P>
 *
 * This extends Vector2d found in the javax.vecmath library
 */
public class IrasVector2d extends Vector2d {

	public IrasVector2d() {
		super();
	}

	/**
	 * Constructs a Vector2d from the specified Tuple2d (i.e, to be equivalent
	 * to that Tuple2d)
	 * @param t the Tuple2d containing the initialization x,y data
	 */
	public IrasVector2d(Tuple2d t) {
		super(t);
	}

	/**
	 * Constructs a Vector2d using the specified x, y values
	 */
	public IrasVector2d(double x, double y) {
		super(x, y);
	}

	/**
	 * computes a perpendicular dot product.
	 * This is equivalent to taking the cross product
	 * of two vectors that lie on the X-Y plane and simplifying to
	 * its reduced form (z-component only)
	 * @param v1
	 * @return
	 */
	public double perpDot(Vector2d v1) {
		double dot = x*v1.y - y*v1.x;
		return dot;
	}

	/**
	 * computes a signed angle between this vector and another using
	 * the perpendicular dot product
	 * @param v1
	 * @return
	 */
	public double signedAngle(Vector2d v1) {
		double pDot = perpDot(v1);
		double dot = dot(v1);
		double angle = Math.atan2(pDot, dot);

		return angle;
	}

	public static double signedAngle(Vector2d v1, Vector2d v2) {
		IrasVector2d iv1 = new IrasVector2d(v1);
		double pDot = iv1.perpDot(v2);
		double dot = iv1.dot(v2);
		double angle = Math.atan2(pDot, dot);

		return angle;
	}

}
