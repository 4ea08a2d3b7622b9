package iras.j3d;

import iras.j3d.shapes.geometry.J3DEdge;
import iras.j3d.shapes.geometry.J3DFace;
import iras.j3d.shapes.geometry.J3DPlane;
import iras.misc.Range;

import java.util.ArrayList;

import javax.vecmath.Point3d;

/**
 * Clips edges and faces to the side of a plane where distance is zero or positive.
 */
public class Clipping {

    /**
     * Clips the provided edge to the positive side of the provided plane.
     * Returns a new edge objects of the clipped region. If both points of the
     * edge are on the clipping side, a copy of the edge is returned. If both
     * are clipped, null is returned. Only one point is ever returned for the
     * clipped side as any more than 1 would not be an edge;
     * 
     * @param edge
     *            to clip
     * @param plane
     *            to clip to
     * @return clipped edge
     */
    public static J3DEdge clip(J3DEdge edge, J3DPlane plane) {
        if (edge == null || plane == null) {
            return null;
        }

        Point3d a = edge.v1();
        Point3d b = edge.v2();
        J3DEdge nEdge = null;

        double da = plane.distance(a);
        double db = plane.distance(b);

        // Points exactly on the plane count as inside, so an edge touching the plane is kept
        // whole.
        if (da < 0 && db < 0) {
            return null;
        } else if (da >= 0 && db >= 0) {
            return new J3DEdge(edge);
        }

        // Fraction along a to b where the distance reaches zero. With da = 3 and db = -1, s = 3/4.
        // The signs differ, so da - db is never zero.
        double s = da / (da - db);
        Point3d iPoint = new Point3d();
        iPoint.x = a.x + s * (b.x - a.x);
        iPoint.y = a.y + s * (b.y - a.y);
        iPoint.z = a.z + s * (b.z - a.z);

        // Only one point is new as this edge crosses the plane only once
        if (da >= 0) {
            nEdge = new J3DEdge(a, iPoint);
        } else if (db >= 0) {
            nEdge = new J3DEdge(iPoint, b);
        }
        return nEdge;
    }

    /**
     * Clips the provided face by the provided plane. The remaining region is
     * returned.
     * 
     * @param face
     *            to clip
     * @param plane
     *            to clip by
     * @return clipped polygon
     */
    public static J3DFace clip(J3DFace face, J3DPlane plane) {
        if (face == null || plane == null) {
            return null;
        }

        ArrayList<J3DEdge> edges = face.getEdges();
        if (edges == null) {
            return null;
        }

        ArrayList<J3DEdge> cEdges = new ArrayList<J3DEdge>();
        for (int i = 0; i < edges.size(); i++) {
            J3DEdge edge = edges.get(i);
            // Edges wholly outside drop out here. No edge along the plane is added; the points
            // below are listed in order only.
            J3DEdge cEdge = clip(edge, plane);
            if (cEdge != null) {
                cEdges.add(cEdge);
            }
        }

        J3DFace cFace = new J3DFace();
        ArrayList<Point3d> points = new ArrayList<Point3d>();
        for (int i = 0; i < cEdges.size(); i++) {
            J3DEdge edge = cEdges.get(i);
            Point3d[] ends = { edge.v1(), edge.v2() };
            for (Point3d p : ends) {
                // The shared endpoint of neighbouring clipped edges is added once. Points3d.equals
                // is exact, so near-equal crossing points stay separate.
                if (points.isEmpty() || !points.get(points.size() - 1).equals(p)) {
                    points.add(p);
                }
            }
        }
        // Drops the last point when it repeats the first.
        if (points.size() > 1
                && points.get(0).equals(points.get(points.size() - 1))) {
            points.remove(points.size() - 1);
        }
        for (Point3d p : points) {
            cFace.addPoint(p);
        }
        return cFace;
    }

    /**
     * Clips the provided face by the provided range if possible. If the face is
     * not entirely clipped, the remaining region is returned. This class works
     * by clipping the provided face by each of the planes of the provided range
     * one at a time. The range must be convex to be clipped properly and non
     * convex face are not guaranteed to clip properly.
     * 
     * @param face
     *            to clip
     * @param range
     *            to clip by
     * @return clipped face or null if nothing valid remains
     */
    public static J3DFace clip(J3DFace face, Range range) {
        if (face == null || range == null) {
            return null;
        }

        ArrayList<J3DFace> faces = range.getFaces();
        Point3d cPoint = range.getCenterPoint();

        // Create planes that define the inside of the range
        ArrayList<J3DPlane> planes = new ArrayList<J3DPlane>();
        for (int i = 0; i < faces.size(); i++) {
            J3DFace pFace = faces.get(i);
            // Faces with fewer than three points cannot define a plane and are skipped.
            if (pFace.getNumPoints() < 3) {
                continue;
            }

            J3DPlane plane = new J3DPlane(pFace.getPoint(0), pFace.getPoint(1),
                    pFace.getPoint(2));
            // Flip plane if the distance to the center of the range is
            // negative. Otherwise, it already points inward.
            if (plane.distance(cPoint) < 0) {
                plane.flip();
            }
            planes.add(plane);
        }

        // Clip face by each of the planes
        J3DFace cFace = face.copy();
        for (int i = 0; i < planes.size(); i++) {
            J3DPlane plane = planes.get(i);
            // Each pass clips the result of the previous one, so the face ends up inside all
            // planes.
            cFace = clip(cFace, plane);
        }

        // A face with nothing valid left is returned as null.
        if (!cFace.isValid()) {
            return null;
        }
        return cFace;
    }
}
