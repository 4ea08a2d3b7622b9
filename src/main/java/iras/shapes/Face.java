/*
 * Holds a polygon as an ordered, closed list of Vertex points, each a Point3d, and derives
 * geometry from it: edges, centroid, bounds, normal, plane, area, perimeter, random surface
 * samples and clipping against a plane. Area and sampling treat the polygon as a fan of triangles
 * around the first vertex, so their results assume a planar, convex outline. The vertex list is
 * live: getVerticies and transform expose and change it in place, while copy(Face) and split build
 * new Vertex objects. Equality and neighbourhood are decided by shared vertices, not by vertex
 * order.
 */
package iras.shapes;

import iras.j3d.IntersectionUtils;
import iras.j3d.Intersections;
import iras.j3d.shapes.geometry.J3DPlane;
import iras.misc.ObjectCloner;
import iras.misc.Range;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Random;

import javax.media.j3d.BoundingBox;
import javax.media.j3d.Bounds;
import javax.media.j3d.Transform3D;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

public class Face implements Serializable
{

	private static final long serialVersionUID = 1L;

	/**
	 * Order matters: each pair of consecutive entries, plus the pair last-to-first, forms an edge.
	 */
	protected ArrayList<Vertex> verticies = new ArrayList<Vertex>();

	/**
	 * Seeded from System.nanoTime, so sample sequences depend on when the face was created.
	 */
	protected Random random = new Random(System.nanoTime());

	public Face()
	{
	}

	public Face(Face face)
	{
		copy(face);
	}

	public Face(ArrayList<Vertex> vertices)
	{
		setVertices(vertices);
	}

	public Face(float[] polygon)
	{
		setVertices(polygon);
	}

	@Override
	public void finalize()
	{
		verticies.clear();
	}

	/**
	 * Collects edge endpoints in first-seen order and drops any vertex already collected by
	 * equals; the outline follows edge order, so edges given out of sequence give a reordered
	 * polygon.
	 */
	public void setEdges(ArrayList<Edge> edges)
	{
		ArrayList<Vertex> vList = new ArrayList<Vertex>();

		for (int i = 0; i < edges.size(); i++)
		{
			Edge edge = edges.get(i);
			Vertex v1 = edge.v1();
			Vertex v2 = edge.v2();

			if (!vList.contains(v1))
				vList.add(v1);

			if (!vList.contains(v2))
				vList.add(v2);
		}
		setVertices(vList);
	}

	/**
	 * Closes the loop with a last-to-first edge: vertices A,B,C give AB, BC, CA, and two vertices
	 * A,B give AB and BA. Zero or one vertex gives an empty list.
	 */
	public ArrayList<Edge> getEdges()
	{
		ArrayList<Edge> eList = new ArrayList<Edge>();

		if (verticies.size() <= 1)
			return eList;

		for (int i = 0; i < verticies.size() - 1; i++)
			eList.add(new Edge(verticies.get(i), verticies.get(i + 1)));

		eList.add(new Edge(verticies.get(verticies.size() - 1), verticies.get(0)));
		return eList;
	}

	public ArrayList<Vertex> getVerticies()
	{
		return verticies;
	}

	public void setVertices(ArrayList<Vertex> vList)
	{
		// Clears before adding and stores the caller's Vertex objects themselves, so later changes
		// to them show up in this face.
		verticies.clear();
		verticies.addAll(vList);
	}

	/**
	 * Reads consecutive x,y,z triples. A null array returns early and leaves the current vertices
	 * untouched.
	 */
	public void setVertices(float[] polygon)
	{
		ArrayList<Vertex> vList = new ArrayList<Vertex>();

		if (polygon == null)
			return;

		for (int i = 0; i < polygon.length; i = i + 3)
		{
			Vertex v = new Vertex(polygon[i], polygon[i + 1], polygon[i + 2]);
			vList.add(v);
		}

		setVertices(vList);
	}

	public void addVertex(Vertex v)
	{
		verticies.add(v);
	}

	public Vertex getVertex(int index)
	{
		return verticies.get(index);
	}

