package iras.j3d;

import com.sun.j3d.utils.picking.PickCanvas;

import iras.j3d.shapes.geometry.J3DPlane;
import iras.misc.Range;
import iras.shapes.Edge;
import iras.shapes.Face;
import iras.shapes.IrasShape;
import iras.shapes.Vertex;
import iras.shapes.geometry.IrasGeometry;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;

import javax.media.j3d.BoundingBox;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.IndexedQuadArray;
import javax.media.j3d.IndexedTriangleArray;
import javax.media.j3d.PickCone;
import javax.media.j3d.PickCylinder;
import javax.media.j3d.PickCylinderRay;
import javax.media.j3d.PickRay;
import javax.media.j3d.PickShape;
import javax.media.j3d.QuadArray;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TriangleArray;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/**
 * specific Intersection methods that can easily use IRAS objects
 */
public class IntersectionUtils {

    /**
     * a simpler form of {@link #getIntersections(javax.vecmath.Point3d, javax.vecmath.Vector3d, iras.shapes.IrasShape)  getIntersections} 
     * that only returns Faces that are intersected
     */
    public static ArrayList<Face> getIntersectedFaces(Point canvasPoint,
            Canvas3D canvas, IrasShape shape, Transform3D transform){
        PickCylinder ray = IntersectionUtils.getRay(canvasPoint, canvas);
        Point3d origin = new Point3d();
        Vector3d dir = new Vector3d();
        ray.getOrigin(origin);
        ray.getDirection(dir);
        return getIntersectedFaces(origin, dir, shape, transform);
    }

    public static ArrayList<Face> getIntersectedFaces(Point3d origin, Vector3d direction, 
            IrasShape shape, Transform3D transform){
        ArrayList<Face> rFaces = new ArrayList<Face>();

        ArrayList<Face> faces = shape.getFaces();
        Point3d closest = null;
        for (int i = 0; i < faces.size(); i++) {
            // Each face is copied before transform so that the shape's own faces are left
            // unchanged. The returned faces are the transformed copies.
            Face face = faces.get(i).copy();
            face.transform(transform);
            Point3d intersect = getIntersection(origin, direction, face);
            if(intersect != null){
                // The first hit becomes closest, and because d1 equals d0 it is appended at the
                // end. Each later hit nearer than the current closest goes to the front. This puts
                // the nearest face first, but the rest of the list is not fully sorted.
                if(closest == null){
                    closest = new Point3d(intersect);
                }
                //Put the intersections so that they come in order from closest to farthest.
                double d0 = origin.distance(closest);
                double d1 = origin.distance(intersect);
                if(d1 < d0){
                    closest = intersect;
                    rFaces.add(0, face);
                }else
                    rFaces.add(face);
            }
        }
        return rFaces;
    }

    public static Point3d getIntersection(Point3d origin, Vector3d dir, Face face){
        Point3d p = new Point3d();
        
        org.j3d.renderer.java3d.util.J3DIntersectionUtils util =
                new org.j3d.renderer.java3d.util.J3DIntersectionUtils();
        
        Point3d[] points = face.getVerticies().toArray(new Point3d[0]);
        // Coordinates are packed as x, y, z per vertex, so four vertices fill 12 floats.
        float[] coords = new float[points.length * 3];
        int index = 0;
        for (int i = 0; i < points.length; i++) {
            coords[index++] = (float)points[i].x;
            coords[index++] = (float)points[i].y;
            coords[index++] = (float)points[i].z;
        }

        boolean value = util.rayPolygon(origin, dir, 0, coords, points.length, p);
        if(value)
            return p;
        else return null;
    }

