package iras.j3d.shapes.factories;

import iras.j3d.shapes.geometry.J3DGeometry;

import java.util.ArrayList;

import javax.media.j3d.Appearance;
import javax.vecmath.Point3d;

import org.freehep.j3d.SphereSegment;

/**
 * Used to construct a sphere object, whole or cut.
 */
public class J3DSphereFactory extends J3DShapeFactory {
    // serialization ID for this class
    private static final long serialVersionUID = 1L;

    /**
     * Constructs the sphere factory.
     */
    public J3DSphereFactory() {
        super();
    }

    /**
     * Constructs a spherical shell centred on the origin as quads.
     * 
     * @param geo The geometry to construct.
     * @param rMin The inner radius (0 for a solid ball).
     * @param rMax The outer radius.
     * @param minPhi The start of the azimuth range about z, in degrees.
     * @param maxPhi The end of the azimuth range, in degrees.
     * @param minTheta The start of the polar range from +z, in degrees.
     * @param maxTheta The end of the polar range, in degrees.
     * @param segments The number of segments of a full turn.
     * @param mirror Also adds the image of the segment through the origin.
     * @param open Leaves the cuts open: only the spherical surfaces are kept.
     * @param divs Each level doubles the segments along each curved direction.
     * @param geoSphere For a whole sphere, uses near-equal triangles (a subdivided octahedron)
     *            instead of latitude and longitude quads.
     */
    public void construct(J3DGeometry geo, double rMin, double rMax, double minPhi, double maxPhi, double minTheta,
            double maxTheta, int segments, boolean mirror, boolean open, int divs, boolean geoSphere) {
        // The triangle sphere is used only for a full azimuth turn with a polar range of 0 to 180;
        // any cut sphere goes to SphereSegment.
        boolean whole = maxPhi - minPhi >= 360 && minTheta <= 0 && maxTheta >= 180;
        if (geoSphere && whole) {
            ArrayList<Point3d> points = new ArrayList<Point3d>();
            // about as many triangles as the segments give quads
            int levels = Math.max(1, (int) Math.round(Math.log(Math.max(segments, 4) / 2.0) / Math.log(2))) + divs;
            geoSphere(points, rMax, levels, false);
            // A hollow ball gets an inner shell facing the centre. On this path, mirror and open
            // have no effect.
            if (rMin > 0) geoSphere(points, rMin, levels, true);
            geo.setCoordinates(points);
            return;
        }
        SphereSegment sphere = new SphereSegment(rMin, rMax, minPhi, maxPhi, minTheta, maxTheta, segments,
                new Appearance(), mirror);
        sphere.divide(divs);
        geo.setCoordinates(SolidQuads.quads(sphere, open));
    }

    /**
     * Adds the triangles (as quads with the last corner repeated) of an octahedron subdivided
     * levels times and pushed out to radius r; inward turns them to face the centre.
     */
    private void geoSphere(ArrayList<Point3d> points, double r, int levels, boolean inward) {
        // The unit octahedron: four equator points, then +z and -z.
        Point3d[] v = { new Point3d(1, 0, 0), new Point3d(0, 1, 0), new Point3d(-1, 0, 0), new Point3d(0, -1, 0),
                new Point3d(0, 0, 1), new Point3d(0, 0, -1) };
        for (int i = 0; i < 4; i++) {
            // For the lower faces a and b are swapped, so every face turns counter-clockwise as
            // seen from outside. For i = 0 the normals are (1,1,1) and (1,1,-1).
            triangle(points, v[i], v[(i + 1) % 4], v[4], r, levels, inward);
            triangle(points, v[(i + 1) % 4], v[i], v[5], r, levels, inward);
        }
    }

    /**
     * Splits a, b, c into four triangles level times, then writes the smallest triangles at radius
     * r.
     */
    private void triangle(ArrayList<Point3d> points, Point3d a, Point3d b, Point3d c, double r, int level,
            boolean inward) {
        if (level <= 0) {
            // Swapping b and c reverses the winding, so the face points to the centre.
            Point3d[] t = inward ? new Point3d[] { a, c, b } : new Point3d[] { a, b, c };
            for (int i = 0; i < 4; i++) {
                // The indices 0, 1, 2, 2 give a, b, c, c, so each triangle fills one four-corner
                // quad slot.
                Point3d p = new Point3d(t[Math.min(i, 2)]);
                // Pushes the corner out to radius r along its direction from the origin.
                p.scale(r / p.distance(new Point3d()));
                points.add(p);
            }
            return;
        }
        // Midpoints are put back on the unit sphere before the next split, so the finer triangles
        // follow the curve.
        Point3d ab = mid(a, b), bc = mid(b, c), ca = mid(c, a);
        // The three corner triangles and the middle one all keep the parent's winding.
        triangle(points, a, ab, ca, r, level - 1, inward);
        triangle(points, ab, b, bc, r, level - 1, inward);
        triangle(points, ca, bc, c, r, level - 1, inward);
        triangle(points, ab, bc, ca, r, level - 1, inward);
    }

    private static Point3d mid(Point3d a, Point3d b) {
        Point3d m = new Point3d();
        m.interpolate(a, b, 0.5);
        m.scale(1 / m.distance(new Point3d()));
        return m;
    }
}
