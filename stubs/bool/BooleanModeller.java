/*
 * Each operation builds a binary space partition tree from each solid's polygons, with the first
 * polygon of a list giving the splitting plane. clipTo removes a tree's polygons that lie inside
 * the other solid, and invert swaps inside and outside. The remaining polygons of the second tree
 * are then built into the first, and all polygons are collected into a new Solid. split sorts
 * vertices within EPSILON of the plane as on it and cuts polygons that cross the plane; polygons
 * for which Solid.normal gives null are dropped.
 */
package bool;

import java.util.ArrayList;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/**
 * Stands in for the boolean modeller (bool.BooleanModeller), which no registry serves: the union,
 * difference (first minus second) and intersection of two closed solids, worked out by clipping
 * each solid's polygons against a binary space partition of the other. The subtract flag of the
 * callers is accepted and changes nothing here.
 */
public class BooleanModeller
{
	private static final double EPSILON = 1e-7;
	private final Solid a, b;

	public BooleanModeller(Solid solid1, Solid solid2)
	{
		a = solid1;
		b = solid2;
	}

	public Solid getUnion(boolean subtract)
	{
		Node na = new Node(a.polygons), nb = new Node(b.polygons);
		na.clipTo(nb);
		nb.clipTo(na);
		nb.invert();
		nb.clipTo(na);
		nb.invert();
		na.build(nb.all(new ArrayList<Point3d[]>()));
		return new Solid(na.all(new ArrayList<Point3d[]>()));
	}

	public Solid getDifference(boolean subtract)
	{
		Node na = new Node(a.polygons), nb = new Node(b.polygons);
		na.invert();
		na.clipTo(nb);
		nb.clipTo(na);
		nb.invert();
		nb.clipTo(na);
		nb.invert();
		na.build(nb.all(new ArrayList<Point3d[]>()));
		na.invert();
		return new Solid(na.all(new ArrayList<Point3d[]>()));
	}

	public Solid getIntersection(boolean subtract)
	{
		Node na = new Node(a.polygons), nb = new Node(b.polygons);
		na.invert();
		nb.clipTo(na);
		nb.invert();
		na.clipTo(nb);
		nb.clipTo(na);
		na.build(nb.all(new ArrayList<Point3d[]>()));
		na.invert();
		return new Solid(na.all(new ArrayList<Point3d[]>()));
	}

	/** a polygon and its plane n.p = w */
	private static class Poly
	{
		Point3d[] p;
		Vector3d n;
		double w;

		Poly(Point3d[] p, Vector3d n)
		{
			this.p = p;
			this.n = n;
			w = n.dot(new Vector3d(p[0]));
		}

		void flip()
		{
			for (int i = 0, j = p.length - 1; i < j; i++, j--)
			{
				Point3d t = p[i];
				p[i] = p[j];
				p[j] = t;
			}
			n.negate();
			w = -w;
		}
	}

	private static class Node
	{
		Poly plane;
		Node front, back;
		ArrayList<Poly> polys = new ArrayList<Poly>();

		Node(ArrayList<Point3d[]> list)
		{
			ArrayList<Poly> ps = new ArrayList<Poly>();
			for (Point3d[] p : list)
			{
				Point3d[] c = new Point3d[p.length];
				for (int i = 0; i < p.length; i++)
					c[i] = new Point3d(p[i]);
				if (Solid.normal(c) != null)
					ps.add(new Poly(c, Solid.normal(c)));
			}
			build(ps);
		}

		Node()
		{
		}

		void build(ArrayList<?> list)
		{
			if (list.isEmpty())
				return;
			ArrayList<Poly> ps = new ArrayList<Poly>();
			for (Object o : list)
			{
				if (o instanceof Poly)
					ps.add((Poly) o);
				else
				{
					Vector3d n = Solid.normal((Point3d[]) o);
					if (n != null)
						ps.add(new Poly((Point3d[]) o, n));
				}
			}
			if (ps.isEmpty())
				return;
			if (plane == null)
				plane = new Poly(ps.get(0).p.clone(), new Vector3d(ps.get(0).n));
			ArrayList<Poly> f = new ArrayList<Poly>(), bk = new ArrayList<Poly>();
			for (Poly p : ps)
				split(plane, p, polys, polys, f, bk);
			if (!f.isEmpty())
			{
				if (front == null)
					front = new Node();
				front.build(f);
			}
			if (!bk.isEmpty())
			{
				if (back == null)
					back = new Node();
				back.build(bk);
			}
		}

		void invert()
		{
			for (Poly p : polys)
				p.flip();
			if (plane != null)
				plane.flip();
			if (front != null)
				front.invert();
			if (back != null)
				back.invert();
			Node t = front;
			front = back;
			back = t;
		}

		/** @return the polygons of list that lie outside this solid */
		ArrayList<Poly> clip(ArrayList<Poly> list)
		{
			if (plane == null)
				return new ArrayList<Poly>(list);
			ArrayList<Poly> f = new ArrayList<Poly>(), bk = new ArrayList<Poly>();
			for (Poly p : list)
				split(plane, p, f, bk, f, bk);
			f = front != null ? front.clip(f) : f;
			bk = back != null ? back.clip(bk) : new ArrayList<Poly>();
			f.addAll(bk);
			return f;
		}

		void clipTo(Node other)
		{
			polys = other.clip(polys);
			if (front != null)
				front.clipTo(other);
			if (back != null)
				back.clipTo(other);
		}

		ArrayList<Point3d[]> all(ArrayList<Point3d[]> out)
		{
			for (Poly p : polys)
				out.add(p.p);
			if (front != null)
				front.all(out);
			if (back != null)
				back.all(out);
			return out;
		}
	}

	/**
	 * Sorts p by the plane into the four lists; a polygon across the plane is cut in two.
	 */
	private static void split(Poly plane, Poly p, ArrayList<Poly> coFront, ArrayList<Poly> coBack, ArrayList<Poly> front, ArrayList<Poly> back)
	{
		int n = p.p.length, all = 0;
		int[] type = new int[n];
		for (int i = 0; i < n; i++)
		{
			double t = plane.n.dot(new Vector3d(p.p[i])) - plane.w;
			type[i] = t < -EPSILON ? 2 : t > EPSILON ? 1 : 0;
			all |= type[i];
		}
		if (all == 0)
			(plane.n.dot(p.n) > 0 ? coFront : coBack).add(p);
		else if (all == 1)
			front.add(p);
		else if (all == 2)
			back.add(p);
		else
		{
			ArrayList<Point3d> f = new ArrayList<Point3d>(), b = new ArrayList<Point3d>();
			for (int i = 0; i < n; i++)
			{
				int j = (i + 1) % n;
				Point3d vi = p.p[i], vj = p.p[j];
				if (type[i] != 2)
					f.add(vi);
				if (type[i] != 1)
					b.add(type[i] != 2 ? new Point3d(vi) : vi);
				if ((type[i] | type[j]) == 3)
				{
					double t = (plane.w - plane.n.dot(new Vector3d(vi))) / plane.n.dot(new Vector3d(vj.x - vi.x, vj.y - vi.y, vj.z - vi.z));
					Point3d v = new Point3d();
					v.interpolate(vi, vj, t);
					f.add(v);
					b.add(new Point3d(v));
				}
			}
			if (f.size() >= 3)
				front.add(new Poly(f.toArray(new Point3d[0]), new Vector3d(p.n)));
			if (b.size() >= 3)
				back.add(new Poly(b.toArray(new Point3d[0]), new Vector3d(p.n)));
		}
	}
}
