package iras.j3d.shapes;

import iras.j3d.shapes.geometry.J3DFace;
import iras.j3d.shapes.geometry.J3DTriangle;
import iras.misc.IrasTimer;
import iras.misc.Range;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/**
 * Intersection calculation package.  This class will calculate the intersection
 * points of different 3D objects.
 *
 */

public class J3DIntersections
{
	////////////////////////////////////////////////////////////////////////////
	// CONSTANTS 
	////////////////////////////////////////////////////////////////////////////

	private static final long serialVersionUID = 1L;

	////////////////////////////////////////////////////////////////////////////
	// MEMBERS
	////////////////////////////////////////////////////////////////////////////

	private Vector3d v0 = new Vector3d();
	/**
	 * These scratch vectors are reused by every call, so one instance must not run intersections
	 * from two threads at once.
	 */
	private Vector3d v1 = new Vector3d();
	private Vector3d normal = new Vector3d();
	private Vector3d wkVec = new Vector3d();
	private Point3d point = new Point3d();
	private double [] working2dCoords;
	private PointComparator comparator = new PointComparator();

	private Vector3d w0 = new Vector3d();
	private Vector3d w = new Vector3d();
	private Vector3d invDir = new Vector3d();
	
	////////////////////////////////////////////////////////////////////////////
	// CONSTRUCTORS
	////////////////////////////////////////////////////////////////////////////
	
	public J3DIntersections()
	{
		initialize();
	}
	
	private void initialize()
	{
	}
	
	public void dispose()
	{
	}
	
	////////////////////////////////////////////////////////////////////////////
	// PUBLIC INTERFACES
	////////////////////////////////////////////////////////////////////////////