    /**
     * Get the points of intersection that this ray makes on all of the faces in the
     * shape.  The intersections are a result of intersecting the Face and not the
     * underlying geometry.  Therefore if a ray would pass through one side and out
     * another then it would give 2 intersections.
     */
    public static ArrayList<Point3d> getIntersections(Point3d origin, 
            Vector3d direction, IrasShape shape){
        ArrayList<Face> faces = shape.getFaces();
        ArrayList<Point3d> list = new ArrayList<Point3d>();
        for (int i = 0; i < faces.size(); i++) {
            Face face = faces.get(i);
            Point3d p = face.getIntersection(origin, direction);
            if(p != null)
                list.add(p);
        }
        return list;
    }
    public static ArrayList<Point3d> getIntersections(Point canvasPoint,
            Canvas3D canvas, IrasShape shape, Transform3D transform){
        GeometryArray iGeo = IrasGeometry.transform(transform, shape.getGeometry());
        return getIntersections(canvasPoint, canvas, iGeo);
    }

    /**
     * Returns PickCylinder so that it can still be used as a PickShape if that
     * is desired.
     */
    public static PickCylinder getRay(Point canvasPoint, Canvas3D canvas){
        PickCanvas pickCanvas = new PickCanvas(canvas, new BranchGroup());
        pickCanvas.setMode(PickCanvas.GEOMETRY_INTERSECT_INFO);
        // A non-zero tolerance makes the pick shape a cylinder under parallel projection and a
        // cone under perspective projection, never a plain ray.
        pickCanvas.setTolerance(5.0f);
        pickCanvas.setShapeLocation(canvasPoint.x, canvasPoint.y);
        PickShape shape = pickCanvas.getPickShape();
        if(shape instanceof PickCone){
            // A cone gives its origin and direction to a cylinder whose radius is the cone's
            // radius one unit from its origin.
            PickCone cone = (PickCone)shape;
            Point3d origin = new Point3d();
            Vector3d dir = new Vector3d();
            cone.getOrigin(origin);
            cone.getDirection(dir);
            return new PickCylinderRay(origin, dir, Math.tan(cone.getSpreadAngle()));
        }
        PickCylinder ray = (PickCylinder)shape;
        return ray;
    }
    
    public static ArrayList<Point3d> getIntersections(Point canvasPoint,
            Canvas3D canvas, GeometryArray geo){
        ArrayList<Point3d> list = getIntersections(getRay(canvasPoint, canvas), geo);
        return list;
    }

    public static ArrayList<Point3d> getIntersections(PickRay ray, GeometryArray geo){
        Point3d origin = new Point3d();
        Vector3d dir = new Vector3d();
        ray.get(origin, dir);
        ArrayList<Point3d> list = getIntersections(origin, dir, geo);
        return list;
    }

    public static ArrayList<Point3d> getIntersections(PickCylinder ray, GeometryArray geo){
        Point3d origin = new Point3d();
        Vector3d dir = new Vector3d();
        ray.getOrigin(origin);
        ray.getDirection(dir);
        ArrayList<Point3d> list = getIntersections(origin, dir, geo);
        return list;
    }

    public static ArrayList<Point3d> getIntersections(Point3d origin,
            Vector3d direction, GeometryArray geo){
        ArrayList<Point3d> list = new ArrayList<Point3d>();

        Vector3d dir = new Vector3d(direction);
        dir.normalize();
        // The first test uses the caller's direction as given. Later tests use the normalized
        // copy.
        Point3d p = getIntersection(origin,direction,geo);
        while(p != null){
            list.add(p);
            // The next search starts one unit past the last hit along the normalized direction.
            // Without this step the same point would be found again and the loop would never end.
            // Surfaces closer than one unit behind a hit are skipped, and the loop stops at the
            // first miss.
            origin = new Point3d(p);
            origin.add(dir);
            p = getIntersection(origin, dir, geo);
        }

        return list;
    }

    private static Point3d getIntersection(Point3d origin, Vector3d direction,
            GeometryArray geo){
        Point3d p = new Point3d();

        // Only these four geometry classes are tested. Any other GeometryArray yields null, which
        // ends the hit loop in the caller at once.
        if(geo instanceof IndexedQuadArray){
            p = getIntersection(origin, direction, (IndexedQuadArray)geo);
        }else if(geo instanceof IndexedTriangleArray){
            p = getIntersection(origin, direction, (IndexedTriangleArray)geo);
        }else if(geo instanceof QuadArray){
            p = getIntersection(origin, direction, (QuadArray)geo);
        }else if(geo instanceof TriangleArray){
            p = getIntersection(origin, direction, (TriangleArray)geo);
        }else{
            p = null;
        }

        return p;
    }

