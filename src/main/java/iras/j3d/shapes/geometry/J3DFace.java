package iras.j3d.shapes.geometry;

import iras.j3d.Clipping;
import iras.j3d.shapes.J3DIntersections;
import iras.misc.IrasRandom;
import iras.misc.Range;

import java.io.Serializable;
import java.util.ArrayList;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/**
 * Represents a multi-point planar figure using vectors to represent vertices. A
 * face's points vector order is important and should be in a counter-clockwise direction.
 */
public class J3DFace implements Serializable {
    // serialization ID for this class
    private static final long serialVersionUID = 1L;

    // the points of the face in counter-clockwise order
    private ArrayList<Point3d> points;

    /**
     * Constructs an empty face.
     */
    public J3DFace() {
        // The list is the only state; dispose() sets it to null, so the face cannot be used after
        // that.
        points = new ArrayList<Point3d>();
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
        clear();
        points = null;
    }

    /**
     * Clears out all the points of this face.
     */
    public void clear() {
        points.clear();
    }

    /**
     * Calculates the 3d range of this surface.
     * 
     * @return The Range of this surface object.
     */
    public Range getRange() {
        Range range = new Range();

        for (int i = 0; i < points.size(); i++) {
            range.includePoint(points.get(i));
        }
        return range;
    }

    /**
     * Adds a vertice point to this face, unless it equals the last point added.
     * 
     * @param p Point to add to this face.
     */
    public void addPoint(Point3d p) {
        if (!points.isEmpty()) {
            Point3d p1 = points.get(points.size() - 1);
            // Only consecutive duplicates are dropped; an equal point later on, such as the first
            // point again, is still added.
            if (p1.equals(p)) return;
        }
        points.add(p);
    }

    /**
     * Gets the number of vertices this face has.
     * 
     * @return The number of vertices.
     */
    public int getNumPoints() {
        return points.size();
    }

    /**
     * Gets the vertice specified.
     * @param index the index of the vertice.
     * @return the Point denoted by index.
     */
    public Point3d getPoint(int index) {
        return points.get(index);
    }

    /**
     * Returns the array representation of the face.
     * 
     * @return Face represented as an array.
     */
    public double[] asArray() {
        // Coordinates are laid out x, y, z per vertex, so 4 points give an array of length 12.
        double[] array = new double[points.size() * 3];
        int index = 0;

        for (int i = 0; i < points.size(); i++) {
            Point3d p = points.get(i);
            array[index++] = p.x;
            array[index++] = p.y;
            array[index++] = p.z;
        }
        return array;
    }

    /**
     * Gets the surface area of this face.
     * 
     * @return The surface area of this face.
     */
    public double surfaceArea() {
        double area = 0;
        int vCount = getNumPoints();
        // stores the vectors used
        Vector3d v1 = new Vector3d();
        Vector3d v2 = new Vector3d();
        Vector3d v3 = new Vector3d();

        // p0 is a constant point between the three
        for (int i = 0; i < vCount - 2; i++) {
            // The area is a fan of triangles around point 0, which is exact only for convex planar
            // faces.
            Point3d p1 = points.get(i + 1);
            Point3d p2 = points.get(i + 2);
            if ((p1 == null) || (p2 == null)) continue;
            v1.sub(p1, points.get(0));
            v2.sub(p2, points.get(0));
            // calculate the normal of this face
            v3.cross(v1, v2);
            // magnitude of the normal is the area x 2
            double length = Math.abs(v3.length());
            // NaN triangle areas are skipped so one bad vertex does not spoil the sum.
            if (!Double.isNaN(length)) {
                area += length / 2;
            }
        }

        // Fewer than 3 points leave the loop empty and return 0.
        if (area <= 0) return 0;
        return area;
    }

    /**
     * Gets the perimeter length of this face.
     * @return The perimeter length of this face.
     */
    public double perimeterLength() {
        double length = 0;
        ArrayList<J3DEdge> edges = getEdges();
        for (int i = 0; i < edges.size(); i++) {
            length += edges.get(i).getLength();
        }
        return length;
    }

