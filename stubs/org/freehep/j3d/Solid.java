package org.freehep.j3d;

import java.util.ArrayList;

import javax.media.j3d.Appearance;
import javax.media.j3d.Shape3D;
import javax.vecmath.Point3d;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3d;

import com.sun.j3d.utils.geometry.GeometryInfo;
import com.sun.j3d.utils.geometry.NormalGenerator;

/**
 * Stands in for FreeHEP's Solid (org.freehep.j3d), which no registry serves: the base of the
 * solid shapes, a Shape3D whose geometry is a quad array (a triangle is a quad with its last
 * corner repeated), each quad counter-clockwise seen from outside. Normals are generated with the
 * shared crease angle. divide(n) rebuilds the solid with 2^n times as many steps along each
 * curved direction, so curved surfaces keep their true shape; offset moves it.
 */
public abstract class Solid extends Shape3D
{
	/** in degrees: edges between faces meeting at a sharper angle stay sharp */
	private static double creaseAngle = 44;

	private final ArrayList<Point3d> points = new ArrayList<Point3d>();
	private int divisions = 0;
	private final Vector3d offset = new Vector3d();

	protected Solid(Appearance appearance)
	{
		setAppearance(appearance);
	}

	public static void setCreaseAngle(double degrees)
	{
		creaseAngle = degrees;
	}

	/**
	 * Adds the quads of the solid, with n steps for every step the shape's own parameters give.
	 */
	protected abstract void build(int n);

	/**
	 * Refines the solid: each curved direction gets 2^divisions times its steps.
	 */
	public void divide(int divisions)
	{
		this.divisions = Math.max(0, divisions);
		update();
	}

	/**
	 * Moves the solid by (x, y, z).
	 */
	public void offset(double x, double y, double z)
	{
		offset.add(new Vector3d(x, y, z));
		update();
	}

	protected void update()
	{
		points.clear();
		build(1 << Math.min(divisions, 10));
		setGeometry(getGeometryInfo().getGeometryArray());
	}

	/**
	 * Adds the quad a, b, c, d, turned so its normal points along out (a zero vector keeps the
	 * given order).
	 */
	protected void quad(Point3d a, Point3d b, Point3d c, Point3d d, Vector3d out)
	{
		Vector3d n = new Vector3d();
		Point3d[] q = { a, b, c, d };
		for (int i = 0; i < 4; i++)
		{
			Point3d p = q[i], r = q[(i + 1) % 4];
			n.x += (p.y - r.y) * (p.z + r.z);
			n.y += (p.z - r.z) * (p.x + r.x);
			n.z += (p.x - r.x) * (p.y + r.y);
		}
		if (n.dot(out) < 0)
		{
			q[1] = d;
			q[3] = b;
		}
		for (int i = 0; i < 4; i++)
		{
			Point3d p = new Point3d(q[i]);
			p.add(offset);
			points.add(p);
		}
	}

	/**
	 * @return the quads of the solid with normals generated at the crease angle
	 */
	public GeometryInfo getGeometryInfo()
	{
		if (points.isEmpty())
			build(1 << Math.min(divisions, 10));
		GeometryInfo info = new GeometryInfo(GeometryInfo.QUAD_ARRAY);
		Point3f[] coords = new Point3f[points.size()];
		for (int i = 0; i < coords.length; i++)
			coords[i] = new Point3f(points.get(i));
		info.setCoordinates(coords);
		NormalGenerator generator = new NormalGenerator(Math.toRadians(creaseAngle));
		generator.generateNormals(info);
		return info;
	}

	/** @return the point at radius r, azimuth phi and height z (angles in degrees) */
	protected static Point3d cyl(double r, double phi, double z)
	{
		return new Point3d(r * cos(phi), r * sin(phi), z);
	}

	/**
	 * sine of an angle in degrees, taken on the angle brought into 0..360 so that both ends of a
	 * full turn give the same value, and exactly 0 at multiples of 180 so that poles coincide
	 */
	protected static double sin(double degrees)
	{
		degrees = turn(degrees);
		return degrees % 180 == 0 ? 0 : Math.sin(Math.toRadians(degrees));
	}

	/** cosine of an angle in degrees, brought into 0..360 as for sin; exactly 0 at 90 and 270 */
	protected static double cos(double degrees)
	{
		degrees = turn(degrees);
		return (degrees - 90) % 180 == 0 ? 0 : Math.cos(Math.toRadians(degrees));
	}

	private static double turn(double degrees)
	{
		degrees %= 360;
		return degrees < 0 ? degrees + 360 : degrees;
	}

	/** @return step i of n from min to max, exactly max at the end */
	protected static double at(double min, double max, int i, int n)
	{
		return i == n ? max : min + i * (max - min) / n;
	}

	/** @return the steps for an angle range, given the steps of a full turn */
	protected static int steps(int segments, double range, double full, int n)
	{
		return Math.max(1, (int) Math.ceil(Math.max(segments, 3) * Math.abs(range) / full)) * n;
	}

	/** @return the outward normal of the cut at azimuth phi, for the lower (-1) or upper (1) end */
	protected static Vector3d cut(double phi, int end)
	{
		return new Vector3d(-end * sin(phi), end * cos(phi), 0);
	}
}
