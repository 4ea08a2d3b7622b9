package iras.bounds;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/**
 * Unbounded cylinder of the given radius around the axis through orig along dir, keeping only the
 * half on the dir side of orig.
 */
public class CylinderBounds extends IrasBounds{
	private double radius;
	private Vector3d dir = new Vector3d();
	private Point3d orig = new Point3d();
	
	public CylinderBounds() {}
	
	public CylinderBounds(double radius, Vector3d dir, Point3d orig) {
		setRadius(radius);
		setDirection(dir);
		setOrigin(orig);
	}
	
	public CylinderBounds(double radius, Vector3d dir) {
		setRadius(radius);
		setDirection(dir);
	}
	
	@Override
	public boolean contains(Point3d p) {
		//We need to find distance to axis
		//and z component of projection on axis
		
		Vector3d o = new Vector3d(getOrigin());
		// e is a far point on the axis: origin plus 10000 times the direction.
		Vector3d e = new Vector3d();
		e.scaleAdd(10000d, getDirection(), o);
		
		Vector3d d = new Vector3d(p);
		d.sub(getOrigin());
		// Points more than 90 degrees off dir lie behind the origin plane and are rejected; the
		// far end is not capped.
		double a = Math.toDegrees(d.angle(getDirection()));
		
		if (a > 90) return false;
				
		Vector3d v1 = new Vector3d();
		v1.sub(e, o);
		
		Vector3d v2 = new Vector3d();
		v2.sub(o, new Vector3d(p));
		
		Vector3d v3 = new Vector3d();
		v3.sub(e, o);
		
		v1.cross(v1, v2);
		// |(e - o) x (o - p)| / |e - o| is the perpendicular distance from p to the axis; the 10000
		// scale cancels in the division.
		double dist = v1.length()/v3.length();
		if (dist <= getRadius()) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * @param radius the radius to set
	 */
	public void setRadius(double radius) {
		this.radius = radius;
	}

	/**
	 * @return the radius
	 */
	public double getRadius() {
		return radius;
	}

	/**
	 * @return the dir
	 */
	public Vector3d getDirection() {
		return dir;
	}

	/**
	 * @param dir the dir to set
	 */
	public void setDirection(Vector3d dir) {
		// The vector is stored by reference, so later changes to the caller's object move the
		// bounds.
		this.dir = dir;
	}

	/**
	 * @return the orig
	 */
	public Point3d getOrigin() {
		return orig;
	}

	/**
	 * @param orig the orig to set
	 */
	public void setOrigin(Point3d orig) {
		this.orig = orig;
	}
	
	
	
}
