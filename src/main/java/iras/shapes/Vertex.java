package iras.shapes;

import javax.vecmath.Point3d;

/**
 * A corner of a face: a point that faces and edges share; equal when the coordinates are equal.
 */
public class Vertex extends Point3d
{
	private static final long serialVersionUID = 1L;

	/**
	 * Starts at the origin, as Point3d's no-argument constructor does.
	 */
	public Vertex()
	{
	}

	public Vertex(double x, double y, double z)
	{
		super(x, y, z);
	}

	public Vertex(Point3d p)
	{
		super(p);
	}
}