    /**
     * <p>
     * Gets the randomly generated point on the surface of this face. Uses the
     * random number generator to get 2 random numbers, s and t, between 0 and
     * 1. The point P on the surface is given in barycentric coordinates by the
     * following formula:
     * </p>
     * 
     * <p>
     * P = (1 - sqrt(t))*A + (sqrt(t)*(1-s))*B + (sqrt(t)*s)*C
     * </p>
     * 
     * <p>
     * where A, B, and C are the vertices of the face, in counter-clockwise
     * order.
     * </p>
     * 
     * @return The point on the surface of this face.
     */
    public Point3d getRandomSurfacePoint() {
        // The nanoTime value is cut to an int, so two calls close together can share a seed and
        // return the same point.
        return getRandomSurfacePoint((int) System.nanoTime());
    }

    /**
     * Gets the randomly generated point on the surface of this face, using the
     * provided random seed.
     * 
     * @param seed the random seed to initialize the random number generator.
     * @return the point on the surface.
     */
    public Point3d getRandomSurfacePoint(int seed) {
        Point3d p = new Point3d();
        getRandomSurfacePoint(p, seed);
        return p;
    }

    /**
     * Gets the randomly generated point on the surface of this face.
     * @param p The Point3d object to set the surface point to.
     */
    public void getRandomSurfacePoint(Point3d p) {
        getRandomSurfacePoint(p, (int) System.nanoTime());
    }

    /**
     * Gets the randomly generated point on the surface of this face, using the
     * provided seed for generation.
     * <p>
     * The face is split into a fan of triangles around the first vertex, and one
     * of them is chosen with a probability proportional to its area. Two random
     * numbers, s and t, between 0 and 1 then give the point P in barycentric
     * coordinates by the following formula:
     * </p>
     * <p>
     * P = (1 - sqrt(t))*A + (sqrt(t)*(1-s))*B + (sqrt(t)*s)*C
     * </p>
     * <p>
     * where A, B, and C are the vertices of the chosen triangle, in counter-clockwise order.
     * </p>
     * 
     * @param p The point object to set the random point to.
     * @param seed The seed for the random number generator.
     */
    public void getRandomSurfacePoint(Point3d p, int seed) {
        if (p == null) return;
        // A fixed seed always yields the same point for the same face.
        IrasRandom random = new IrasRandom(seed);

        // the total area of the triangles that make up this surface
        double area_sum = 0;
        int vCount = getNumPoints();
        double s = random.nextDouble();
        double t = random.nextDouble();
        // stores the vectors used
        Vector3d v1 = new Vector3d();
        Vector3d v2 = new Vector3d();
        Vector3d v3 = new Vector3d();

        // the areas of each individual triangle that makes up this face
        double[] areas = new double[vCount - 2];

        // p0 is a constant point between the three
        for (int i = 0; i < vCount - 2; i++) {
            v1.sub(points.get(i + 1), points.get(0));
            v2.sub(points.get(i + 2), points.get(0));
            // calculate the normal of this face
            v3.cross(v1, v2);
            // magnitude of the normal is the area x 2
            // get the area of the triangle
            areas[i] = v3.length();
            // add to the total area
            area_sum += areas[i];
        }
        // calculate the % area of each triangle
        for (int i = 0; i < vCount - 2; i++) {
            // A zero total area makes each share NaN, so no triangle is picked and the point is
            // left unchanged.
            areas[i] = areas[i] / area_sum;
        }
        area_sum = 0;
        // choose which triangle we should pick by using the areas percentage
        // starting with the triangle at index i = 0
        int index = 0;
        for (index = 0; index < vCount - 2; index++) {
            // add up the percentages until s is reached
            area_sum += areas[index];
            // s picks a triangle by cumulative area share; shares 0.25 and 0.75 with s = 0.5 pick
            // triangle 1.
            if (area_sum >= s) break;
        }
        // no triangle was chosen, leave the point unchanged
        if (index >= vCount - 2) return;
        // rescale s to the chosen triangle
        s = (s - area_sum + areas[index]) / areas[index];
        // The square root of t spreads points evenly by area; without it they bunch near point 0.
        t = Math.sqrt(t);
        // get the point on the surface of the face
        double a = 1 - t;
        double b = (1 - s) * t;
        double c = s * t;
        // calculate the exact point using the barycentric coordinates
        p.x = a * points.get(0).x + b * points.get(index + 1).x + c * points.get(index + 2).x;
        p.y = a * points.get(0).y + b * points.get(index + 1).y + c * points.get(index + 2).y;
        p.z = a * points.get(0).z + b * points.get(index + 1).z + c * points.get(index + 2).z;
    }