    private static Point3d getIntersection(Point3d origin, Vector3d direction,
            IndexedQuadArray geo){
        Point3d p = new Point3d();

        org.j3d.renderer.java3d.util.J3DIntersectionUtils util =
                new org.j3d.renderer.java3d.util.J3DIntersectionUtils();

        float[] coords = new float[geo.getVertexCount()*3];
        geo.getCoordinates(0, coords);
        int[] indexes = new int[geo.getIndexCount()];
        geo.getCoordinateIndices(0, indexes);
        boolean value = util.rayIndexedQuadArray(origin, direction, 0, geo, 
                    new Transform3D(), p, false);

        if(value)
            return p;
        else return null;
    }

    private static Point3d getIntersection(Point3d origin, Vector3d direction,
            IndexedTriangleArray geo){
        Point3d p = new Point3d();

        org.j3d.renderer.java3d.util.J3DIntersectionUtils util =
                new org.j3d.renderer.java3d.util.J3DIntersectionUtils();

        boolean value = util.rayIndexedTriangleArray(origin, direction, 0, geo,
                new Transform3D(), p, false);

        if(value)
            return p;
        else return null;
    }

    private static Point3d getIntersection(Point3d origin, Vector3d direction,
            QuadArray geo){
        Point3d p = new Point3d();

        J3DIntersectionUtils util = new J3DIntersectionUtils();

        float[] coords = new float[geo.getValidVertexCount()*3];
        geo.getCoordinates(0, coords);

        boolean value = util.rayQuadArray(origin, direction, 0, coords,
                geo.getValidVertexCount()/4, p, false);
        if(value)
            return p;
        else return null;
    }

    private static Point3d getIntersection(Point3d origin, Vector3d direction,
            TriangleArray geo){
        Point3d p = new Point3d();

        org.j3d.renderer.java3d.util.J3DIntersectionUtils util =
                new org.j3d.renderer.java3d.util.J3DIntersectionUtils();

        boolean value = util.rayTriangleArray(origin, direction, 0, geo,
                new Transform3D(), p, false);

        if(value)
            return p;
        else return null;
    }

    /**
     * creates a bounding box around the ray cast through the given canvas point.
     * The length of the box along the ray is twice the distance from the ray
     * origin to the origin of the scene.
     */
    public static BoundingBox getRayBounds(Point cPoint, Canvas3D canvas, double radius){
        PickCylinder ray = getRay(cPoint, canvas);
        Point3d p = new Point3d();
        ray.getOrigin(p);
        Vector3d v = new Vector3d();
        ray.getDirection(v);
        PickCylinderRay dRay = new PickCylinderRay(p, v, radius);
        // The box length is twice the distance from the ray origin to the scene origin. For an
        // origin at (3,4,0) that distance is 5, so the box reaches 10 units along the ray.
        double length = 2 * p.distance(new Point3d(0, 0, 0));
        return getRayBounds(dRay, length);
    }

    /**
     * creates a bounding box based on the rectangle where it is bound by the user.
     * This uses the other
     * {@link #getRayBounds(javax.media.j3d.PickCylinder, double) getRayBounds}
     *  method.  four rays will be used that intersect at the corners of the rectangle
     *  and origins for these rectangles are calculated as the same distance from the
     *  origin of the scene.  It is assumed that the canvas is perpendicular to
     *  the shape you are rotating about the z-axis.  Otherwise the method is more
     *  complex than what is currently setup to do here.
     */
    public static BoundingBox getRayBounds(Rectangle rect, Canvas3D canvas){
        Point p1 = new Point(rect.x, rect.y);
        Point p2 = new Point(rect.x, rect.y + rect.height);
        Point p3 = new Point(rect.x + rect.width, rect.y);
        Point p4 = new Point(rect.x + rect.width, rect.y + rect.height);

        // Each corner ray gets radius 1, so the combined box pads the rectangle's corner rays by
        // that amount near their origins.
        BoundingBox box1 = getRayBounds(p1, canvas, 1);
        BoundingBox box2 = getRayBounds(p2, canvas, 1);
        BoundingBox box3 = getRayBounds(p3, canvas, 1);
        BoundingBox box4 = getRayBounds(p4, canvas, 1);

        BoundingBox box = new BoundingBox(box1);
        box.combine(box2);
        box.combine(box3);
        box.combine(box4);

        return box;
    }