	public Point3d intersection(Point3d origin, Vector3d dir, J3DFace face)
	{
		// Triangles go to the overload that uses their precomputed edge vectors, normal and
		// denominator.
		if (face instanceof J3DTriangle)
		{
			return intersection(origin, dir, (J3DTriangle)face);
		}
		
		// A three-point face that is not a J3DTriangle is wrapped in a new triangle on each call,
		// so it gets the same barycentric test.
		if (face.isTriangle())
		{
			Point3d p0 = face.getPoint(0);
			Point3d p1 = face.getPoint(1);
			Point3d p2 = face.getPoint(2);
			J3DTriangle triangle = new J3DTriangle(p0, p1, p2);
			return intersection(origin, dir, triangle);
		}
		
		// The timer is paused in the finally block, so every return path, including the early
		// nulls, stops timing.
		IrasTimer.instance().start("INTERSECTION");
		try
		{
			if (! face.isValid()) return null;
			
			int numCoords = face.getNumPoints();
			double [] coords = face.asArray();
			
			// TRIANGLES 
			
			v0.x = coords[3] - coords[0];
			v0.y = coords[4] - coords[1];
			v0.z = coords[5] - coords[2];

			v1.x = coords[6] - coords[3];
			v1.y = coords[7] - coords[4];
			v1.z = coords[8] - coords[5];
			
			// The normal comes from the first three points only, so the face is taken to be
			// planar.
			normal.cross(v0, v1);

			// This is the squared length of the normal; zero means the first three points are
			// collinear.
			double v = normal.x * normal.x + normal.y * normal.y + normal.z * normal.z;
			
			// Check for a degenerate quad - all points in a line
			
			if (v == 0) return null;
			
			// Check for a line with no ray intersection
			
			double n_dot_dir = normal.dot(dir);
			
			// Zero means the ray runs parallel to the face plane.
			if (n_dot_dir == 0) return null;
			
			wkVec.x = coords[0];  
			wkVec.y = coords[1];  
			wkVec.z = coords[2];
			
			double d = normal.dot(wkVec);
			wkVec.set(origin);
			
			double n_dot_o = normal.dot(wkVec);
			// For example, a plane z = 5 with normal (0,0,1), origin z = 0 and dir z = 1 gives t =
			// (5 - 0) / 1 = 5.
			double t = (d - n_dot_o) / n_dot_dir;
			
			// Check for there being no intersection between the line 
			// and the ray start
			
			if (t < 0) return null;
			
			point.x = origin.x + dir.x * t;
			point.y = origin.y + dir.y * t;
			point.z = origin.z + dir.z * t;
			
			// Check for intersection between the line and the projected ray, work
			// through the cases to see which two components of the intersection point
			// should be used to compare with the projected point.
			// The comparison statements will indicate which parts to use
			
			int dom_axis;
			
			double abs_nrm_x;
			double abs_nrm_y;
			double abs_nrm_z;
			
			// Dropping the axis where the normal is largest projects the polygon onto the plane
			// where it has the most area, so it never collapses to a line.
			abs_nrm_x = (normal.x >= 0) ? normal.x : -normal.x;
			abs_nrm_y = (normal.y >= 0) ? normal.y : -normal.y;
			abs_nrm_z = (normal.z >= 0) ? normal.z : -normal.z;
			
			// determine which is the dominent axis of the normal
			// 0 = X, 1 = Y, 2 = Z
			
			if (abs_nrm_x > abs_nrm_y)
				dom_axis = 0;
			else
				dom_axis = 1;
			
			if (dom_axis == 0)
			{
				if (abs_nrm_x < abs_nrm_z)
					dom_axis = 2;
			}
			else
			{
				if (abs_nrm_y < abs_nrm_z)
					dom_axis = 2;
			}
			
			// convert the coordinates and the point to 2d coordinates
			
			int j = (2 * numCoords) - 1;
			
			// The buffer is reallocated only when the vertex count changes.
			if (working2dCoords == null || working2dCoords.length != 2 * numCoords)
				working2dCoords = new double[2 * numCoords];
			
			switch (dom_axis)
			{
				case 0: // X
					// This fills (u,v) pairs from the last vertex back to the first, relative to
					// the hit point, so the hit point becomes the 2D origin.
					for (int i = numCoords; --i >= 0; )
					{
						working2dCoords[j--] = coords[i * 3 + 2] - (float)point.z;
						working2dCoords[j--] = coords[i * 3 + 1] - (float)point.y;
					}
					break;
					
				case 1: // Y
					for (int i = numCoords; --i >= 0; )
					{
						working2dCoords[j--] = coords[i * 3 + 2] - (float)point.z;
						working2dCoords[j--] = coords[i * 3] - (float)point.x;
					}
					break;
					
				case 2: // Z
					for (int i = numCoords; --i >= 0; )
					{
						working2dCoords[j--] = coords[i * 3 + 1] - (float)point.y;
						working2dCoords[j--] = coords[i * 3] - (float)point.x;
					}
					break;
			}
			
			// Count the number of segments that intersect the projected Y axis
			
			// Check the sign of the first point to start checking
			
			int crossings = 0;
			int sh;
			// A ray is cast along +u from the origin. A v of zero counts as positive, so a vertex
			// lying on the axis is not counted twice.
			if (working2dCoords[1] < 0) sh = -1;
			else sh = 1;
			
			for (int i = 0; i < numCoords; i++)
			{
				j = (i + 1) % numCoords;
				
				int i_u = i * 2;
				int j_u = j * 2;
				
				int i_v = i * 2 + 1;
				int j_v = j * 2 + 1;
				
				// Check if segment ends cross the projected Y axis
				
				int nsh = working2dCoords[j_v] < 0 ? -1 : 1;
				
				if (sh != nsh)
				{
					// Yip, but does the segment also cross the y axis
					
					if (working2dCoords[i_u] > 0 && working2dCoords[j_u] > 0)
					{
						// yes
						
						crossings++;
					}
					else
					{
						// Only one end has positive u, so this finds the u where the edge meets v
						// = 0. For example, (-1,-1) to (3,1) gives -1 - (-1 * 4 / 2) = 1, which
						// counts as a crossing.
						if (working2dCoords[i_u] > 0 || working2dCoords[j_u] > 0)
						{
							// Partly, or perhaps wholely?  Calculate the intersection with
							// the y axis and if positive then consider it to be intersecting
							
							double dist = working2dCoords[i_u] - (working2dCoords[i_v] * 
							(working2dCoords[j_u] - 
							working2dCoords[i_u]) / (working2dCoords[j_v] - 
							working2dCoords[i_v]));
							
							if (dist > 0) crossings++;
						}
					}
					sh = nsh;
				}
			}
			
			// If odd, then the ray intersects withing the quad, otherwise it
			// does not
			
			if (crossings % 2 != 1) return null;
			
			// A copy is returned because point is overwritten by the next call.
			return new Point3d(point);
		}
		finally
		{
			IrasTimer.instance().pause("INTERSECTION");
		}
	}