    /**
     * Gets the plane this face lies on or null if we have less than 3 points.
     * @return the plane this face lies on or null.
     */
    public J3DPlane getPlane() {
        // The normal check below also returns null for fewer than 3 points.
        if (getNumPoints() <= 0) return null;

        Vector3d normal = calcNormal();
        if (normal == null) return null;
        
        // get the first point to act as a point on the plane
        J3DPlane plane = new J3DPlane(normal, getPoint(0));
        return plane;
    }

    /**
     * Creates a new face from this one.
     * @return a copy of this face.
     */
    public J3DFace copy() {
        J3DFace face = new J3DFace();
        for (int i = 0; i < points.size(); i++) {
            // Points are copied, so changing the copy leaves this face unchanged; consecutive
            // duplicates are still dropped by addPoint.
            face.addPoint(new Point3d(points.get(i)));
        }
        return face;
    }

    /**
     * Checks whether this face is made of the correct number of vertices.
     * @return If this face is valid.
     */
    public boolean isValid() {
        if (getNumPoints() < 3) return false;
        return true;
    }

    /**
     * Returns the string representation of this face.
     * @return this face as a string.
     */
    public String toString() {
        String s = "";
        for (int i = 0; i < points.size(); i++) {
            s += "[ " + points.get(i).toString() + " ] ";
        }
        return s;
    }

    /**
     * Checks to see if this face is planar. If the angles all have the
     * same perpendicular normal vector, up to its sign and rounding, then this
     * plane is planar.
     * @return If this this face is planar.
     */
    public boolean isPlanar() {
        // Three or fewer points always lie in one plane.
        if (points.size() <= 3) return true;
        // the normal to compare
        Vector3d nCompare = null;
        // get the lines of this face
        ArrayList<J3DEdge> edges = getEdges();
        for (int i = 0; i < edges.size(); i++) {
            // the two edges to calculate the normal
            J3DEdge e1, e2;
            // the normal vector to this surface
            Vector3d norm = new Vector3d();
            // get the edges that make a seperate angle of this surface
            e1 = edges.get(i);
            // if this is the last line then connect to the last/first edge
            if (i + 1 == edges.size()) e2 = edges.get(0);
            else e2 = edges.get(i + 1);
            // following right hand rule for normal calculations
            // normal = v1.cross(v2)
            // get the vector representation of the two edges
            Vector3d v1 = e1.getVector();
            Vector3d v2 = e2.getVector();
            // find the unit normal from the two vectors
            norm.cross(v1, v2);
            // a straight angle (collinear edges) has no normal and says nothing about the plane
            if (norm.length() <= 1e-6 * v1.length() * v2.length()) continue;
            // set the normal's length to 1
            norm.normalize();
            // if some angle is different then this face is not planar
            if (nCompare == null) nCompare = norm;
            else {
                // if the normal is not parallel (up to rounding), then it is not a planar surface;
                // the reflex angle of a concave face gives the opposite normal of the same plane
                Vector3d diff = new Vector3d();
                diff.cross(nCompare, norm);
                if (diff.length() > 1e-6) return false;
            }
        }
        // all angles are the same, it must be a planar surface
        return true;
    }

    /**
     * Returns this face as triangles. If this is not a triangle, its first four
     * points are split into two triangles.
     * @return this face converted to triangle form, or null with fewer than 3 points.
     */
    public ArrayList<J3DTriangle> toTriangles() {
        ArrayList<J3DTriangle> faces = new ArrayList<J3DTriangle>();

        // A triangle subclass returns itself, not a copy.
        if (this instanceof J3DTriangle) {
            faces.add((J3DTriangle) this);
            return faces;
        }

        if (isTriangle()) {
            J3DTriangle triangle = new J3DTriangle(getPoint(0), getPoint(1), getPoint(2));
            faces.add(triangle);
            return faces;
        }
        // Points after the fourth are ignored, so a face with more than 4 points loses area here.
        if (points.size() < 3) return null;
        Point3d p1 = getPoint(0);
        Point3d p2 = getPoint(1);
        Point3d p3 = getPoint(2);
        Point3d p4 = getPoint(3);
        J3DTriangle t1 = new J3DTriangle(p1, p2, p3);
        // The split uses the diagonal from the third point to the first, keeping the winding of
        // the face.
        J3DTriangle t2 = new J3DTriangle(p3, p4, p1);
        faces.add(t1);
        faces.add(t2);
        return faces;
    }

