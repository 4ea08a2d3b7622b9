/*
 * Static geometry routines that find where a ray or a segment meets planes, axis-aligned boxes
 * given as a Range, faces, shapes and Java 3D quad or triangle arrays. Several overloads come down
 * to a few cores: a slab test against the box, a parametric ray-plane solve, and rayAndPoly, which
 * solves against the polygon's plane and then counts edge crossings in a 2D projection. Other
 * overloads hand the work to J3DIntersectionUtils, to Face or J3DFace methods, or to
 * AABB_Polygon_Test. No static fields exist, so calls share no state; results come back as a new
 * Point3d or null, as a list, or by filling a point the caller passes in.
 */
package iras.j3d;

import iras.j3d.shapes.geometry.J3DFace;
import iras.j3d.shapes.geometry.J3DPlane;
import iras.misc.Range;
import iras.shapes.Edge;
import iras.shapes.Face;
import iras.shapes.IrasShape;

import java.util.ArrayList;

import javax.media.j3d.GeometryArray;
import javax.media.j3d.PickRay;
import javax.media.j3d.QuadArray;
import javax.media.j3d.TriangleArray;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

public class
Intersections
{
  /**
   * Demonstration run: a ray starting at x = -200 and heading along +x is tested against the plane
   * through three points in z = 0, against the faces of the box from (-100,-100,-100) to
   * (100,100,100), and by the slab test. Each result is printed, or "none" where there is no hit.
   */
  public static void main( String s[] )
  {
    Point3d p0 = new Point3d( 0., 0., 0. );
    Point3d p1 = new Point3d( 1., 0., 0. );
    Point3d p2 = new Point3d( 0., 1., 0. );

    Ray intersectRay =
      new Ray(
        new Point3d( -200., 0., 0. ),
        new Vector3d( 1., 0., 0. )
      );

    J3DPlane plane = new J3DPlane( p0, p1, p2 );

    Point3d intersection = new Point3d();

    Point3d iIntersection = new Point3d();

    Range range = new Range();
    Point3d min = new Point3d( -100., -100., -100 );

    Point3d max = new Point3d( 100, 100., 100 );

    range.set( min, max );

    ArrayList<Point3d> points = Intersections.intersection( intersectRay, range );
    System.out.println( "plane: " + (intersection( intersectRay, plane, intersection ) ? intersection : "none") );
    System.out.println( "box: " + points );
    System.out.println( "box exit: " + (intersection( intersectRay, range, iIntersection ) ? iIntersection : "none") );
  }


  /**
   * Copies the plane's four coefficients into a float array, narrowing them from double, and lets
   * J3DIntersectionUtils.rayPlane solve for the hit. iPoint receives whatever that call writes,
   * and its boolean result is returned unchanged.
   */
  public static boolean
  intersection( Ray ray,
                J3DPlane plane,
                Point3d iPoint )
  {
    J3DIntersectionUtils utils =
      new J3DIntersectionUtils();

    float[] coeff = new float[4];

    coeff[0] = (float)plane.getCoefficients().x;
    coeff[1] = (float)plane.getCoefficients().y;
    coeff[2] = (float)plane.getCoefficients().z;
    coeff[3] = (float)plane.getCoefficients().w;

    boolean value =
      utils.rayPlane( ray.getOrigin(), ray.getDirection(), coeff, iPoint );

    return value;
  }


  /**
   * Slab test against the box. For each axis the entry and exit parameters t are computed and
   * ordered by the sign of the direction, then intersected with the running interval, and disjoint
   * intervals mean a miss. Example: origin (-200,0,0), d (1,0,0) and a box of ±100 give an x
   * interval of [100, 300]. The zero y and z components give infinite bounds, so iPoint = o +
   * 300·d = (100,0,0).
   */
  public static boolean
  intersection( Ray ray,
                Range range,
                Point3d iPoint )
  {
    Point3d min = range.getMin();
    Point3d max = range.getMax();

    Vector3d d = ray.getDirection();
    Point3d o = ray.getOrigin();

    double tmin;
    double tmax;

    // With d.x == 0 the division yields infinities, so the x slab sets no limit when o.x lies
    // strictly between min.x and max.x.
    if( d.x >= 0 ) {
      tmin = (min.x - o.x) / d.x;
      tmax = (max.x - o.x) / d.x;
    }
    else {
      tmin = (max.x - o.x) / d.x;
      tmax = (min.x - o.x) / d.x;
    }

    double tymin;
    double tymax;

    if( d.y >= 0 ) {
      tymin = (min.y - o.y) / d.y;
      tymax = (max.y - o.y) / d.y;
    }
    else {
      tymin = (max.y - o.y) / d.y;
      tymax = (min.y - o.y) / d.y;
    }

    if( (tmin > tymax) || (tymin > tmax) ) {
      return false;
    }

    if( tymin > tmin ) {
      tmin = tymin;
    }

    if( tymax < tmax ) {
      tmax = tymax;
    }

    double tzmin;
    double tzmax;

    if( d.z >= 0 ) {
      tzmin = (min.z - o.z) / d.z;
      tzmax = (max.z - o.z) / d.z;
    }
    else {
      tzmin = (max.z - o.z) / d.z;
      tzmax = (min.z - o.z) / d.z;
    }

    if( (tmin > tzmax) || (tzmin > tmax) ) {
      return false;
    }

    if( tzmin > tmin ) {
      tmin = tymin;
    }

    if( tzmax < tmax ) {
      tmax = tzmax;
    }

    // A negative tmax means the whole box lies behind the ray origin.
    if( tmax < 0 ) {
      return false;
    }

    // Builds o + tmax·d in place, so the reported point is the far crossing, not the entry.
    iPoint.set( d );
    iPoint.scale( tmax );
    iPoint.add( o );


    return true;
  }


  public static ArrayList<Point3d>
  intersection( Ray ray,
                Range range )
  {
    return intersection( ray.getOrigin(), ray.getDirection(), range );
  }


  /**
   * Asks each face of the box, in getFaces order, for its own hit with the ray and keeps the
   * non-null points. An empty list means no face reported a hit.
   */
  public static ArrayList<Point3d>
  intersection( Point3d origin,
                Vector3d dir,
                Range range )
  {
    ArrayList<J3DFace> faces = range.getFaces();

    ArrayList<Point3d> iList = new ArrayList<Point3d>();

    for( int i = 0; i < faces.size(); i++ ) {
      Point3d iPoint =
        faces.get( i ).intersection( origin, dir );

      if( iPoint != null ) {
        iList.add( iPoint );
      }
    }

    return iList;
  }


  /**
   * A null edge gives null; otherwise the edge's two endpoints are tested as a segment against the
   * face.
   */
  public static Point3d
  intersection( Edge e,
                Face face )
  {
    if( e == null ) {
      return null;
    }
    return Intersections.intersection( e.v1(), e.v2(), face );
  }


  /**
   * Treats the plane as n·p + d() = 0 and solves n·(o + t·dir) + d() = 0, giving t = -(n·o + d())
   * / (n·dir). A ray exactly parallel to the plane (n·dir == 0) and a hit behind the origin (t <
   * 0) both give null. Example: a normal of (0,0,1) with d() 0, origin (0,0,5) and dir (0,0,-1)
   * give t = -5 / -1 = 5 and the point (0,0,0).
   */
  public static Point3d
  intersection( J3DPlane plane,
                Point3d origin,
                Vector3d dir )
  {
    Vector3d pN = plane.getNormal();

    double vD = pN.dot( dir );

    if( vD == 0 ) {
      return null;
    }

    double v0 = -(pN.dot( new Vector3d( origin ) ) + plane.d() );
    double t = v0 / vD;

    if( t < 0 ) {
      return null;
    }

    Point3d iPoint = new Point3d();
    iPoint.x = origin.x + dir.x * t;
    iPoint.y = origin.y + dir.y * t;
    iPoint.z = origin.z + dir.z * t;

    return iPoint;
  }


  /**
   * The direction is p2 - p1 and is not normalised. The t < 0 check below this call already drops
   * points before p1, and the distance check drops points beyond p2, so only hits on the segment
   * survive. Example: p1 (0,0,-1), p2 (0,0,3) and the plane z = 0 give (0,0,0), at distance 1 from
   * p1, which is within the length 4.
   */
  public static Point3d
  intersection( J3DPlane plane,
                Point3d p1,
                Point3d p2 )
  {
    Vector3d dir = new Vector3d();
    dir.sub( p2, p1 );

    Point3d iPoint =
      intersection( plane, p1, dir );

    if( iPoint == null ) {
      return null;
    }

    if( iPoint.distance( p1 ) > p1.distance( p2 ) ) {
      return null;
    }

    return iPoint;
  }


  /**
   * Any null argument gives null. The segment is hit first against the face's plane, which has no
   * bounds, and face.onFace then decides whether that point lies on the face itself.
   */
  public static Point3d
  intersection( Point3d p1,
                Point3d p2,
                Face face )
  {
    if( face == null || p1 == null || p2 == null ) {
      return null;
    }

    J3DPlane plane = face.getPlane();
    Point3d iPoint = intersection( plane, p1, p2 );

    if( iPoint == null ) {
      return null;
    }

    if( face.onFace( iPoint ) ) {
      return iPoint;
    }
    return null;
  }


  /**
   * Null arguments give null; otherwise the overload matching the type of face.asArray() computes
   * the hit.
   */
  public static Point3d
  intersection( Point3d origin,
                Vector3d dir,
                Face face )
  {
    if( face == null || origin == null || dir == null ) {
      return null;
    }

    Point3d iPoint =
      intersection( origin, dir, face.asArray() );

    return iPoint;
  }


  /**
   * Counts every point that intersections reports for the geometry, so any geometry that is not a
   * QuadArray counts 0.
   */
  public static int
  numIntersections( Point3d origin,
                    Vector3d dir,
                    GeometryArray geo )
  {
    ArrayList<Point3d> list =
      intersections( origin, dir, geo );
    return list.size();
  }


  /**
   * Null arguments give 0. Each face from shape.getFaces() is tested on its own and adds one when
   * it returns a point. The GeometryArray overload instead works from the shape's geometry.
   */
  public static int
  numIntersections( Point3d origin,
                    Vector3d dir,
                    IrasShape shape )
  {
    if( origin == null || dir == null || shape == null ) {
      return 0;
    }

    ArrayList<Face> faces =
      shape.getFaces();

    int sum = 0;

    for( int i = 0; i < faces.size(); i++ ) {
      Face face = faces.get( i );
      Point3d p =
        Intersections.intersection( origin, dir, face );

      if( p != null ) {
        sum += 1;
      }
    }
    return sum;
  }


  public static ArrayList<Point3d>
  intersections( Point3d origin,
                 Vector3d dir,
                 IrasShape shape )
  {
    // shape is dereferenced without a check, so it must be non-null here.
    return intersections( origin, dir, shape.getGeometry() );
  }


  /**
   * Only QuadArray geometry is handled; anything else, triangles included, gives an empty list.
   * The valid vertices from index 0 are copied as flat x,y,z floats, and each run of four is one
   * quad, so with a count not divisible by 4 the trailing vertices are ignored. Example: 24 valid
   * vertices give 72 floats and 6 quads.
   */
  public static ArrayList<Point3d>
  intersections( Point3d origin,
                 Vector3d dir,
                 GeometryArray geo )
  {
    if( !(geo instanceof QuadArray) ) {
      return new ArrayList<Point3d>();
    }

    float coords[] = new float[geo.getValidVertexCount() * 3];

    int numQuads = geo.getValidVertexCount() / 4;
    geo.getCoordinates( 0, coords );

    J3DIntersectionUtils utils =
      new J3DIntersectionUtils();

    ArrayList<Point3d> list =
      utils.rayQuadArrayAll( origin, dir, 0f, coords, numQuads );

    return list;
  }


  /**
   * Dispatches on the runtime type to the quad or triangle helper; any other geometry type gives
   * null.
   */
  public static Point3d
  intersection( Point3d origin,
                Vector3d dir,
                GeometryArray geo )
  {
    Point3d iPoint = null;

    if( geo instanceof QuadArray ) {
      iPoint = intersection( origin, dir, (QuadArray)geo );
    }
    else if( geo instanceof TriangleArray ) {
      iPoint = intersection( origin, dir, (TriangleArray)geo );
    }

    return iPoint;
  }


  /**
   * Copies the valid vertex coordinates as quads of four and passes a fresh iPoint to
   * rayQuadArray. That point is returned only when the call reports a hit.
   */
  private static Point3d
  intersection( Point3d origin,
                Vector3d dir,
                QuadArray geo )
  {
    float coords[] =
      new float[geo.getValidVertexCount() * 3];

    int numQuads = geo.getValidVertexCount() / 4;
    geo.getCoordinates( 0, coords );

    Point3d iPoint = new Point3d();

    J3DIntersectionUtils utils =
      new J3DIntersectionUtils();

    boolean value = utils.rayQuadArray( origin,
                                        dir,
                                        0f,
                                        coords,
                                        numQuads,
                                        iPoint,
                                        false );

    if( value ) {
      return iPoint;
    }

    return null;
  }


  /**
   * Same as the quad helper, but vertices are grouped in threes and rayTriangleArray does the
   * test.
   */
  private static Point3d
  intersection( Point3d origin,
                Vector3d dir,
                TriangleArray geo )
  {
    float coords[] =
      new float[geo.getValidVertexCount() * 3];

    int numTriangles = geo.getValidVertexCount() / 3;
    geo.getCoordinates( 0, coords );

    Point3d iPoint = new Point3d();

    J3DIntersectionUtils utils =
      new J3DIntersectionUtils();

    boolean value = utils.rayTriangleArray( origin,
                                            dir,
                                            0f,
                                            coords,
                                            numTriangles,
                                            iPoint,
                                            false );

    if( value ) {
      return iPoint;
    }

    return null;
  }


  public static boolean
  intersects( Point3d o,
              Vector3d d,
              float[] coords )
  {
    Point3d iPoint = intersection( o, d, coords );
    if( iPoint != null ) {
      return true;
    }
    return false;
  }


  /**
   * Treats coords as a single polygon whose vertices are consecutive x,y,z triples in order around
   * the edge, so coords.length is expected to be a multiple of three. The vertices and a PickRay
   * built from o and d go to rayAndPoly, which decides the hit and supplies the distance used
   * below.
   */
  public static Point3d
  intersection( Point3d o,
                Vector3d d,
                float[] coords )
  {
    PickRay ray = new PickRay( o, d );

    Point3d[] cArray = new Point3d[coords.length / 3];
    double[] dist = new double[1];

    int index = 0;

    for( int i = 0; i < coords.length; i += 3 ) {
      Point3d p = new Point3d();
      p.x = coords[i];
      p.y = coords[i + 1];
      p.z = coords[i + 2];

      cArray[index++] = p;
    }

    boolean intersect = rayAndPoly( cArray, ray, dist );

    if( !intersect ) {
      return null;
    }

    Vector3d dir = new Vector3d( d );
    dir.scale( dist[0] );

    Point3d rPoint = new Point3d();
    // dist[0] comes back scaled by |d|, so it is divided by |d| to get the parameter along d.
    double t = dist[0] / d.length();
    rPoint.x = o.x + t * d.x;
    rPoint.y = o.y + t * d.y;
    rPoint.z = o.z + t * d.z;

    return rPoint;
  }


  /**
   * Null arguments give false; otherwise AABB_Polygon_Test decides whether the quad's vertex data
   * overlaps the box.
   */
  static
  public boolean
  intersects( float[] quad,
              Range AABB )
  {
    if( quad == null || AABB == null ) {
      return false;
    }
    AABB_Polygon_Test test = new AABB_Polygon_Test();
    return test.AABB_QUAD_OVERLAP( AABB, quad );
  }


  /**
   * Float-precision slab test that reports both crossings. A box behind the origin (exit < 0) is a
   * miss, and null enter or exit points are simply not filled. Example: origin (-200,0,0), dir
   * (1,0,0) and a box of ±100 give x the interval [100, 300]. The zero y and z components leave it
   * unchanged, so enter is (-100,0,0) and exit is (100,0,0).
   */
  public static boolean
  intersections( Point3d origin,
                 Vector3d dir,
                 Range aabb,
                 Point3d enter,
                 Point3d exit )
  {
    // array[0] is the entry parameter and array[1] the exit. Starting at -∞ and +∞ lets the first
    // axis set both.
    float[] array = new float[2];

    array[0] = Float.NEGATIVE_INFINITY;
    array[1] = Float.POSITIVE_INFINITY;

    Point3d min = aabb.getMin();
    Point3d max = aabb.getMax();

    if( !rayAABBIntersect1D( (float)origin.x,
                             (float)dir.x,
                             (float)min.x,
                             (float)max.x,
                             array ) ) {
      return false;
    }

    if( !rayAABBIntersect1D( (float)origin.y,
                             (float)dir.y,
                             (float)min.y,
                             (float)max.y, array ) ) {
      return false;
    }

    if( !rayAABBIntersect1D( (float)origin.z,
                             (float)dir.z,
                             (float)min.z,
                             (float)max.z, array ) ) {
      return false;
    }

    if( array[1] < 0 ) {
      return false;
    }

    if( enter != null ) {
      enter.x = dir.x * array[0] + origin.x;
      enter.y = dir.y * array[0] + origin.y;
      enter.z = dir.z * array[0] + origin.z;
    }

    if( exit != null ) {
      exit.x = dir.x * array[1] + origin.x;
      exit.y = dir.y * array[1] + origin.y;
      exit.z = dir.z * array[1] + origin.z;
    }

    // When aabb.inRange(origin) holds, the entry point is replaced by the origin itself.
    if( enter != null && aabb.inRange( origin ) ) {
      enter.set( origin );
    }

    return true;
  }

  
  /**
   * Narrows the shared interval in array by one axis's slab. A direction component below 1e-8 in
   * magnitude counts as parallel: the interval is left alone and the result depends only on
   * whether start lies in [min, max]. Otherwise t0 and t1 are ordered, a slab disjoint from the
   * interval is a miss, and the overlap is written back. array changes only on success.
   */
  private static boolean
  rayAABBIntersect1D ( float     start,
                       float     dir,
                       float     min,
                       float     max,
                       float[] array )
  {
    float enter = array[0];
    float exit = array[1];

    if( Math.abs( dir ) < 0.00000001 ) {
      return (start >= min) && (start <= max);
    }

    float t0 = (min - start) / dir;
    float t1 = (max - start) / dir;

    if( t0 > t1 ) {
      float temp = t0;
      t0 = t1;
      t1 = temp;
    }

    if( t0 > exit || t1 < enter ) {
      return false;
    }

    if( t0 > enter ) {
      enter = t0;
    }
    if( t1 < exit ) {
      exit = t1;
    }

    array[0] = enter;
    array[1] = exit;

    return true;
  }


  /**
   * Builds six planes, one per box face, in the order max.y, min.y, max.x, min.x, max.z, min.z.
   * Each plane passes through three points that share that fixed coordinate, and the other
   * coordinates only keep the three points off a single line.
   */
  private static ArrayList<J3DPlane>
  getPlanes( Range range )
  {
    Point3d min = range.getMin();
    Point3d max = range.getMax();
    J3DPlane p1 = new J3DPlane( new Point3d( 100., max.y, 0. ),
                             new Point3d( 0., max.y, 0. ),
                             new Point3d( 0., max.y, 100. )
                             );
    J3DPlane p2 = new J3DPlane( new Point3d( 100., min.y, 0. ),
                             new Point3d( 0., min.y, 0. ),
                             new Point3d( 0., min.y, 100. )
                             );
    J3DPlane p3 = new J3DPlane( new Point3d( max.x, 100., 0. ),
                             new Point3d( max.x, 0., 0. ),
                             new Point3d( max.x, 0., 100. )
                             );
    J3DPlane p4 = new J3DPlane( new Point3d( min.x, 100., 0. ),
                             new Point3d( min.x, 0., 0. ),
                             new Point3d( min.x, 0., 100. )
                             );
    J3DPlane p5 = new J3DPlane( new Point3d( 0., 100., max.z ),
                             new Point3d( 0., 0., max.z ),
                             new Point3d( 100, 0., max.z )
                             );
    J3DPlane p6 = new J3DPlane( new Point3d( 0., 100., min.z ),
                             new Point3d( 0., 0., min.z ),
                             new Point3d( 100, 0., min.z )
                             );
    ArrayList<J3DPlane> planes = new ArrayList<J3DPlane>();
    planes.add( p1 );
    planes.add( p2 );
    planes.add( p3 );
    planes.add( p4 );
    planes.add( p5 );
    planes.add( p6 );
    return planes;
  }


  /**
   * Ray-polygon test that takes the polygon normal from two non-zero edges, solves for the ray
   * parameter at that plane, and decides inside or outside by a crossing count in 2D. The vertices
   * must be in order around the polygon. On success dist[0] holds the parameter times the length
   * of the ray direction; on failure dist[0] may already have been written.
   */
  private static boolean
  rayAndPoly( Point3d[] coordinates,
              PickRay ray,
              double[] dist )
  {
    Vector3d vec0 = new Vector3d();
    Vector3d vec1 = new Vector3d();
    Vector3d pNrm = new Vector3d();
    double pD = 0.0;
    Vector3d tempV3d = new Vector3d();
    double pNrmDotrDir = 0.0;
    Point3d origin = new Point3d();
    Vector3d direction = new Vector3d();



    Point3d iPnt = new Point3d();

    double uCoor[] = new double[coordinates.length];
    double vCoor[] = new double[coordinates.length];


    // Compute vectors along two edges of the polygon.
    int i = 0;
    // i is incremented inside the body, so after the break it points at the second vertex of the
    // first non-zero edge, which is where the search for vec1 begins. If every edge has zero
    // length, both i and j end at the last index and the check below returns false.
    for( ; i < coordinates.length - 1; ) {
      vec0.x = coordinates[i + 1].x - coordinates[i].x;
      vec0.y = coordinates[i + 1].y - coordinates[i].y;
      vec0.z = coordinates[i + 1].z - coordinates[i++].z;
      if( vec0.length() > 0.0 ) {
        break;
      }
    }

    int j = i;

    for( ; j < coordinates.length - 1; j++ ) {
      vec1.x = coordinates[j + 1].x - coordinates[j].x;
      vec1.y = coordinates[j + 1].y - coordinates[j].y;
      vec1.z = coordinates[j + 1].z - coordinates[j].z;
      if( vec1.length() > 0.0 ) {
        break;
      }
    }

    // if could not find two non-equal vertices, it is
    // a single point polygon, return false
    if( j == coordinates.length - 1 ) {
      return false;
    }

    // Compute polygon normal.
    pNrm.cross( vec0, vec1 );

    // Check for degenerate polygon
    if( pNrm.length() == 0.0 ) {
      return false;
    }

    // Extract ray origin and direction.
    ray.get( origin, direction );

    // Compute normal's D coefficient.
    tempV3d.set( coordinates[0] );
    // With pD = n·v0, points on the plane satisfy n·p = pD, so the ray parameter is (pD - n·o) /
    // (n·dir).
    pD = pNrm.dot( tempV3d );

    // Find parameter value for intersection of ray and plane.
    pNrmDotrDir = pNrm.dot( direction );

    // Ray is parallel to the plane
    if( pNrmDotrDir == 0.0 ) {
      return false;
    }

    tempV3d.set( origin );
    dist[0] = (pD - pNrm.dot( tempV3d )) / pNrmDotrDir;

    // Verify that intersection is not behind origin.
    if( dist[0] < 0.0 ) {
      return false;
    }

    // Compute intersection point.
    iPnt.x = origin.x + direction.x * dist[0];
    iPnt.y = origin.y + direction.y * dist[0];
    iPnt.z = origin.z + direction.z * dist[0];

    // Clip intersection point to resultant polygon.

    // 1. Find the axis along which the normal is largest;
    // the polygon is projected onto the other two axes.
    final int X = 0;
    final int Y = 1;
    final int Z = 2;

    // The axis dropped is the one where the normal is largest, so the projection shrinks the
    // polygon least. On ties Y is chosen over X, and X or Y is kept over Z.
    double absNrmX = Math.abs( pNrm.x );
    double absNrmY = Math.abs( pNrm.y );
    double absNrmZ = Math.abs( pNrm.z );
    int coor;

    if( absNrmX > absNrmY ) {
      coor = X;
    }
    else {
      coor = Y;
    }

    if( coor == X ) {
      if( absNrmX < absNrmZ ) {
        coor = Z;
      }
    }

    else if( coor == Y ) {
      if( absNrmY < absNrmZ ) {
        coor = Z;
      }
    }

    // 2. Compute a new coordinate (u,v) for the intersection point and the polygon,
    // corresponding to (y,z) or (x,z) or (x,y)
    for( i = 0; i < coordinates.length; i++ ) {
      switch( coor ) {
        case X:
          uCoor[i] = coordinates[i].y - iPnt.y;
          vCoor[i] = coordinates[i].z - iPnt.z;
          break;
        case Y:
          uCoor[i] = coordinates[i].x - iPnt.x;
          vCoor[i] = coordinates[i].z - iPnt.z;
          break;
        case Z:
          if( coordinates[i] == null ) {
            System.out.println( "HERE" );
          }
          uCoor[i] = coordinates[i].x - iPnt.x;
          vCoor[i] = coordinates[i].y - iPnt.y;
          break;
      }
    }

    // Go though the polygon edges
    // 3. Test for intersection in uv-plane
    int nc = 0;

    // A v of exactly 0 counts as positive, so a vertex lying on the u axis is not counted twice.
    int sh;
    if( vCoor[0] < 0.0 ) {
      sh = -1;
    }
    else {
      sh = 1;
    }

    // Casts a ray from (0,0) along +u. Each edge, including the closing edge from the last vertex
    // to the first, adds one if it changes the sign of v and crosses at u > 0, and an odd total
    // means inside. Example: a square with corners (-1,-1), (1,-1), (1,1), (-1,1) crosses only on
    // the edge from (1,-1) to (1,1), for a total of 1, so the point is inside.
    for( i = 0; i < coordinates.length; i++ ) {
      j = i + 1;
      if( j == coordinates.length ) {
        j = 0;
      }

      int nsh;
      if( vCoor[j] < 0.0 ) {
        nsh = -1;
      }
      else {
        nsh = 1;
      }

      // Different signs mean the edge crosses the u axis
      if( sh != nsh ) {
        // When both ends lie at u > 0 the crossing must also lie there, so no interpolation is
        // needed.
        if( uCoor[i] > 0.0 && uCoor[j] > 0.0 ) {
          nc++;
        }
        else {
          if( uCoor[i] > 0.0 || uCoor[j] > 0.0 ) {
            //  Compute the crossing point tempD between points i and j
            double tempD = uCoor[i]
                           - vCoor[i] *
                           (uCoor[j] - uCoor[i]) / (vCoor[j] - vCoor[i]);
            //  Then increase the number of intersection
            if( tempD > 0.0 ) {
              nc++;
            }
          }
        }
        sh = nsh;
      }
    }

    if( nc % 2 == 1 ) {
      dist[0] *= direction.length();
      return true;
    }

    return false;
  }
}
