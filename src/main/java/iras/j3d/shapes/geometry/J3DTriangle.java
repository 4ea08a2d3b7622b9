/*
 * A three-point face that works out its derived values once, when it is built. It stores edge
 * vectors u = p1 - p0 and v = p2 - p0, and their cross product n, which is not normalized. It also
 * keeps the dot products uu, uv and vv, the term D = uv*uv - uu*vv, a bounding box and the
 * centroid. If the face is not valid, these keep their defaults, and box and center stay null.
 */
package iras.j3d.shapes.geometry;

import javax.media.j3d.BoundingBox;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

public class J3DTriangle extends J3DFace
{
private static final long	serialVersionUID	= 1L;

private Vector3d			u					= new Vector3d();
private Vector3d			v					= new Vector3d();
private Vector3d			n					= new Vector3d();
private double				uu, uv, vv, D;
private BoundingBox			box;
private Point3d				center;

/**
 * Creates a new <code>J3DTriangle</code> instance.
 */
public J3DTriangle(Point3d p0, Point3d p1, Point3d p2)
{
	addPoint(p0);
	addPoint(p1);
	addPoint(p2);

	initialize();
}

private void initialize()
{
	if (!isValid()) return;

	Point3d p0 = getP0();
	Point3d p1 = getP1();
	Point3d p2 = getP2();

	u.sub(p1, p0);
	v.sub(p2, p0);

	n = new Vector3d();
	n.cross(u, v);

	uu = u.dot(u);
	uv = u.dot(v);
	vv = v.dot(v);
	// D is zero when u and v are parallel, that is, when the triangle is degenerate.
	D = uv * uv - uu * vv;

	box = new BoundingBox();
	box.combine(p0);
	box.combine(p1);
	box.combine(p2);

	center = new Point3d();
	// The centroid is the plain average of the three vertices.
	center.x = (p0.x + p1.x + p2.x) / 3.0;
	center.y = (p0.y + p1.y + p2.y) / 3.0;
	center.z = (p0.z + p1.z + p2.z) / 3.0;
}

public void dispose()
{
	super.dispose();
}

public Point3d getP0()
{
	return getPoint(0);
}

public Point3d getP1()
{
	return getPoint(1);
}

public Point3d getP2()
{
	return getPoint(2);
}

public J3DFace toQuad()
{
	J3DFace quad = new J3DFace();
	for (int i = 0; i < getNumPoints(); i++)
	quad.addPoint(getPoint(i));
	// The first vertex is repeated as a fourth point, so the triangle fits a four-point face
	// layout.
	quad.addPoint(getPoint(0));
	return quad;
}

public BoundingBox getBounds()
{
	return box;
}

public Vector3d getN()
{
	return n;
}

public Vector3d getU()
{
	return u;
}

public Vector3d getV()
{
	return v;
}

public double getUu()
{
	return uu;
}

public double getUv()
{
	return uv;
}

public double getVv()
{
	return vv;
}

public double getD()
{
	return D;
}

public Point3d getCenter()
{
	return center;
}
}