    /**
     * Checks if this face is a triangle.
     * @return if this is a triangle.
     */
    public boolean isTriangle() {
        if (points.size() == 3) return true;
        return false;
    }

    /**
     * Checks if this face is a quad.
     * @return if this is a quad.
     */
    public boolean isQuad() {
        if (points.size() == 4) return true;
        return false;
    }

    /**
     * Gets the average point between all the verticies.
     * @return the average between all verticies.
     */
    public Point3d getAverage() {
        // the list of vertices of this object
        ArrayList<Point3d> vList = points;
        // must have vertices in the list
        if (vList.size() <= 0) return null;
        // sum of all verticies
        double x = 0, y = 0, z = 0;
        // loop through the vertices and sum them up
        for (int i = 0; i < vList.size(); i++) {
            Point3d p = vList.get(i);
            x += p.x;
            y += p.y;
            z += p.z;
        }
        // take the average
        x /= vList.size();
        y /= vList.size();
        z /= vList.size();
        // create the average point
        Point3d v = new Point3d(x, y, z);
        return v;
    }

    /**
     * Gets the intersection of this polygon with the provided ray.
     * 
     * @param origin the point of origin of the line.
     * @param direction the direction of the line given from the origin.
     * @return the point of intersection.
     */
    public Point3d intersection(Point3d origin, Vector3d direction) {
        J3DIntersections calc = new J3DIntersections();
        return calc.intersection(origin, direction, this);
    }

    /**
     * <p>
     * Does this face intersect with the given range. The following cases are
     * used:
     * </p><p>
     * 1) Check to see if any of the face's points lie within the range. <br>
     * 2) Check if any of this face's edges intersect one of the range's faces. <br>
     * 3) Use diagional vertices of the range.
     * </p>
     * @param range used in checking intersection with this face.
     * @return If this face intersects with the range.
     */
    public boolean intersects(Range range) {
        // Cheapest test first: any vertex inside the box means they intersect.
        if (range == null) return false;
        for (int i = 0; i < getNumPoints(); i++) {
            // if any point in the face is inside the range, then it must intersect
            if (range.inRange(getPoint(i))) return true;
        }
        // the list of all range's faces to check intersection
        ArrayList<J3DFace> faces = range.getFaces();
        // get the edges of this face
        ArrayList<J3DEdge> edges = getEdges();
        for (int i = 0; i < edges.size(); i++) {
            // get the edge to check intersection
            J3DEdge edge = edges.get(i);
            for (int j = 0; j < faces.size(); j++) {
                // get the range's face to check intersection
                J3DFace rFace = faces.get(j);
                // check intersection with the edge
                if (rFace.intersection(edge) != null) return true;
            }
        }
        // check diagionals of the range
        Point3d min = range.getMin();
        Point3d max = range.getMax();
        Point3d p1 = new Point3d(min);
        Point3d p2 = new Point3d(max);
        // create an edge to test
        J3DEdge e = new J3DEdge();
        e.setVerticies(p1, p2);
        if (intersection(e) != null) return true;
        p1.set(min.x, min.y, max.z);
        p2.set(max.x, max.y, min.z);
        e.setVerticies(p1, p2);
        if (intersection(e) != null) return true;
        p1.set(min.x, max.y, min.z);
        p2.set(max.x, min.y, max.z);
        e.setVerticies(p1, p2);
        if (intersection(e) != null) return true;
        p1.set(max.x, min.y, min.z);
        p2.set(min.x, max.y, max.z);
        e.setVerticies(p1, p2);
        if (intersection(e) != null) return true;
        // they don't intersect
        return false;
    }

    /**
     * Gets the point of intersection between the line and the current face.
     * <p>
     * Two cases must be considered, when this is a quad and when this is a triangle.
     * <p>
     * To get the intersection, use the normal to the face, and the two vertices
     * of the line to solve for the point on the plane, then test to see if the
     * point lies within the triangle using barycentric methods.
     * 
     * @param edge The line segment used to get the point of intersection.
     * @return The point of intersection between the line and this face.
     */
    public Point3d intersection(J3DEdge edge) {
        J3DPlane plane = getPlane();
        if (plane == null) return null;
        // The result is passed to intersects(), which returns false on null, so a missed plane
        // gives null here.
        Point3d iPoint = plane.intersection(edge.v1(), edge.v2());
        // if we intersect the plane, then check to see if we intersect this face region
        if (intersects(iPoint)) return iPoint;
        // we don't intersect this face
        return null;
    }

