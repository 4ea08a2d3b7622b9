/*
 * Abstract region type; each subclass decides whether a 3D point lies inside.
 */
package iras.bounds;

import javax.vecmath.Point3d;

public abstract class IrasBounds {
	public abstract boolean contains(Point3d p);
}
