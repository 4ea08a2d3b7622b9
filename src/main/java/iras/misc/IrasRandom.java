package iras.misc;

import iras.units.coordinatesystem.CartesianUnits;
import iras.units.coordinatesystem.CoordinateSystemUnits;
import iras.units.coordinatesystem.SphericalUnits;

import java.awt.Color;
import java.util.Random;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/**
 * Random with helpers for signed values, colours and random points.
 */
public class IrasRandom extends Random {

	private static final long serialVersionUID = -7102570849926296754L;

	//origin used for many calculations
  	private static final Point3d origin = new Point3d();
  	private static final SphericalUnits sUnits = new SphericalUnits();
  	private static final CartesianUnits cUnits = new CartesianUnits();

	public IrasRandom()
	{
		super(System.nanoTime());
	}

	public IrasRandom(long seed)
	{
		// Only positive seeds are honoured; zero or negative seeds fall back to the clock, so they
		// are not reproducible.
		super((seed>0) ? seed : System.nanoTime());
	}

	/**
	 * like randomInt, but value can be both positive and negative
	 * @return
	 */
	public int nextSignedInt() {
		boolean sign = nextBoolean();
		// Negating Integer.MIN_VALUE leaves it negative.
		int value = super.nextInt();
		if (!sign) value*=-1;
		return value;
	}

	/**
	 * like randomInt, but value can be both positive and negative
	 * @param n
	 * @return
	 */
	public int nextSignedInt(int n) {
		boolean sign = nextBoolean();
		// The result lies in -(n-1)..n-1, and 0 is drawn twice as often as any other value.
		int value = super.nextInt(n);
		if (!sign) value*=-1;
		return value;
	}

	/**
	 * like randomDouble, but value can be both positive and negative
	 * @return
	 */
	public double nextSignedDouble() {
		boolean sign = nextBoolean();
		double value = super.nextDouble();
		if (!sign) value*=-1;
		return value;
	}

	public Color randomColor() {
		return randomColor(255);
	}

	/**
	 * returns a random Color
	 * @return
	 */
	public Color randomColor(int maxVal) {
		int red = nextInt(maxVal);
		int green = nextInt(maxVal);
		int blue = nextInt(maxVal);

		Color c = new Color(red, green, blue);
		return c;
	}

	/**
	 * Returns -1 or 1, and 0 only if nextDouble returns exactly 0.
	 */
	public int randomSign() {
		double d = nextSignedDouble();
		return (int)Math.signum(d);
	}

	/**
	 * returns a unit-length vector from a random direction with
	 * a weight (scalar) for each axis
	 * @param xWeight
	 * @param yWeight
	 * @param zWeight
	 * @return
	 */
	public Vector3d nextRandomDirection(double xWeight, double yWeight, double zWeight) {
		// Taking acos of a uniform value in -1..1 spreads the directions evenly over the sphere
		// rather than bunching them at the poles.
		double phi = nextDouble()*2*Math.PI;
		double theta = Math.acos(2*nextDouble() - 1);

		// The point is passed in SphericalUnits order: radius, then phi, then theta.
		Point3d rPoint = new Point3d(1, phi, theta);
		Point3d cPoint = CoordinateSystemUnits.convert(rPoint, sUnits, cUnits);

		// Any weight other than 1 means the result is no longer unit length.
		cPoint.x *= xWeight;
		cPoint.y *= yWeight;
		cPoint.z *= zWeight;

		return new Vector3d(cPoint);
	}

	public Vector3d nextRandomDirection() {
		return nextRandomDirection(1, 1, 1);
	}

	/**
	 * returns a point of a randomly chosen point on the outside of a circle
	 * @param r
	 * @return
	 */
	public Point3d onCircle(double r) {
		Point3d p = new Point3d();
		double angle = nextDouble()*Math.PI*2;
		p.x = Math.cos(angle) * r;
		p.y = Math.sin(angle) * r;
		p.z = 0;
		return p;
	}

	/**
	 * returns a point of a randomly chosen position on the outside of a sphere
	 * @param r
	 * @return
	 */
	public Point3d onSphere(double r) {
		Point3d p = new Point3d();
		double theta = nextDouble() * 2 * Math.PI;
		double phi = Math.acos(1 - 2 * nextDouble());
		p.x = r * Math.sin(theta) * Math.sin(phi);
		p.y = r * Math.cos(theta) * Math.sin(phi);
		p.z = r * Math.cos(phi);
		return p;
	}

	/**
	 * creates a random point within a sphere of minimum for maximum
	 * values
	 * @param rMin
	 * @param rMax
	 * @return
	 */
	public Point3d inSphere(double rMin, double rMax) {
		// Rejection sampling within the cube of side 2*rMax; an rMin close to rMax can take many
		// tries.
		if (rMax < rMin) return null;

		Point3d p = new Point3d();
		double r = 0;
		do {
			p.x = nextSignedDouble()*rMax;
			p.y = nextSignedDouble()*rMax;
			p.z = nextSignedDouble()*rMax;
			r = p.distance(origin);
		} while ((!(rMin <= r) || !(r <= rMax)));
		return p;
	}

	public Point3d inCube(Range range) {
		double w = nextDouble()*range.getWidth();
		double h = nextDouble()*range.getHeight();
		double d = nextDouble()*range.getDepth();

		Point3d p = new Point3d();
		p.x = range.xMin() + w;
		p.y = range.yMin() + h;
		p.z = range.zMin() + d;
		return p;
	}

	/**
	 * Each offset lies within plus or minus half the given extent.
	 */
	public void jitter(Point3d pos, double width, double height, double depth) {
		double dx = nextSignedDouble()*width/2;
		double dy = nextSignedDouble()*height/2;
		double dz = nextSignedDouble()*depth/2;

		pos.x += dx;
		pos.y += dy;
		pos.z += dz;
	}

	public double jitter(double cValue, double dx) {
		return (cValue + nextSignedDouble()*dx);
	}

}
