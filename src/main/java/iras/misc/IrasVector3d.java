package iras.misc;

import javax.vecmath.Tuple3d;
import javax.vecmath.Vector3d;

/**
 * A 3-element vector that is represented by doubles values that
 * define its x,y,z components. <P>
 *
 * This extends Vector3d provided by the javax.vecmath library
 */
public class IrasVector3d extends Vector3d  {

	/**
	 * Constructs and initializes a Vector3d to (0,0,0).
	 */
	public IrasVector3d() {
		super();
	}

	/**
	 * Constructs and initializes a Vector3d from the specified Tuple3d.
	 * @param t the Tuple3d containing the initialization x y z data
	 */
	public IrasVector3d(Tuple3d t) {
		super(t);
	}

	/**
	 * Constructs and initializes a Vector3d from the specified xyz
	 * coordinates.
	 * @param x the x coordinate
	 * @param y the y coordinate
	 * @param z the z coordinate
	 */
	public IrasVector3d(double x, double y, double z) {
		super(x,y,z);
	}

	/**
	 * returns the Signed angle between two vector
	 */
	public static double signedAngle(Vector3d vA, Vector3d vB, Vector3d vN) {
		Vector3d cross = new Vector3d();
		cross.cross(vA, vB);

		double sina = cross.length()/(vA.length()*vB.length());
		double cosa = vA.dot(vB)/(vA.length()*vB.length());

		double angle =  Math.atan2(sina, cosa);

		//angle will be calculated to be between [0, pi]
		double sign = vN.dot(cross);

		if (sign < 0) {
			angle = -angle;
		}

		return angle;
	}

}
