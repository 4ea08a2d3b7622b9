package iras.j3d;

import iras.misc.Range;

import javax.vecmath.Point3d;

/**
 * Overlap test of an axis aligned box with a polygon, by the separating axis theorem: the two
 * do not overlap exactly when some axis (a box axis, the polygon normal, or the cross product of a
 * box axis with a polygon edge) separates their projections.
 */
public class AABB_Polygon_Test
{
	/**
	 * @param aabb the box
	 * @param quad the four corners of a planar quad, x,y,z each
	 * @return true if the box and the quad overlap, touching included
	 */
	public boolean AABB_QUAD_OVERLAP(Range aabb, float[] quad)
	{
		Point3d min = aabb.getMin();
		Point3d max = aabb.getMax();
		double[] c = { (min.x + max.x) / 2, (min.y + max.y) / 2, (min.z + max.z) / 2 };
		// These are half extents. With the corners taken relative to c, the box projects onto any
		// axis as -r..r.
		double[] h = { (max.x - min.x) / 2, (max.y - min.y) / 2, (max.z - min.z) / 2 };
		// corners relative to the box centre
		double[][] v = new double[quad.length / 3][3];
		// Only whole triples count, so any polygon of quad.length / 3 corners works.
		for (int i = 0; i < v.length; i++)
			for (int k = 0; k < 3; k++)
				v[i][k] = quad[3 * i + k] - c[k];

		// the box axes
		for (int k = 0; k < 3; k++)
		{
			double[] axis = new double[3];
			axis[k] = 1;
			if (separates(axis, v, h))
				return false;
		}
		// the polygon normal (from the whole loop)
		double[] n = new double[3];
		for (int i = 0; i < v.length; i++)
		{
			double[] a = v[i], b = v[(i + 1) % v.length];
			// Newell's sum over the edges gives the normal scaled by twice the area, without
			// picking three corners.
			n[0] += (a[1] - b[1]) * (a[2] + b[2]);
			n[1] += (a[2] - b[2]) * (a[0] + b[0]);
			n[2] += (a[0] - b[0]) * (a[1] + b[1]);
		}
		if (separates(n, v, h))
			return false;
		// box axis x polygon edge
		for (int i = 0; i < v.length; i++)
		{
			double[] a = v[i], b = v[(i + 1) % v.length];
			double[] e = { b[0] - a[0], b[1] - a[1], b[2] - a[2] };
			for (int k = 0; k < 3; k++)
			{
				double[] axis = new double[3];
				// For k = 0 this is x × e = (0, -e.z, e.y); the other k rotate the same pattern.
				axis[(k + 1) % 3] = -e[(k + 2) % 3];
				axis[(k + 2) % 3] = e[(k + 1) % 3];
				if (separates(axis, v, h))
					return false;
			}
		}
		return true;
	}

	private static boolean separates(double[] axis, double[][] v, double[] h)
	{
		// A zero axis, from an edge along a box axis, projects everything to 0 and cannot
		// separate.
		if (axis[0] == 0 && axis[1] == 0 && axis[2] == 0)
			return false;
		double lo = Double.MAX_VALUE, hi = -Double.MAX_VALUE;
		for (int i = 0; i < v.length; i++)
		{
			double p = v[i][0] * axis[0] + v[i][1] * axis[1] + v[i][2] * axis[2];
			lo = Math.min(lo, p);
			hi = Math.max(hi, p);
		}
		double r = h[0] * Math.abs(axis[0]) + h[1] * Math.abs(axis[1]) + h[2] * Math.abs(axis[2]);
		// The comparison is strict, so touching counts as overlap. The axis need not be unit
		// length, as both sides scale alike.
		return lo > r || hi < -r;
	}
}