	public Point3d intersection(Point3d origin, Vector3d dir, Range range)
	{
		// A zero direction component gives an infinite inverse, and its sign still picks the
		// correct slab face.
		invDir.set(1 / dir.x, 1 / dir.y, 1 / dir.z);
		
		boolean signDirX = invDir.x < 0;
		boolean signDirY = invDir.y < 0;
		boolean signDirZ = invDir.z < 0;
		
		Point3d min = range.getMin();
		Point3d max = range.getMax();
		
		// START X
		
		Point3d bbox = signDirX ? max : min;
		double tmin = (bbox.x - origin.x) * invDir.x;
		
		bbox = signDirX ? min : max;
		double tmax = (bbox.x - origin.x) * invDir.x;
		
		// START Y
		
		bbox = signDirY ? max : min;
		
		double tymin = (bbox.y - origin.y) * invDir.y;
		
		bbox = signDirY ? min : max;
		
		double tymax = (bbox.y - origin.y) * invDir.y;
		
		// The x and y slab intervals do not overlap, so the ray misses the box.
		if ((tmin > tymax) || (tymin > tmax)) return null;
		if (tymin > tmin) tmin = tymin;
		if (tymax < tmax) tmax = tymax;
		
		// START Z
		
		bbox = signDirZ ? max : min;
		
		double tzmin = (bbox.z - origin.z) * invDir.z;
		
		bbox = signDirZ ? min : max;
		
		double tzmax = (bbox.z - origin.z) * invDir.z;
		
		if ((tmin > tzmax) || (tzmin > tmax)) return null;
		
		if (tzmin > tmin) tmin = tzmin;
		if (tzmax < tmax) tmax = tzmax;
		
		// The whole box lies behind the ray origin.
		if (tmax < 0) return null;
		
		/////////////////
		
		// The point of intersection is tmin * direction along the origin
		// using the direction vector
		
		Point3d p = new Point3d();
		
		// tmin is not clamped to zero, so when the origin lies inside the box the point is behind
		// the origin.
		p.x = origin.x + tmin * dir.x;
		p.y = origin.y + tmin * dir.y;
		p.z = origin.z + tmin * dir.z;
		
		return p;
	}

	/**
	 * This returns the hits nearest first. Faces the ray misses are left out, and the list is
	 * empty when nothing is hit.
	 */
	public ArrayList<Point3d> intersections(Point3d origin, Vector3d dir, ArrayList<? extends J3DFace> faces)
	{
		ArrayList<Point3d> points = new ArrayList<Point3d>();
		
		for (int i = 0; i < faces.size(); i++)
		{
			J3DFace face = faces.get(i);
			
			Point3d p;
			if (face instanceof J3DTriangle)
			{
				p = intersection(origin, dir, (J3DTriangle)face);
			}
			else
			{
				p = intersection(origin, dir, face);
			}
			
			// Skip faces the ray does not hit
			
			if (p == null) continue;
			points.add(p);
		}
		
		// Now sort the points in terms of distance from origin
		
		sort(points, origin);
		
		return points;
	}
	