    /**
     * creates a bounding box based on this ray.  The ray needs to be cast as
     * a Cylinder in order to get a radius.  It is necessary to get
     * the distance from the origin of the ray to the origin of the scene so that
     * we get a rough approximation to do interesction tests with.
     */
    public static BoundingBox getRayBounds(PickCylinder ray, double length){
        Vector3d dir = new Vector3d();
        Point3d p = new Point3d();
        ray.getOrigin(p);
        ray.getDirection(dir);
        // The direction is normalized before scaling, so the far end p1 lies exactly length units
        // from the origin.
        dir.normalize();
        double radius = ray.getRadius();
        dir.scale(length);
        Point3d p1 = new Point3d();
        p1.add(p, dir);
        BoundingSphere sphere = new BoundingSphere(p, radius);
        // The box starts as the single origin point, then grows to cover the sphere around the
        // origin and the far end point.
        BoundingBox box = new BoundingBox(p, p);
        
        box.combine(sphere);
        box.combine(p1);
        return box;
    }

    
    /**
     * gets the intersections with a range.  Based on {@link #getIntersection(javax.vecmath.Point3d, javax.vecmath.Vector3d, float, iras.misc.Range)  getIntersection}.
     * Returns all intersections with the Range.
     */
    public static ArrayList<Point3d> getIntersections(Point3d origin, Vector3d dir, Range range){
        Vector3d ds = new Vector3d(dir);
        ds.normalize();
        Point3d nOrigin = new Point3d(origin);
        
        ArrayList<Point3d> intersections = new ArrayList<Point3d>();
        Point3d p1 = getIntersection(nOrigin, ds, 0, range);
        if(p1 == null) return intersections;
        
        //Step slightly past the first intersection along the ray and look
        //for a second one.
        intersections.add(p1);
        // The restart point is 0.1 units past p1 along the unit direction. The direction is
        // normalized again before the second test, so its length stays 1.
        ds.scale(.1);
        nOrigin.set(p1);
        nOrigin.add(ds);
        ds.normalize();
        Point3d p2 = getIntersection(nOrigin, ds, 0, range);
        // A second hit equal to the first is not reported twice, so the list holds zero, one or
        // two points.
        if(p2 == null || p2.equals(p1)) return intersections;
        intersections.add(p2);
        
        return intersections;
    }
    
    /**
     * Gets an intersection of the provided Range.
     * @param origin is the starting position of the ray.
     * @param dir is the direction that the ray points.
     * @param length is currently ignored.
     * @param range is the bounds that the Ray will try to intersect with.
     */
    public static Point3d getIntersection(Point3d origin, Vector3d dir, float length, Range range){
        Point3d pMin = new Point3d(range.getMin());
        Point3d pMax = new Point3d(range.getMax());
        
        return getIntersection(origin, dir, pMin, pMax);
    }

    /**
     * Intersect ray with face
     * @param origin is the origin of the ray
     * @param direction is the direction of the ray
     * @param verticies is an array of Point3d representing the perimiter of a face.
     * That is if it were a square it should be passed four points.
     */
    public static Point3d getIntersection(Point3d origin, Vector3d direction,
            Point3d[] verticies){
        float coords[] = new float[verticies.length * 3];

        int index = 0;

        for(int i=0; i < verticies.length; i++) {
            coords[index++] = (float)verticies[i].x;
            coords[index++] = (float)verticies[i].y;
            coords[index++] = (float)verticies[i].z;
        }

        Point3d iPoint = rayPolygon(origin, direction, 0, coords,
                verticies.length);

        return iPoint;
    }

