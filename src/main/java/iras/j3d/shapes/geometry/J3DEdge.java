package iras.j3d.shapes.geometry;

import java.io.Serializable;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/**
 * A line segment between two points. Two edges are equal when they join the same two points in
 * either direction, so the edge two faces share counts once.
 */
public class J3DEdge implements Serializable {
    // serialization ID for this class
    private static final long serialVersionUID = 1L;

    // the end points of the edge
    private Point3d v1 = new Point3d();
    /**
     * The setters copy into these points, so the caller's points stay separate from the edge.
     */
    private Point3d v2 = new Point3d();

    /**
     * Constructs an edge with both ends at the origin.
     */
    public J3DEdge() {
    }

    /**
     * Constructs a copy of the given edge.
     */
    public J3DEdge(J3DEdge edge) {
        // Copies the other edge's points, so the two edges do not share them.
        setVerticies(edge.v1, edge.v2);
    }

    /**
     * Constructs the edge from p1 to p2; the points are copied.
     */
    public J3DEdge(Point3d p1, Point3d p2) {
        setVerticies(p1, p2);
    }

    /**
     * Sets the end points; the points are copied.
     */
    public void setVerticies(Point3d p1, Point3d p2) {
        v1.set(p1);
        v2.set(p2);
    }

    /**
     * Returns the edge's own point, not a copy: changing it moves the edge and changes its hash
     * code.
     */
    public Point3d v1() {
        return v1;
    }

    public Point3d v2() {
        return v2;
    }

    /**
     * @return the vector from v1 to v2
     */
    public Vector3d getVector() {
        Vector3d v = new Vector3d();
        v.sub(v2, v1);
        return v;
    }

    /**
     * @return the distance between the end points
     */
    public double getLength() {
        return v1.distance(v2);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof J3DEdge)) return false;
        J3DEdge e = (J3DEdge) o;
        // The coordinates must match exactly; there is no tolerance.
        return (v1.equals(e.v1) && v2.equals(e.v2)) || (v1.equals(e.v2) && v2.equals(e.v1));
    }

    @Override
    public int hashCode() {
        // XOR is symmetric, so a reversed edge hashes the same, as equals requires.
        return v1.hashCode() ^ v2.hashCode();
    }

    @Override
    public String toString() {
        return v1 + " - " + v2;
    }
}
