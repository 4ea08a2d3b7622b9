package iras.shapes;

import java.io.Serializable;
import java.util.ArrayList;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/**
 * A straight segment between two vertices; two edges are equal when they join the same two
 * vertices in either direction, so the edge that two faces share counts once.
 */
public class Edge implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * Points within this distance (relative to the length, at least 1) of the segment lie on it.
	 */
	private static final double EPSILON = 1e-5;

	protected Vertex v1;
	protected Vertex v2;

	public Edge(Vertex v1, Vertex v2)
	{
		this.v1 = v1;
		this.v2 = v2;
	}

	public Vertex v1()
	{
		return v1;
	}

	public Vertex v2()
	{
		return v2;
	}

	public ArrayList<Vertex> getVerticies()
	{
		ArrayList<Vertex> vList = new ArrayList<Vertex>();
		vList.add(v1);
		vList.add(v2);
		return vList;
	}

	/**
	 * @return the vector from v1 to v2
	 */
	public Vector3d getVector()
	{
		Vector3d v = new Vector3d();
		v.sub(v2, v1);
		return v;
	}

	public double getLength()
	{
		return v1.distance(v2);
	}

	/**
	 * @return true when p lies on the segment between v1 and v2
	 */
	public boolean intersects(Point3d p)
	{
		if (p == null)
			return false;
		Vector3d d = getVector();
		double length2 = d.lengthSquared();
		double t = 0.0;
		// A zero-length edge keeps t = 0, so p has to lie within EPSILON of v1.
		if (length2 > 0.0)
			t = Math.max(0.0, Math.min(1.0, ((p.x - v1.x) * d.x + (p.y - v1.y) * d.y + (p.z - v1.z) * d.z) / length2));
		Point3d q = new Point3d(v1.x + t * d.x, v1.y + t * d.y, v1.z + t * d.z);
		// The tolerance grows with the length; for example, a length of 100 allows 1e-3. Below
		// length 1 it stays 1e-5.
		return q.distance(p) <= EPSILON * Math.max(1.0, Math.sqrt(length2));
	}

	@Override
	public boolean equals(Object o)
	{
		if (!(o instanceof Edge))
			return false;
		Edge e = (Edge) o;
		return (v1.equals(e.v1) && v2.equals(e.v2)) || (v1.equals(e.v2) && v2.equals(e.v1));
	}

	@Override
	public int hashCode()
	{
		// XOR does not depend on order, so reversed edges hash alike, as equals requires.
		return v1.hashCode() ^ v2.hashCode();
	}

	@Override
	public String toString()
	{
		return v1 + " - " + v2;
	}
}
