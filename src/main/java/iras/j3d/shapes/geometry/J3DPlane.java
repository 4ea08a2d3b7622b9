package iras.j3d.shapes.geometry;

import java.io.Serializable;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;
import javax.vecmath.Vector4d;

/**
 * An infinite plane n.p + d = 0 with a unit normal n; the side the normal points to is positive.
 */
public class J3DPlane implements Serializable {
    // serialization ID for this class
    private static final long serialVersionUID = 1L;

    // points closer to the plane than this lie on it
    private static final double EPSILON = 1e-10;

    // the unit normal of the plane
    private Vector3d normal = new Vector3d();
    // the plane constant, -n.p for any point p of the plane
    private double d;

    /**
     * Constructs the plane through three points; the normal follows the right hand rule,
     * (p1 - p0) x (p2 - p0).
     */
    public J3DPlane(Point3d p0, Point3d p1, Point3d p2) {
        Vector3d v1 = new Vector3d();
        Vector3d v2 = new Vector3d();
        v1.sub(p1, p0);
        v2.sub(p2, p0);
        Vector3d n = new Vector3d();
        // The length of n is twice the triangle's area. Collinear points give a zero vector, which
        // normalize turns into NaN.
        n.cross(v1, v2);
        set(n, p0);
    }

    /**
     * Constructs the plane with the given normal through the given point.
     */
    public J3DPlane(Vector3d normal, Point3d point) {
        set(normal, point);
    }

    private void set(Vector3d n, Point3d p) {
        normal.set(n);
        normal.normalize();
        // Chosen so distance(p) is 0 for the given point.
        d = -(normal.x * p.x + normal.y * p.y + normal.z * p.z);
    }

    /**
     * @return a copy of the unit normal
     */
    public Vector3d getNormal() {
        return new Vector3d(normal);
    }

    /**
     * @return the plane constant d of n.p + d = 0
     */
    public double d() {
        return d;
    }

    /**
     * @return (a, b, c, d) of ax + by + cz + d = 0
     */
    public Vector4d getCoefficients() {
        return new Vector4d(normal.x, normal.y, normal.z, d);
    }

    /**
     * @return the signed distance of p from the plane, positive on the normal's side
     */
    public double distance(Point3d p) {
        // This equals the true distance only because the normal is kept at unit length.
        return normal.x * p.x + normal.y * p.y + normal.z * p.z + d;
    }

    /**
     * @return 1 on the normal's side, -1 on the other side, 0 on the plane
     */
    public double classify(Point3d p) {
        double dist = distance(p);
        // EPSILON is an absolute distance and is not scaled to the size of the points.
        if (dist > EPSILON) return 1;
        if (dist < -EPSILON) return -1;
        return 0;
    }

    /**
     * Turns the plane around: the same points, the other side positive.
     */
    public void flip() {
        normal.negate();
        // Negating both n and d keeps n.p + d = 0 true for the same points.
        d = -d;
    }

    /**
     * @return the point where the segment p1..p2 crosses the plane, or null when it does not
     */
    public Point3d intersection(Point3d p1, Point3d p2) {
        if (p1 == null || p2 == null) return null;
        double da = distance(p1);
        double db = distance(p2);
        // Exact signs are used here, not EPSILON. The check da == db turns away segments parallel
        // to the plane and keeps the next line from dividing by zero.
        if ((da > 0 && db > 0) || (da < 0 && db < 0) || da == db) return null;
        // s is the fraction of the way from p1 to the crossing: da = 2, db = -1 give s = 2/3. An
        // end point on the plane gives that end point.
        double s = da / (da - db);
        return new Point3d(p1.x + s * (p2.x - p1.x), p1.y + s * (p2.y - p1.y), p1.z + s * (p2.z - p1.z));
    }

    @Override
    public String toString() {
        return normal + ", " + d;
    }
}
