package org.j3d.geom;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/**
 * Stands in for j3d.org's IntersectionUtils (org.j3d.geom), which no registry serves: ray tests
 * against planes, planar polygons and flat arrays of quads or triangles. A ray starts at origin
 * and runs along direction; a length of 0 means unbounded, else hits farther than length from the
 * origin are ignored. Array tests report the hit nearest the origin, or the first one found when
 * intersectOnly is set.
 */
public class IntersectionUtils
{
	/**
	 * Intersects the ray with the plane coeff[0]x + coeff[1]y + coeff[2]z + coeff[3] = 0.
	 */
	public boolean rayPlane(Point3d origin, Vector3d direction, float[] coeff, Point3d point)
	{
		double vd = coeff[0] * direction.x + coeff[1] * direction.y + coeff[2] * direction.z;
		if (vd == 0)
			return false;
		double t = -(coeff[0] * origin.x + coeff[1] * origin.y + coeff[2] * origin.z + coeff[3]) / vd;
		if (t < 0)
			return false;
		point.scaleAdd(t, direction, origin);
		return true;
	}

	/**
	 * Intersects the ray with the planar polygon held in the first numCoords x,y,z triples of
	 * coords.
	 */
	public boolean rayPolygon(Point3d origin, Vector3d direction, float length, float[] coords, int numCoords, Point3d point)
	{
		return rayPolygon(origin, direction, length, coords, 0, numCoords, point);
	}

	protected boolean rayPolygon(Point3d origin, Vector3d direction, float length, float[] coords, int offset, int numCoords, Point3d point)
	{
		if (numCoords < 3)
			return false;
		// normal from the whole loop (Newell's method), so collinear leading points do no harm
		double nx = 0, ny = 0, nz = 0;
		for (int i = 0; i < numCoords; i++)
		{
			int a = offset + 3 * i, b = offset + 3 * ((i + 1) % numCoords);
			nx += (coords[a + 1] - coords[b + 1]) * (coords[a + 2] + coords[b + 2]);
			ny += (coords[a + 2] - coords[b + 2]) * (coords[a] + coords[b]);
			nz += (coords[a] - coords[b]) * (coords[a + 1] + coords[b + 1]);
		}
		double vd = nx * direction.x + ny * direction.y + nz * direction.z;
		if (vd == 0)
			return false;
		double t = (nx * (coords[offset] - origin.x) + ny * (coords[offset + 1] - origin.y) + nz * (coords[offset + 2] - origin.z)) / vd;
		if (t < 0)
			return false;
		if (length > 0 && t * direction.length() > length)
			return false;
		double px = origin.x + t * direction.x, py = origin.y + t * direction.y, pz = origin.z + t * direction.z;

		// drop the axis the normal is largest along and test the 2D point against the outline
		double ax = Math.abs(nx), ay = Math.abs(ny), az = Math.abs(nz);
		int u = 0, v = 1;
		if (ax >= ay && ax >= az)
		{
			u = 1;
			v = 2;
		}
		else if (ay >= az)
		{
			u = 0;
			v = 2;
		}
		double pu = u == 0 ? px : py;
		double pv = v == 1 ? py : pz;
		double eps = 1e-9 * (1 + Math.abs(pu) + Math.abs(pv));
		boolean inside = false;
		int pos = 0, neg = 0;
		for (int i = 0, j = numCoords - 1; i < numCoords; j = i++)
		{
			double ui = coords[offset + 3 * i + u], vi = coords[offset + 3 * i + v];
			double uj = coords[offset + 3 * j + u], vj = coords[offset + 3 * j + v];
			double cross = (uj - ui) * (pv - vi) - (vj - vi) * (pu - ui);
			if (cross > eps)
				pos++;
			else if (cross < -eps)
				neg++;
			if (((vi > pv) != (vj > pv)) && (pu < (uj - ui) * (pv - vi) / (vj - vi) + ui))
				inside = !inside;
		}
		// a point on the outline counts as inside (all edges on one side or on the edge)
		if (!inside && !(pos == 0 || neg == 0))
			return false;
		point.set(px, py, pz);
		return true;
	}

	/**
	 * Intersects the ray with numQuads quads of four x,y,z vertices each.
	 */
	public boolean rayQuadArray(Point3d origin, Vector3d direction, float length, float[] coords, int numQuads, Point3d point, boolean intersectOnly)
	{
		return rayPolygonArray(origin, direction, length, coords, numQuads, 4, point, intersectOnly);
	}

	/**
	 * Intersects the ray with numTris triangles of three x,y,z vertices each.
	 */
	public boolean rayTriangleArray(Point3d origin, Vector3d direction, float length, float[] coords, int numTris, Point3d point, boolean intersectOnly)
	{
		return rayPolygonArray(origin, direction, length, coords, numTris, 3, point, intersectOnly);
	}

	protected boolean rayPolygonArray(Point3d origin, Vector3d direction, float length, float[] coords, int num, int size, Point3d point, boolean intersectOnly)
	{
		Point3d p = new Point3d();
		double best = Double.MAX_VALUE;
		for (int i = 0; i < num; i++)
		{
			if (!rayPolygon(origin, direction, length, coords, i * size * 3, size, p))
				continue;
			double d = p.distanceSquared(origin);
			if (d < best)
			{
				best = d;
				point.set(p);
				if (intersectOnly)
					return true;
			}
		}
		return best != Double.MAX_VALUE;
	}
}
