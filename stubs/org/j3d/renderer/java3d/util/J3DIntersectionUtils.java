package org.j3d.renderer.java3d.util;

import javax.media.j3d.GeometryArray;
import javax.media.j3d.IndexedGeometryArray;
import javax.media.j3d.IndexedQuadArray;
import javax.media.j3d.IndexedTriangleArray;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TriangleArray;
import javax.vecmath.Point3d;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3d;

import org.j3d.geom.IntersectionUtils;

/**
 * Stands in for j3d.org's J3DIntersectionUtils (org.j3d.renderer.java3d.util), which no registry
 * serves: the ray tests of IntersectionUtils run on Java 3D geometry arrays. The given transform
 * takes the geometry's coordinates into the frame of the ray first.
 */
public class J3DIntersectionUtils extends IntersectionUtils
{
	public boolean rayTriangleArray(Point3d origin, Vector3d direction, float length, TriangleArray geo, Transform3D vworldTransform, Point3d point, boolean intersectOnly)
	{
		float[] coords = coordinates(geo, null, vworldTransform);
		return rayTriangleArray(origin, direction, length, coords, coords.length / 9, point, intersectOnly);
	}

	public boolean rayIndexedTriangleArray(Point3d origin, Vector3d direction, float length, IndexedTriangleArray geo, Transform3D vworldTransform, Point3d point, boolean intersectOnly)
	{
		float[] coords = coordinates(geo, geo, vworldTransform);
		return rayTriangleArray(origin, direction, length, coords, coords.length / 9, point, intersectOnly);
	}

	public boolean rayIndexedQuadArray(Point3d origin, Vector3d direction, float length, IndexedQuadArray geo, Transform3D vworldTransform, Point3d point, boolean intersectOnly)
	{
		float[] coords = coordinates(geo, geo, vworldTransform);
		return rayQuadArray(origin, direction, length, coords, coords.length / 12, point, intersectOnly);
	}

	/**
	 * @return the x,y,z of each valid vertex (through the index list when there is one),
	 *         transformed
	 */
	private static float[] coordinates(GeometryArray geo, IndexedGeometryArray indexed, Transform3D t)
	{
		float[] all = new float[geo.getVertexCount() * 3];
		geo.getCoordinates(0, all);
		int[] indices;
		if (indexed != null)
		{
			indices = new int[indexed.getValidIndexCount()];
			indexed.getCoordinateIndices(indexed.getInitialIndexIndex(), indices);
		}
		else
		{
			indices = new int[geo.getValidVertexCount()];
			for (int i = 0; i < indices.length; i++)
				indices[i] = geo.getInitialVertexIndex() + i;
		}
		float[] coords = new float[indices.length * 3];
		Point3f p = new Point3f();
		for (int i = 0; i < indices.length; i++)
		{
			p.set(all[3 * indices[i]], all[3 * indices[i] + 1], all[3 * indices[i] + 2]);
			if (t != null)
				t.transform(p);
			coords[3 * i] = p.x;
			coords[3 * i + 1] = p.y;
			coords[3 * i + 2] = p.z;
		}
		return coords;
	}
}
