package iras.j3d.shapes.factories;

import java.util.ArrayList;
import java.util.Arrays;

import javax.vecmath.Point3d;

/**
 * The parent class for all shape factories.
 */
public class J3DShapeFactory {
    // serialization ID for this class
    private static final long serialVersionUID = 1L;

    /**
     * Constructs the shape factory.
     */
    public J3DShapeFactory() {
        super();

        initialize();
    }

    /**
     * Initializes this class.
     */
    private void initialize() {
    }

    /**
     * Disposes all resources used by this class.
     */
    public void dispose() {
    }

    /**
     * Transforms the Points array into a list of points.
     * 
     * @param points The points to transform.
     * @return The converted points array.
     */
    protected ArrayList<Point3d> convert(ArrayList<Point3d[]> points) {
        // The result is flat: array boundaries are lost, so callers must keep grouping by a fixed
        // count such as 4 per quad.
        ArrayList<Point3d> pList = new ArrayList<Point3d>();

        for (int i = 0; i < points.size(); i++) {
            Point3d[] array = points.get(i);
            pList.addAll(Arrays.asList(array));
        }
        return pList;
    }

    /**
     * Subdivides each quad face into four smaller quads, repeated exp times.
     * 
     * @param exp The subdivisions exponent.
     * @param coords The coordinates to subdivide.
     */
    protected void subDivide(int exp, ArrayList<Point3d> coords) {
        // Zero or negative exp leaves the list untouched, and each recursion lowers exp by one.
        if (exp <= 0) return;
        // the new coordinates created by subdividing
        ArrayList<Point3d> nCoords = new ArrayList<Point3d>();
        // subdivide each face
        for (int i = 0; i < coords.size(); i += 4) {
            // The list must hold a multiple of 4 points; a short final group throws
            // IndexOutOfBoundsException.
            Point3d a = coords.get(i);
            Point3d b = coords.get(i + 1);
            Point3d c = coords.get(i + 2);
            Point3d d = coords.get(i + 3);
            ArrayList<Point3d> temp = divideFace(a, b, c, d);
            nCoords.addAll(temp);
        }
        // set the coordinates to the subdivided ones
        coords.clear();
        // The caller's list is filled in place, because callers keep the same list reference.
        coords.addAll(nCoords);
        subDivide(exp - 1, coords);
    }

    /**
     * Bisects the edges of the given quad face and returns the four resulting quads.
     * <p>
     * A---e---B       e = (A + B) / 2   <br>
     * |   |   |       i = (C + D) / 2   <br>
     * g---f---h       g = (A + C) / 2   <br>
     * |   |   |       h = (B + D) / 2   <br>
     * C---i---D       f = (g + h) / 2   <br>
     * <p>
     * The quads are returned in the order A-e-f-g, e-B-h-f, g-f-i-C, f-h-D-i.
     * 
     * @param a The first point of the quad-face.
     * @param b The second point of the quad-face.
     * @param d The third point of the quad-face.
     * @param c The fourth point of the quad-face.
     * @return The new subdivided points of the face.
     */
    private ArrayList<Point3d> divideFace(Point3d a, Point3d b, Point3d d, Point3d c) {
        // The parameters are named in the order a, b, d, c, so the third point passed is D and the
        // fourth is C, matching the diagram where D is opposite A.
        ArrayList<Point3d> nPoints = new ArrayList<Point3d>();
        Point3d e = interpolate(a, b);
        Point3d i = interpolate(c, d);
        Point3d g = interpolate(a, c);
        Point3d h = interpolate(b, d);
        Point3d f = interpolate(g, h);
        // Each sub-quad keeps the parent winding, with shared midpoints reused as the same
        // objects.
        nPoints.add(a);
        nPoints.add(e);
        nPoints.add(f);
        nPoints.add(g);
        nPoints.add(e);
        nPoints.add(b);
        nPoints.add(h);
        nPoints.add(f);
        nPoints.add(g);
        nPoints.add(f);
        nPoints.add(i);
        nPoints.add(c);
        nPoints.add(f);
        nPoints.add(h);
        nPoints.add(d);
        nPoints.add(i);
        return nPoints;
    }

    /**
     * Calculates the midpoint between the two given points.
     * 
     * @param a First point used in calculations.
     * @param b Second point used in calculations.
     * @return The midpoint between a and b, (a+b)/2.
     */
    private Point3d interpolate(Point3d a, Point3d b) {
        Point3d c = new Point3d();
        // Midpoint example: (0,0,0) and (2,4,6) give (1,2,3).
        c.x = (a.x + b.x) / 2;
        c.y = (a.y + b.y) / 2;
        c.z = (a.z + b.z) / 2;
        return c;
    }
}