    /**
     * Does this face intersect the given point. Assumes that the point lies on
     * the plane parallel to the surface.
     * 
     * @param q the point to check intersection of.
     * @return if this face does intersect the point.
     */
    public boolean intersects(Point3d q) {
        if (q == null) return false;
        // must have at least 3 points
        if (getNumPoints() <= 2) return false;
        Point3d a = getPoint(0);
        Point3d b = getPoint(1);
        Point3d c = getPoint(2);
        Point3d d = null;
        // if we have a fourth point then set it
        if (getNumPoints() == 4) {
            d = getPoint(3);
        }
        // if me have no fourth point the use the 3 points given
        if (d == null) {
            return barycentric(q, a, b, c);
        } else {
            // use the two possible triangles created by points a,b,c,d
            // abd or cbd
            if (barycentric(q, a, b, d)) return true;
            // The quad is covered by triangles abd and cbd, which share the diagonal b-d.
            if (barycentric(q, c, b, d)) return true;
            return false;
        }
    }

    /**
     * Clips this face using the given range.
     * @param range The range to clip against.
     * @return The new clipped face.
     */
    public J3DFace intersection(Range range) {
        return Clipping.clip(this, range);
    }

    /**
     * Calculates whether p is within the triangle abc using barycentric
     * coordinates.
     * 
     * @param p The point to check for intersection.
     * @param a The first vertex of the triangle.
     * @param b The second vertex of the triangle.
     * @param c The third vertex of the triangle.
     * @return If p intersects the triangle.
     */
    private boolean barycentric(Point3d p, Point3d a, Point3d b, Point3d c) {
        // calculate v0, v1 and v2 from 3 points (a, b, and c)
        Vector3d v0 = new Vector3d();
        v0.sub(b, a);
        Vector3d v1 = new Vector3d();
        v1.sub(c, a);
        Vector3d v2 = new Vector3d();
        // use point p to calculate v2
        v2.sub(p, a);
        // calculate dot products
        double dot00 = v0.dot(v0);
        double dot01 = v0.dot(v1);
        double dot11 = v1.dot(v1);
        double dot02 = v0.dot(v2);
        double dot12 = v1.dot(v2);
        // calculate barycentric coordinates
        double invDenom = 1.0 / (dot00 * dot11 - dot01 * dot01);
        double u = (dot11 * dot02 - dot01 * dot12) * invDenom;
        double v = (dot00 * dot12 - dot01 * dot02) * invDenom;
        // check if point is in triangle
        return ((u >= 0) && (v >= 0) && (u + v <= 1));
    }
    
    /**
     * Gets the edges of this face.
     * @return the edges that make up this face.
     */
    public ArrayList<J3DEdge> getEdges() {
        // the list of lines to return
        ArrayList<J3DEdge> eList = new ArrayList<J3DEdge>();
        // need at least two points to make a line
        if (points.size() <= 1) return eList;
        // loop through all the lines, all by the 1 with the ends connected
        for (int i = 0; i < points.size() - 1; i++) {
            // Edges follow point order, and a closing edge from the last point back to the first
            // is added.
            eList.add(new J3DEdge(points.get(i), points.get(i + 1)));
        }
        // connect the last point with the first
        eList.add(new J3DEdge(points.get(points.size() - 1), points.get(0)));
        return eList;
    }
    
    /**
     * Calculates the normal to this face, or null if unable to.
     * @return the normal of this face or null.
     */
    public Vector3d calcNormal() {
        // The normal comes from the first three points only, so a non-planar face gives the normal
        // of its first corner.
        if (points.size() < 3) return null;
        Vector3d norm = new Vector3d();
        // the two edges to use to calculate the normal
        J3DEdge e1, e2;
        // get the two edges to use
        e1 = new J3DEdge(points.get(0), points.get(1));
        e2 = new J3DEdge(points.get(1), points.get(2));
        // following right hand rule for normal calculations
        // normal = v1.cross(v2)
        // get the vector representation of the two edges
        Vector3d v1 = e1.getVector();
        Vector3d v2 = e2.getVector();
        // find the normal from the cross product
        norm.cross(v1, v2);
        // set the normal's length to 1
        norm.normalize();
        // If the first three points lie on one line the cross product is zero and normalize gives
        // NaN, not null.
        return norm;
    }
}