	public Point3d intersection(Point3d origin, Vector3d dir, J3DTriangle triangle)
	{
		Point3d p0 = triangle.getP0();
		Vector3d u = triangle.getU();
		Vector3d v = triangle.getV();
		Vector3d n = triangle.getN();
		double uu = triangle.getUu();
		double uv = triangle.getUv();
		double vv = triangle.getVv();
		double D = triangle.getD();
		
		// The triangle edge vectors and plane normal are already held
		// in u,v,n in the triangle
	    
	    double a, b;             // params to calc ray-plane intersection

	    b = n.dot(dir);
	    // Near-zero values are treated as parallel to avoid dividing by a tiny b.
	    if (Math.abs(b) < 0.000000001)
	    {
	    	// ray is parrallel to triangle plane
	    	
	            return null;     // ray disjoint from plane
	    }

	    // get intersect point of ray with triangle plane
	    // We work out w0 here as we need it later

	    w0.sub(origin, p0);
	    a = -n.dot(w0);
	    
	    // For example, a plane one unit ahead along dir gives a = 1 and b = 1, so r = 1.
	    double r = a / b;
	    if (r < 0.0)              // ray goes away from triangle
	        return null;             // => no intersect
	    
	    point.x = origin.x + r * dir.x;
	    point.y = origin.y + r * dir.y;
	    point.z = origin.z + r * dir.z;

	    // is I inside T?
	    
	    double wu, wv;
	    
	    // We've already done the u,v,D stuff as it is in the triangle
	    
	    w.sub(point, p0);
	    
	    wu = w.dot(u);
	    wv = w.dot(v);
	    
	    // get and test parametric coords
	    
	    double s, t;
	    
	    // The hit lies inside when s >= 0, t >= 0 and s + t <= 1.
	    s = (uv * wv - vv * wu) / D;
	    if (s < 0.0 || s > 1.0)        // I is outside T
	        return null;
	    t = (uv * wu - uu * wv) / D;
	    if (t < 0.0 || (s + t) > 1.0)  // I is outside T
	        return null;

	    return new Point3d(point);                      // I is in T
	}

	public Point3d intersection(Point3d origin, Vector3d dir, iras.j3d.shapes.geometry.J3DPlane plane)
	{
		Vector3d pN = plane.getNormal();
		double vD = pN.dot(dir);
		
		// line parallel to plane, no possible intersection
		
		if (vD == 0.0) return null;
		
		// The plane is taken as n·p + d = 0.
		double v0 = -(pN.x * origin.x + pN.y * origin.y + pN.z * origin.z + plane.d());
		
	    double t = v0 / vD;
	    
	    // behind the line start point
	    
	    if (t < 0) return null;
	    
	    Point3d iPoint = new Point3d();
	    
	    iPoint.x = origin.x + dir.x * t;
	    iPoint.y = origin.y + dir.y * t;
	    iPoint.z = origin.z + dir.z * t;
	    
	    return iPoint;
	}

	
	public void sort(ArrayList<Point3d> points, Point3d origin)
	{
		// The comparator is shared. setOrigin copies the origin into it.
		comparator.setOrigin(origin);
		Collections.sort(points, comparator);
	}
	
	////////////////////////////////////////////////////////////////////////////
	// PRIVATE INTERFACES
	////////////////////////////////////////////////////////////////////////////

	class PointComparator implements Comparator
	{
		private Point3d origin = new Point3d();
		
		public void setOrigin(Point3d o)
		{
			origin.set(o);
		}
		
		public int compare(Object o1, Object o2)
		{
			Point3d p1 = (Point3d)o1;
			Point3d p2 = (Point3d)o2;
			
			// Squared distances give the same order without a square root.
			double d1 = p1.distanceSquared(origin);
			double d2 = p2.distanceSquared(origin);

			if (d1 < d2) return -1;
			if (d1 > d2) return 1;
			return 0;
		}
	}
}
