package iras.misc;

import javax.vecmath.Point3d;

/**
 * Axis aligned bounding box: a Range given by its two corners.
 */
public class AABB extends Range
{
	private static final long serialVersionUID = 1L;

	public AABB(Point3d min, Point3d max)
	{
		// Adds no state or behaviour over Range.
		super(min, max);
	}
}