	/**
	 * Averages the vertices, so a repeated vertex counts twice; (0,0,0),(2,0,0),(2,2,0),(0,2,0)
	 * gives (1,1,0). Returns null for an empty face.
	 */
	public Point3d getCenter()
	{
		ArrayList<Vertex> vList = getVerticies();
		if (vList.size() <= 0)
			return null;

		double x = 0.00, y = 0.00, z = 0.00;
		for (int i = 0; i < vList.size(); i++)
		{
			Point3d p = vList.get(i);
			x += p.x;
			y += p.y;
			z += p.z;
		}

		x /= vList.size();
		y /= vList.size();
		z /= vList.size();

		return new Point3d(x, y, z);
	}

	public Bounds getBounds()
	{
		if (verticies.size() <= 0)
			return null;
		// Both corners start at the first vertex, so the box grows from that point and not from
		// the box the constructor creates.
		BoundingBox box = new BoundingBox();
		box.setUpper(verticies.get(0));
		box.setLower(verticies.get(0));

		for (int i = 0; i < verticies.size(); i++)
			box.combine(verticies.get(i));

		return box;
	}

	/**
	 * Works on the first three distinct vertices, so a repeated point at the start cannot collapse
	 * an edge to zero length. The result is the unit cross product of the vectors of edges 0-1 and
	 * 1-2, or null with fewer than three distinct vertices.
	 */
	public Vector3d getNormal()
	{
		ArrayList<Vertex> verticies = distinctVerticies();

		if (verticies.size() < 3)
			return null;

		Vector3d norm = new Vector3d();
		Edge e1 = new Edge(verticies.get(0), verticies.get(1));
		Edge e2 = new Edge(verticies.get(1), verticies.get(2));

		Vector3d v1 = e1.getVector();
		Vector3d v2 = e2.getVector();

		norm.cross(v1, v2);
		norm.normalize();
		return norm;
	}

	public J3DPlane getPlane()
	{
		if (getVerticies().size() <= 0)
			return null;
		Vector3d normal = getNormal();
		if (normal == null)
			return null;

		J3DPlane plane = new J3DPlane(normal, (Point3d) getVerticies().get(0));
		return plane;
	}

	public ArrayList<Vertex> distinctVerticies()
	{
		ArrayList<Vertex> vVertex = new ArrayList<Vertex>();

		for (int i = 0; i < verticies.size(); i++)
		{
			if (!vVertex.contains(verticies.get(i)))
				vVertex.add(verticies.get(i));
		}

		return vVertex;
	}

	public Face copy()
	{
		Face face = (Face) ObjectCloner.deepCopy(this);
		return face;
	}

	public void copy(Face face)
	{
		ArrayList<Vertex> vList = new ArrayList<Vertex>();

		for (int i = 0; i < face.verticies.size(); i++)
			vList.add(new Vertex(face.verticies.get(i)));

		this.setVertices(vList);
	}

	public void transform(Transform3D transform)
	{
		ArrayList<Vertex> vList = getVerticies();

		for (int i = 0; i < vList.size(); i++)
			transform.transform(vList.get(i));
	}

	public int getVertexNumber()
	{
		return verticies.size();
	}

	public Point3d getRandomSurfacePoint()
	{
		Point3d p = new Point3d();
		getRandomSurfacePoint(p);
		return p;
	}

