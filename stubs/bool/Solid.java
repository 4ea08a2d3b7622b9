package bool;

import java.util.ArrayList;

import javax.media.j3d.GeometryArray;
import javax.media.j3d.Shape3D;
import javax.media.j3d.TriangleArray;
import javax.vecmath.Point3d;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3d;

import com.sun.j3d.utils.geometry.GeometryInfo;

/**
 * Stands in for the boolean modeller's Solid (package bool), which no registry serves: a closed
 * surface held as planar convex polygons, made from any Java 3D polygon geometry array, and a
 * Shape3D whose geometry is the surface as a triangle array with face normals.
 */
public class Solid extends Shape3D
{
	final ArrayList<Point3d[]> polygons = new ArrayList<Point3d[]>();

	/**
	 * Takes the polygons of geo (triangles, quads, strips or fans, indexed or not); faces of no
	 * area are dropped.
	 */
	public Solid(GeometryArray geo)
	{
		GeometryInfo info = new GeometryInfo(geo);
		info.convertToIndexedTriangles();
		Point3f[] coords = info.getCoordinates();
		int[] idx = info.getCoordinateIndices();
		for (int i = 0; i + 2 < idx.length; i += 3)
		{
			Point3d[] t = { new Point3d(coords[idx[i]]), new Point3d(coords[idx[i + 1]]), new Point3d(coords[idx[i + 2]]) };
			if (normal(t) != null)
				polygons.add(t);
		}
		setGeometry(toGeometry());
	}

	Solid(ArrayList<Point3d[]> list)
	{
		polygons.addAll(list);
		setGeometry(toGeometry());
	}

	/** @return the unit normal of the polygon (Newell's method), or null if it has no area */
	static Vector3d normal(Point3d[] p)
	{
		Vector3d n = new Vector3d();
		for (int i = 0; i < p.length; i++)
		{
			Point3d a = p[i], b = p[(i + 1) % p.length];
			n.x += (a.y - b.y) * (a.z + b.z);
			n.y += (a.z - b.z) * (a.x + b.x);
			n.z += (a.x - b.x) * (a.y + b.y);
		}
		if (n.length() < 1e-12)
			return null;
		n.normalize();
		return n;
	}

	private GeometryArray toGeometry()
	{
		int count = 0;
		for (Point3d[] p : polygons)
			count += 3 * (p.length - 2);
		if (count == 0)
			return null;
		TriangleArray tri = new TriangleArray(count, GeometryArray.COORDINATES | GeometryArray.NORMALS);
		int v = 0;
		for (Point3d[] p : polygons)
		{
			Vector3d n = normal(p);
			if (n == null)
				n = new Vector3d();
			for (int i = 1; i + 1 < p.length; i++)
			{
				Point3d[] t = { p[0], p[i], p[i + 1] };
				for (Point3d q : t)
				{
					tri.setCoordinate(v, q);
					tri.setNormal(v++, new javax.vecmath.Vector3f(n));
				}
			}
		}
		return tri;
	}
}