    /**
     * Test if an infinite line given by two points intersects a polygonal face.
     *
     * @param p1 point on line
     * @param p2 another point on the line
     * @param face base geometry without any transforms applied
     * @return point intersected or null if not found
     */
    public static Point3d getIntersection(Point3d p1, Point3d p2, Face face) {
        ArrayList<Vertex> vertices = face.getVerticies();
        float coords[] = new float[vertices.size() * 3];

        // Pull the data for the vertices array to the form for the arguments below
        // in world coords
        int index = 0;

        for(int i=0; i < vertices.size(); i++) {
                Vertex v = vertices.get(i);
                coords[index++] = (float)v.x;
                coords[index++] = (float)v.y;
                coords[index++] = (float)v.z;
        }

        Vector3d direction = new Vector3d();

        direction.sub(p2, p1);
        // Here the ray runs from p1 toward p2. The second test casts from p2 back toward p1, and
        // only a polygon hit found from both ends is returned. In practice this keeps hits that
        // lie between p1 and p2.
        Point3d iPoint1 = rayPolygon(p1, direction, 0, coords, vertices.size());

        if (iPoint1 == null) {
            return null;
        }

        // same line but the opposite direction
        direction.scale(-1);
        // direction still has length |p2 - p1|. Only its sign was flipped.
        Point3d iPoint2 = rayPolygon(p2, direction, 0, coords, vertices.size());

        if (iPoint2 == null) {
            return null;
        }

        return iPoint1;

    }

    /**
     * Slab test of a ray against an axis aligned box given by min and max.
     * Returns the point where the ray leaves the box, or null if it misses.
     */
    public static Point3d getIntersection(Point3d o, Vector3d d, 
            Point3d min, Point3d max){
        double tmin,tmax,tymin,tymax,tzmin,tzmax;

        // The sign of each direction component decides which slab face is entered first, so tmin
        // <= tmax holds on every axis. A zero component divides by zero, and Java double
        // arithmetic turns that into an infinite t instead of throwing.
        if (d.x >= 0) {
                tmin = (min.x - o.x) / d.x;
                tmax = (max.x - o.x) / d.x;
        }
        else {
                tmin = (max.x - o.x) / d.x;
                tmax = (min.x - o.x) / d.x;
        }

        if (d.y >= 0) {
                tymin = (min.y - o.y) / d.y;
                tymax = (max.y - o.y) / d.y;
        }
        else {
                tymin = (max.y - o.y) / d.y;
                tymax = (min.y - o.y) / d.y;
        }

        // If the x and y parameter intervals do not overlap, the ray passes beside the box. The
        // intervals are narrowed to their overlap before z is tested.
        if ( (tmin > tymax) || (tymin > tmax))
                return null;
        if (tymin > tmin)
                tmin = tymin;
        if (tymax < tmax)
                tmax = tymax;

        if (d.z >= 0) {
                tzmin = (min.z - o.z) / d.z;
                tzmax = (max.z - o.z) / d.z;
        }
        else {
                tzmin = (max.z - o.z) / d.z;
                tzmax = (min.z - o.z) / d.z;
        }
        
        if ( (tmin > tzmax) || (tzmin > tmax))
                return null;
        if (tzmin > tmin)
                tmin = tymin;
        if (tzmax < tmax)
                tmax = tzmax;

        // tmax < 0 means the box lies wholly behind the origin. When the origin is inside the box,
        // tmin is negative but tmax is not, so the exit point is still returned.
        if (tmax < 0) return null;
        
        // The result is o + d * tmax, measured in units of d, which is not normalized here. For
        // example, o = (0,0,0), d = (0,0,2) and a box spanning z 1..3 give tmax = 1.5 and a point
        // at (0,0,3).
        Point3d iPoint = new Point3d(d);
        iPoint.scale(tmax);
        iPoint.add(o);
        return iPoint;
    }
    
    /**
     * Get the intersection of a ray with the plane represented by the polygon
     * assuming that the polygon is planar.
     *
     * @param origin ray origin
     * @param direction ray direction
     * @param verticies the polygon describing the plane
     * @return null if no intersection exists
     */
    public static Point3d getPlaneIntersection(Point3d origin,
            Vector3d direction, Point3d[] verticies) {
        float coords[] = new float[verticies.length * 3];

        int index = 0;

        for(int i=0; i < verticies.length; i++) {
            coords[index++] = (float)verticies[i].x;
            coords[index++] = (float)verticies[i].y;
            coords[index++] = (float)verticies[i].z;
        }

        Point3d iPoint = rayPlane(origin, direction, 0, coords,
                verticies.length);

        return iPoint;
    }

