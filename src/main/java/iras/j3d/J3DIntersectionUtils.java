package iras.j3d;

import java.util.ArrayList;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/**
 * The Java 3D ray tests with the forms the iras code adds: every hit of a ray on a quad array,
 * and a polygon test that takes its vertex count from the coordinate array.
 */
public class J3DIntersectionUtils extends org.j3d.renderer.java3d.util.J3DIntersectionUtils
{
	/**
	 * Returns every point where the ray meets one of the numQuads quads in coords, in quad order.
	 */
	public ArrayList<Point3d> rayQuadArrayAll(Point3d origin, Vector3d direction, float length, float[] coords, int numQuads)
	{
		ArrayList<Point3d> list = new ArrayList<Point3d>();
		float[] quad = new float[12];
		for (int i = 0; i < numQuads; i++)
		{
			// Quad i starts at float 12 * i and holds four x,y,z corners, so coords must hold at
			// least numQuads * 12 floats.
			System.arraycopy(coords, i * 12, quad, 0, 12);
			// Each quad gets a fresh point, because the point of a hit is kept in the list.
			Point3d p = new Point3d();
			if (rayPolygon(origin, direction, length, quad, 4, p))
				list.add(p);
		}
		return list;
	}

	/**
	 * Intersects the ray with the polygon made of all the x,y,z triples in coords.
	 */
	public boolean rayPolygon(Point3d origin, Vector3d direction, float length, float[] coords, Point3d point)
	{
		// Integer division drops a trailing partial triple: 14 floats give 4 vertices.
		return rayPolygon(origin, direction, length, coords, coords.length / 3, point);
	}
}