	/**
	 * Picks a fan triangle with probability in proportion to its area, then samples inside it,
	 * which spreads points evenly over the face. Needs at least two vertices; with exactly two
	 * there is no triangle and p is left unchanged. A null p is ignored.
	 */
	public void getRandomSurfacePoint(Point3d p)
	{
		if (p == null)
			return;

		double area_sum = 0.0;
		int vCount = getVertexNumber();
		Point3d[] points = getVerticies().toArray(new Point3d[0]);

		double s = random.nextDouble();
		double t = random.nextDouble();

		Vector3d v1 = new Vector3d();
		Vector3d v2 = new Vector3d();
		Vector3d v3 = new Vector3d();

		// Cross-product lengths are twice each triangle's area; the factor cancels when the areas
		// are normalised below.
		double[] areas = new double[vCount - 2];

		for (int i = 0; i < (vCount - 2); i++)
		{
			v1.sub(points[i + 1], points[0]);
			v2.sub(points[i + 2], points[0]);
			v3.cross(v1, v2);
			areas[i] = v3.length();

			area_sum += areas[i];
		}

		for (int i = 0; i < (vCount - 2); i++)
			areas[i] /= area_sum;

		area_sum = 0.0;

		// Walks the cumulative normalised areas until they reach s: a unit square gives areas 0.5
		// and 0.5, and s=0.7 selects index 1.
		int index = 0;
		for (index = 0; index < vCount - 2; index++)
		{
			area_sum += areas[index];
			if (area_sum >= s)
				break;
		}

		// Also reached when the total area is zero, because the normalised areas are then NaN and
		// no comparison succeeds.
		if (index >= (vCount - 2))
			return;

		// Rescales s to the range 0 to 1 within the chosen triangle: in the square example (0.7 -
		// 1.0 + 0.5) / 0.5 = 0.4.
		s = (s - area_sum + areas[index]) / areas[index];
		// The square root of t keeps the weights a=1-t, b=(1-s)t, c=st even over the triangle
		// instead of crowding toward the first vertex.
		t = Math.sqrt(t);

		double a = 1.0 - t;
		double b = (1.0 - s) * t;
		double c = s * t;

		p.x = a * points[0].x + b * points[index + 1].x + c * points[index + 2].x;
		p.y = a * points[0].y + b * points[index + 1].y + c * points[index + 2].y;
		p.z = a * points[0].z + b * points[index + 1].z + c * points[index + 2].z;
	}

	/**
	 * Sums half the cross-product length of each fan triangle from the first vertex: a unit square
	 * gives 0.5 + 0.5 = 1.0. Null points and NaN lengths are skipped, and fewer than three
	 * vertices give 0.
	 */
	public double surfaceArea()
	{
		double area = 0.00;
		Point3d[] points = verticies.toArray(new Point3d[0]);

		int vCount = points.length;

		Vector3d v1 = new Vector3d();
		Vector3d v2 = new Vector3d();
		Vector3d v3 = new Vector3d();

		for (int i = 0; i < (vCount - 2); i++)
		{
			Point3d p1 = points[i + 1];
			Point3d p2 = points[i + 2];

			if ((p1 == null) || (p2 == null))
				continue;

			v1.sub(p1, points[0]);
			v2.sub(p2, points[0]);
			v3.cross(v1, v2);
			double length = Math.abs(v3.length());

			if (!Double.isNaN(length))
				area += length / 2.0;
		}

		if (area <= 0.00)
			return 0.00;
		return area;
	}

	/**
	 * Includes the closing edge from getEdges, so a unit square gives 4.0.
	 */
	public double perimeterLength()
	{
		double length = 0.0;
		ArrayList<Edge> edges = getEdges();
		for (int i = 0; i < edges.size(); i++)
			length += edges.get(i).getLength();
		return length;
	}

	public Point3d getIntersection(Point3d origin, Vector3d dir)
	{
		float[] polygon = asArray();
		Point3d iPoint = Intersections.intersection(origin, dir, polygon);

		return iPoint;
	}

	/**
	 * Tests the face's bounding box, not the polygon, so the box may overlap the bounds where the
	 * face itself does not.
	 */
	public boolean intersection(Bounds bounds)
	{
		Bounds tBounds = getBounds();
		if (tBounds.intersect(bounds))
			return true;
		return false;
	}

	public boolean intersects(Range range)
	{
		return false;
	}

	/**
	 * Meets the line through p1 and p2 with the face's plane, then returns the point only if
	 * onFace places it on the polygon; null when the face has no plane.
	 */
	public Point3d getIntersection(Point3d p1, Point3d p2)
	{
		J3DPlane plane = getPlane();
		if (plane == null)
			return null;
		Point3d iPoint = plane.intersection(p1, p2);
		if (onFace(iPoint))
			return iPoint;
		return null;
	}

	public Face getIntersection(Range range)
	{
		return null;
	}

	public boolean isValid()
	{
		if (getVertexNumber() < 3)
			return false;

		return true;
	}

	/**
	 * Faces are neighbours when equals is false and they share at least one vertex.
	 */
	public boolean isNeighbour(Face face)
	{
		if (face.equals(this))
			return false;

		int count = commonVerticies(face);

		if (count > 0)
			return true;

		return false;
	}