    public static Point3d rayPolygon(Point3d origin, Vector3d direction, 
            float length, float[] coords, int numCoords){
        org.j3d.geom.IntersectionUtils utils = new org.j3d.geom.IntersectionUtils();
        Point3d iPoint = new Point3d();
        if(!utils.rayPolygon(origin, direction, length, coords, numCoords, iPoint)){
            return null;
        }

        return iPoint;
    }

    /**
     * Intersect ray with a planar face using the coords of the polygon. This
     * will ignore the actual shape of the polygon and only treat it as an infinite
     * plane to be intersected.
     *
     * @param origin ray origin
     * @param direction ray direction
     * @param length 0 for unbounded
     * @param coords polygon coordinates
     * @param numCoords number of vertices
     * @return intersection point or null
     */
    public static Point3d rayPlane(Point3d origin, Vector3d direction, 
            double length, float[] coords, int numCoords){

        Vector3d v0 = new Vector3d();
        Vector3d v1 = new Vector3d();
        Vector3d normal = new Vector3d();
        Vector3d wkVec = new Vector3d();

        // The normal comes from the first three vertices only, so coords must hold at least 9
        // floats and the polygon is taken to be planar.
        v0.x = coords[3] - coords[0];
        v0.y = coords[4] - coords[1];
        v0.z = coords[5] - coords[2];

        v1.x = coords[6] - coords[3];
        v1.y = coords[7] - coords[4];
        v1.z = coords[8] - coords[5];

        normal.cross(v0, v1);
        normal.normalize();

        if (normal.lengthSquared() == 0) {
            // no normal!
            return null;
        }

        // step 1 Compute plane equation using first 3 points
        double n_dot_dir = normal.dot(direction);
        // A zero dot product means the ray runs parallel to the plane.
        if (n_dot_dir == 0) {
            // triangle is parallel to direction, so ray won't intersect
            return null;
        }

        // compute d for plane
        wkVec.x = coords[0];
        wkVec.y = coords[1];
        wkVec.z = coords[2];
        double d = normal.dot(wkVec);

        //  step 2. Compute cooefficients for line
        wkVec.set(origin);

        // compute numerator
        double n_dot_o = normal.dot(wkVec);

        // step 5. compute parameter
        double t = (d - n_dot_o) / n_dot_dir;
        // A negative t means the plane lies behind the origin.
        if (t < 0) {
            // ray pointing at wrong direction
            return null;
        }

        //step 6. Compute point of intersection
        Point3d point = new Point3d();

        point.x = origin.x + direction.x * t;
        point.y = origin.y + direction.y * t;
        point.z = origin.z + direction.z * t;

        // Zero means no limit. Otherwise hits farther than length from the origin are dropped.
        if (length != 0) {
            double distance = origin.distance(point);

            if (distance > length) {
                return null;
            }
        }

        return point;
    }


    /**
    * See if this Edge intersects with Range.
    *
    * @param edge Edge to test for intersection.
    * @return list of the points intersected, empty if no intersection was found.
    */
   public static ArrayList<Point3d> getIntersections(Edge edge, Range range) {
       ArrayList<Point3d> pList = new ArrayList<Point3d>();

       // get length of edge
       Point3d p1 = edge.v1();
       Point3d p2 = edge.v2();
       float length = (float)p2.distance(p1);

       //Make a direction vector
       Vector3d dir = new Vector3d();
       dir.sub(p2, p1);
       dir.normalize();

       // The length argument is ignored by the Range overload, so hits beyond p2 on the edge's
       // line can be returned. An edge whose segment does not reach the range is rejected first.
       if(!intersects(p1, p2, range))
           return pList;
       Point3d iPoint = getIntersection(p1, dir, length, range);


       // ray to triangle intersection test.
       if(iPoint == null) {
           return pList;
       } else {
           pList.add(iPoint);
       }

       //To get a second point of intersection we move the location slightly
       //along the ray.  If we find another intersection then there are two
       p1.set(dir);
       p1.scale(.01);
       p1.add(iPoint);

       length = (float)p2.distance(p1);

       iPoint = getIntersection(p1, dir, length, range);
       if (iPoint == null) {
           return pList;
       } else {
           pList.add(iPoint);
       }

       return pList;
   }

   /**
    * Check if any of this Range intersects this ray
    *
    * @param origin ray origin
    * @param direction ray direction
    * @return true if this ray intersects this Range at all
    */
   public static boolean intersects(Point3d origin, Vector3d direction, Range range) {
       BoundingBox box = new BoundingBox(range.getMin(), range.getMax());
       return box.intersect(origin, direction);
   }

   /**
    * Check if any of this Range intersects this line segment
    *
    * @param p1 point at start of line segment
    * @param p2 point at end of line segment
    * @return true if this ray intersects this Range at all
    */
   public static boolean intersects(Point3d p1, Point3d p2, Range range) {
       Vector3d dir = new Vector3d();
       dir.sub(p2, p1);
       
       // The same two-ended idea applies here. The box must be hit by the ray from p1 toward p2
       // and by the ray from p2 toward p1.
       if(! intersects(p1, dir, range))
           return false;
       
       // dir is overwritten with the reverse vector. The order of the two sub calls sets which way
       // each ray points.
       dir.sub(p1, p2);
       if(! intersects(p2, dir, range))
           return false;
       
       return true;
   }
   
   /**
    * Test if a point intersects a polygonal face.
    *
    * @param q The coordinates to test some the face
    * @param face to test
    */
   public static boolean intersects(Point3d q, Face face){
       // Null arguments give false rather than an exception.
       if(q == null || face == null) return false;
       
       // return false if their are not 3 verticies found in the list
       ArrayList<Vertex> vertices = face.getVerticies();
       
       //in theory a face with 2 vertices could be a line.  that isn't really correct
       //no matter how you look at it so it has been excluded for now.
       if (vertices.size() <= 2) 
           return false;

       Vertex a = vertices.get(0);
       Vertex b = vertices.get(1);
       Vertex c = vertices.get(2);
       Vertex d = null;

       // Only a four-vertex face is split into two triangles, (a,b,d) and (c,b,d). A face with
       // five or more vertices is tested against its first triangle only.
       if(vertices.size() == 4)
           d = vertices.get(3);

       if(d == null)
           return barycentric(q,a,b,c);

       if(barycentric(q,a,b,d))
           return true;
       if(barycentric(q,c,b,d))
           return true;
       
       return false;
   }
   
   private static boolean barycentric(Point3d p, Vertex a, Vertex b, Vertex c){
       // Compute vectors 
	Vector3d v0 = new Vector3d();
        v0.sub(b,a);
	Vector3d v1 = new Vector3d();
        v1.sub(c,a);
	Vector3d v2 = new Vector3d();
        v2.sub(p,a);

	// Compute dot products
	double dot00 = v0.dot(v0);
	double dot01 = v0.dot(v1);
	double dot02 = v0.dot(v2);
	double dot11 = v1.dot(v1);
	double dot12 = v1.dot(v2);

	// Compute barycentric coordinates
	double invDenom = 1 / (dot00 * dot11 - dot01 * dot01);
	double u = (dot11 * dot02 - dot01 * dot12) * invDenom;
	double v = (dot00 * dot12 - dot01 * dot02) * invDenom;

	// Check if point is in triangle
	return (u >= 0) && (v >= 0) && (u + v <= 1);
   }

   /**
    * Check if the vertices of the edge lie on opposite sides of the plane or
    * touch it
    * @param edge to test
    * @param plane to test
    */
   public static boolean intersects(Edge edge, J3DPlane plane){
       if(edge == null || plane == null) return false;
       
       //This wants to check if one vertex is on one side and another is on
       //the other.  if both are on the same side their will be no intersection
       //with the vertex.
       Vertex a = edge.v1();
       Vertex b = edge.v2();
        
       double da = plane.distance(a);
       double db = plane.distance(b);
        
       //d is negative if the point is behind the plane
       //da * db <= 0 is false only when both are on the same side of the plane
       if(da * db <= 0)
           return true;
       
       return false;
   }
   