	public boolean onFace(Point3d p)
	{
		return IntersectionUtils.intersects(p, this);
	}

	/**
	 * Counts this face's vertices that have a match in the other face; the break stops one vertex
	 * from counting twice when the other face repeats it.
	 */
	public int commonVerticies(Face face)
	{
		int count = 0;
		for (int i = 0; i < verticies.size(); i++)
		{
			Vertex tVertex = verticies.get(i);
			for (int j = 0; j < face.verticies.size(); j++)
			{
				Vertex nVertex = face.verticies.get(j);

				if (nVertex.equals(tVertex))
				{
					count++;
					break;
				}
			}
		}

		return count;
	}

	/**
	 * True when every vertex of this face is found in the other; vertex order and any extra
	 * vertices of the other face are not compared.
	 */
	@Override
	public boolean equals(Object o)
	{
		if (!(o instanceof Face))
			return false;

		Face face = (Face) o;
		if (face == this)
			return true;

		int count = commonVerticies(face);

		if (count == verticies.size())
			return true;

		return false;
	}

	@Override
	public String toString()
	{
		String concat = "";
		for (int i = 0; i < verticies.size(); i++)
			concat = concat.concat(verticies.get(i).toString() + ", ");

		return concat;
	}

	public Range getRange()
	{
		Range range = new Range();

		for (int i = 0; i < verticies.size(); i++)
		{
			Vertex v = verticies.get(i);
			range.includePoint(v);
		}

		return range;
	}

	/**
	 * Splits the polygon by the plane while walking each edge from the previous vertex to the
	 * current one. Points with positive classify go to the out list, negative to the in list, and
	 * points on the plane to both. When an edge changes sign, the crossing point goes into both
	 * lists before the current vertex. Pieces with fewer than three points are dropped, and the
	 * out piece comes first. Needs at least one vertex.
	 */
	public ArrayList<Face> split(J3DPlane plane)
	{
		int count = getVertexNumber();

		ArrayList<Vertex> outpts = new ArrayList<Vertex>();
		ArrayList<Vertex> inpts = new ArrayList<Vertex>();

		// Starting from the last vertex makes the first edge the closing one, so every edge is
		// tested once.
		Vertex ptA = verticies.get(count - 1);
		double sideA = plane.classify(ptA);

		int i = -1;
		while (++i < count)
		{
			Vertex ptB = verticies.get(i);
			double sideB = plane.classify(ptB);

			if (sideB > 0)
			{
				if (sideA < 0)
				{
					// edge crosses the splitting plane
					Point3d iPoint = plane.intersection(ptB, ptA);
					if (iPoint != null)
					{
						outpts.add(new Vertex(iPoint));
						inpts.add(new Vertex(iPoint));
					}
				}
				outpts.add(new Vertex(ptB));
			}
			else if (sideB < 0)
			{
				if (sideA > 0)
				{
					Point3d iPoint = plane.intersection(ptB, ptA);
					if (iPoint != null)
					{
						outpts.add(new Vertex(iPoint));
						inpts.add(new Vertex(iPoint));
					}
				}
				inpts.add(new Vertex(ptB));
			}
			else
			{
				// A vertex on the plane joins both pieces and is never treated as a crossing.
				outpts.add(new Vertex(ptB));
				inpts.add(new Vertex(ptB));
			}
			ptA = ptB;
			sideA = sideB;
		}

		ArrayList<Face> faces = new ArrayList<Face>();

		if (outpts.size() > 2)
			faces.add(new Face(outpts));

		if (inpts.size() > 2)
			faces.add(new Face(inpts));

		return faces;
	}

	/**
	 * Packs x,y,z of each vertex in order as floats, so precision drops from double to float; null
	 * for an empty face.
	 */
	public float[] asArray()
	{
		int size = getVertexNumber() * 3;
		if (size <= 0)
			return null;

		float[] array = new float[size];
		int index = 0;

		for (int i = 0; i < verticies.size(); i++)
		{
			Vertex v = verticies.get(i);
			array[index++] = (float) v.x;
			array[index++] = (float) v.y;
			array[index++] = (float) v.z;
		}

		return array;
	}

}