   public static boolean intersects(Face face, J3DPlane plane){
       if(face == null || plane == null) return false;
       
       ArrayList<Edge> edges = face.getEdges();
       // A null edge list counts as no intersection.
       if(edges == null) return false;
       
       for (int i = 0; i < edges.size(); i++) {
           Edge edge = edges.get(i);
           if(intersects(edge, plane))
               return true;
       }
       
       return false;
   }
   
    /**
     * Intersect two Faces
     * @param f1 face
     * @param f2 face
     * @return true is the faces collide
     */
    public static boolean intersects(Face f1, Face f2) {
	if(f1 == null || f2 == null) return false;
        
        //check each edge of f1 for a collision with f2
        ArrayList<Edge> edges = f1.getEdges();
        for (int i = 0; i < edges.size(); i++) {
            Edge edge = edges.get(i);
            Point3d iPoint = intersection(edge.v1(), edge.v2(), f2);
            if(iPoint != null)
                return true;
        }
        
        //Now check each edge of f2 for collision with f1
        edges = f2.getEdges();
        for (int i = 0; i < edges.size(); i++) {
            Edge edge = edges.get(i);
            Point3d iPoint = intersection(edge.v1(), edge.v2(), f1);
            if(iPoint != null)
                return true;
        }
        
        return false;
    }

    /**
     * Intersect a Face with a finite line segment
     * @param p1 one end of the line segment
     * @param p2 the other end of the line segment
     * @param face face
     * @return intersection point
     */
    public static Point3d intersection(Point3d p1, Point3d p2, Face face) {
	
        // Null arguments give null rather than an exception.
        if(face == null || p1 == null || p2 == null) return null;
        
        ArrayList<Vertex> vertices = face.getVerticies();

        Vector3d dir = new Vector3d();
        dir.sub(p2, p1);
        dir.normalize();

        // The ray length is the segment length, so polygon hits past p2 along the line do not
        // count.
        float length = (float)p2.distance(p1);

        //Flatten the face vertices into a coordinate array for the ray test

        float coords[] = new float[vertices.size() * 3];

        for(int i=0; i < vertices.size(); i++) {

                Vertex v = vertices.get(i);
                int index = i * 3;
                coords[index + 0] = (float)v.x;
                coords[index + 1] = (float)v.y;
                coords[index + 2] = (float)v.z;
                
        }

        Point3d iPoint = new Point3d();
        J3DIntersectionUtils utils = new J3DIntersectionUtils();
        boolean found = utils.rayPolygon(p1, dir, length, coords, iPoint);

        if(!found)
                return null;
        else
                return iPoint;
    }

   /**
    * 
    * @param edge to test for collision
    * @param plane to test for collision
    * @return intersection point or null
    */
    public static Point3d intersection(Edge edge, J3DPlane plane) {
        if(edge == null || plane == null) return null;
        
        //this wants to check if one vertex is on one side and another is on 
        //the other.  if both are on the same side their will be no intersection
        //with the vertex.
        Vertex a = edge.v1();
        Vertex b = edge.v2();
        
        //signed distance of each vertex from the plane
        double da = plane.distance(a);
        
        double db = plane.distance(b);
        //if they are both negative or both positive then return null
        if(da < 0 && db < 0) return null;
        if(da >= 0 && db >= 0) return null;
        
        // s is the fraction of the way from a to b where the signed distance reaches zero. For
        // example, da = 2 and db = -6 give s = 2 / 8 = 0.25, a quarter of the way from a.
        double s = da / (da - db);
        
        Point3d iPoint = new Point3d();
        iPoint.x = a.x + s * (b.x - a.x);
        iPoint.y = a.y + s * (b.y - a.y);
        iPoint.z = a.z + s * (b.z - a.z);
        
        return iPoint;
    }
}
