/*
 * Axis-aligned box held as a min and a max corner plus a valid flag. The setX, setY and setZ
 * methods order each pair of bounds and mark the box valid, and most other setters go through
 * them. The bound accessors and extent getters return 0 while the box is invalid. Queries test
 * points and boxes for containment and overlap, and includePoint grows the box. The geometry
 * helpers build the corners, faces and edges of the box and refit it after a Transform3D. A
 * DistanceUnits object travels with the box but plays no part in its arithmetic.
 */
package iras.misc;

import iras.j3d.IntersectionUtils;
import iras.j3d.shapes.geometry.J3DEdge;
import iras.j3d.shapes.geometry.J3DFace;
import iras.shapes.Edge;
import iras.shapes.Vertex;
import iras.units.distance.DistanceUnits;
import iras.units.distance.Meters;

import java.io.Serializable;
import java.util.ArrayList;

import javax.media.j3d.BoundingBox;
import javax.media.j3d.Transform3D;
import javax.vecmath.Point2d;
import javax.vecmath.Point3d;
import javax.vecmath.Tuple3d;
import javax.vecmath.Vector3d;

public class Range implements Serializable{

	private static final long serialVersionUID = 1L;
	
	/**
	 * False after clear(), or after set(Range) is given null. Any setX, setY or setZ call makes it
	 * true.
	 */
	private boolean valid = false;

	private Point3d minPoint = new Point3d();

	private Point3d maxPoint = new Point3d();
	
	/**
	 * Copied by setUnits and set(Range); not compared in equals.
	 */
	private DistanceUnits dUnits = new Meters();
		
	public Range(double xMin, double xMax)
	{
		clear();
		set(xMin, xMax);
	}
	
	public Range(double xMin, double xMax, double yMin, double yMax)
	{
		clear();
		set(xMin, xMax,yMin,yMax);
	}
	
	public Range(double xMin, double xMax, double yMin, double yMax, double zMin, double zMax)
	{
		clear();
		set(xMin, xMax,yMin,yMax, zMin, zMax);
	}
	
	public Range()
	{
		clear();
	}

	/**
	 * Does not call clear(); a null source leaves the field defaults, which are zero corners and
	 * valid false.
	 */
	public Range(Range range)
	{
		set(range);
	}

	public Range(Point3d min, Point3d max)
	{
		set(min, max);
	}
	
	/**
	 * Uses finite bounds of ±1e80 on all three axes and marks the box valid.
	 */
	public void setInfinite()
	{
		double min = -1e80;
		double max = 1e80;
		set(min, max, min, max, min, max);
	}
	
	public void setUnits(DistanceUnits units)
	{
		// Stores a copy, but getUnits hands out the stored object itself.
		dUnits = (DistanceUnits)units.copy();
	}
	
	public DistanceUnits getUnits(){return dUnits;}
		
	public boolean isValid(){return valid;}
	
	/**
	 * A null range only clears the flag and keeps the old corners. Otherwise the bounds are read
	 * through the accessors, so an invalid source copies as all zeros and becomes valid here.
	 */
	public void set(Range range)
	{
		if(range==null)
		{
			valid =false;
			return;
		}
		set(range.xMin(), range.xMax(), range.yMin(), range.yMax(), range.zMin(), range.zMax());
		dUnits = (DistanceUnits)range.getUnits().copy();
	}
		
	public void set(BoundingBox box)
	{
		Point3d min = new Point3d();
		Point3d max = new Point3d();
		box.getLower(min);
		box.getUpper(max);
		set(min, max);
	}
	
	/**
	 * Sets only x and y; z keeps whatever it held before.
	 */
	public void set(Point2d min, Point2d max)
	{
		setX(min.x, max.x);
		setY(min.y, max.y);
	}
	
	public void set(Point3d min, Point3d max)
	{
		setX(min.x, max.x);
		setY(min.y, max.y);
		setZ(min.z, max.z);
	}
	
  public void set(double xMin, double xMax)
  {
    setX(xMin,xMax);
  }

  public void set(double xMin, double xMax, double yMin, double yMax)
  {
	setX(xMin,xMax);
    setY(yMin,yMax);
  }

  public void set(double xMin, double xMax, double yMin, double yMax, double zMin, double zMax)
  {
    set(xMin, xMax,yMin,yMax);
    setZ(zMin,zMax);
  }

	/**
	 * These direct setters neither reorder min and max nor change the valid flag.
	 */
	public void setxMax(double value)
	{
		maxPoint.x = value;
	}
	
	public void setxMin(double value)
	{
		minPoint.x = value;
	}
	
	public void setyMax(double value)
	{
		maxPoint.y = value;
	}
	
	public void setyMin(double value)
	{
		minPoint.y = value;
	}
	
	public void setzMin(double value)
	{
		minPoint.z = value;
	}
	
	public void setzMax(double value)
	{
		maxPoint.z = value;
	}

  public double xMax()
  {
	  // This accessor and those below report 0 on an invalid box rather than the stored corner
	  // value.
	  if(isValid() == false) return 0;
	  return maxPoint.x;
  }

  public double xMin()
  {
	  if(isValid() == false) return 0;
	  return minPoint.x;
  }

  public double yMax()
  {
	  if(isValid() == false) return 0;
	  return maxPoint.y;
  }

  public double yMin()
  {
	  if(isValid() == false) return 0;
	  return minPoint.y;
  }

  public double zMin()
  {
	  if(isValid() == false) return 0;
	  return minPoint.z;
  }

  public double zMax()
  {
	  if(isValid() == false) return 0;
	  return maxPoint.z;
  }

  public double getWidth()
  {
	  if(isValid() == false) return 0;
	  return maxPoint.x-minPoint.x;
  }

  public double getHeight()
  {
	  if(isValid() == false) return 0;
	  return maxPoint.y-minPoint.y;
  }

  public double getDepth()
  {
	  if(isValid() == false) return 0;
	  return maxPoint.z-minPoint.z;
  }

  public double getDiagonal()
  {
	// For example, width 3, height 4 and depth 0 give sqrt(9+16+0) = 5.
	double depth = getDepth();
    double width = getWidth();
    double height = getHeight();
    double value = Math.sqrt(depth*depth+width*width+height*height);
    return value;
  }

  public void clear()
  {
	maxPoint.set(0,0,0);
	minPoint.set(0,0,0);
    valid = false;
  }

  /**
   * Inclusive bounds test that checks only the axes whose flag is true; an invalid box or a null
   * point always fails.
   */
  public boolean inRange(Tuple3d point, boolean xFlag, boolean yFlag, boolean zFlag)
  {
	  if(this.isValid() == false) return false;
	  if(point == null) return false;
	  if(xFlag)if((maxPoint.x >= point.x && point.x >= minPoint.x) == false) return false;
	  if(yFlag)if((maxPoint.y >= point.y && point.y >= minPoint.y) == false) return false;
	  if(zFlag)if((maxPoint.z >= point.z && point.z >= minPoint.z) == false) return false;
	  return true;
  }
  
  /**
   * Reads the raw corners and ignores the valid flag. A cleared box still holds 0..0, so it
   * accepts 0.
   */
  public boolean inRange(double x)
  {
	  if(x >= minPoint.x && x <= maxPoint.x)
	  {
		  return true;
	  }
	  return false;
  }
  
  public boolean inRange(double x, double y)
  {
	  if(inRange(x))
	  {
		  if(y >= minPoint.y && y <= maxPoint.y)
		  {
			  return true;
		  }
	  }
	  return false;
  }
  
  public boolean inRange(double x, double y,double z)
  {
	  if(inRange(x,y))
	  {
		  if(z >= minPoint.z && z <= maxPoint.z)
		  {
			  return true;
		  }
	  }
	  return false;
  }
  
  public boolean inRange(Tuple3d p)
  {
	  if(p == null) return false;
	  return inRange(p.x, p.y, p.z);
  }
  
  public boolean inside(double x, double y, double z) 
  {
    // Strict inequalities, so points on a face are outside. An invalid box reads 0 for every bound
    // and contains nothing.
    if ((xMin() < x) && (x < xMax()))
      if ((yMin() < y) && (y < yMax()))
        if ((zMin() < z) && (z < zMax()))
          return true;
    return false;
  }
  
  public boolean inside(Tuple3d p) {return inside(p.x, p.y, p.z);}
  
  public void includePoint(Tuple3d p)
  {
	  if(p==null)return;
	  includePoint(p.x,p.y,p.z);
  }
  
  public void includePoint(double x, double y, double z)
  {
	  // The first point on an invalid box creates a zero-size box at that point. For example,
	  // (1,2,3) and then (-1,5,0) give min (-1,2,0) and max (1,5,3).
	  if(isValid()==false)
	  {
		  set(x,x,y,y,z,z);
		  return;
	  }
	  if(x<minPoint.x) minPoint.x=x;
	  if(x>maxPoint.x) maxPoint.x=x;
	  if(y<minPoint.y) minPoint.y=y;
	  if(y>maxPoint.y) maxPoint.y=y;
	  if(z<minPoint.z) minPoint.z=z;
	  if(z>maxPoint.z) maxPoint.z=z;
  }
  
  public void include(Range range)
  {
	  if(range==null || range.isValid()==false)return;
	  Point3d min = range.getMin();
	  Point3d max = range.getMax();
	  // Uses the other range's raw corners; an invalid range adds nothing.
	  includePoint(max);
	  includePoint(min);
  }
	
  	/**
  	 * Midpoint of each axis, for example x 0..4 gives 2; an invalid box gives the origin.
  	 */
  	public Point3d getCenterPoint()
	{
		Point3d pos = new Point3d();
		pos.x = (xMax()+xMin())/2;
		pos.y = (yMax()+yMin())/2;
		pos.z = (zMax()+zMin())/2;
		return pos;
	}

	public void setX(double tMin, double tMax)
	{
		// Arguments may come in either order; setX(5, 2) stores min 2 and max 5.
		minPoint.x = Math.min(tMin, tMax);
		maxPoint.x = Math.max(tMin, tMax);
		valid = true;
	}

	public void setY(double tMin, double tMax)
	{
		minPoint.y = Math.min(tMin, tMax);
		maxPoint.y = Math.max(tMin, tMax);
		valid = true;
	}

	public void setZ(double tMin, double tMax)
	{
		minPoint.z = Math.min(tMin, tMax);
		maxPoint.z = Math.max(tMin, tMax);
		valid = true;
	}
	  
	/**
	 * Tests all eight corners of the other box against the selected axes of this one; a box is
	 * convex, so corners inside imply the whole box inside.
	 */
	public boolean isContained(Range range, boolean xAxis, boolean yAxis, boolean zAxis)
	{
		if(inRange(new Point3d(range.xMin(), range.yMin(), range.zMin()),xAxis,yAxis,zAxis) == false)return false;
		if(inRange(new Point3d(range.xMin(), range.yMin(), range.zMax()),xAxis,yAxis,zAxis) == false)return false;
		if(inRange(new Point3d(range.xMin(), range.yMax(), range.zMin()),xAxis,yAxis,zAxis) == false)return false;
		if(inRange(new Point3d(range.xMin(), range.yMax(), range.zMax()),xAxis,yAxis,zAxis) == false)return false;
		if(inRange(new Point3d(range.xMax(), range.yMin(), range.zMin()),xAxis,yAxis,zAxis) == false)return false;
		if(inRange(new Point3d(range.xMax(), range.yMin(), range.zMax()),xAxis,yAxis,zAxis) == false)return false;
		if(inRange(new Point3d(range.xMax(), range.yMax(), range.zMin()),xAxis,yAxis,zAxis) == false)return false;
		if(inRange(new Point3d(range.xMax(), range.yMax(), range.zMax()),xAxis,yAxis,zAxis) == false)return false;
		return true;
	}
	
	/**
	 * Each axis is tried in both directions because a longer interval has no corner inside a
	 * shorter one. For example, with this x 2..3 and other x 0..10, this.intersects(other) fails
	 * but other.intersects(this) finds 2 inside 0..10.
	 */
	public boolean overlap(Range range, boolean xAxis, boolean yAxis, boolean zAxis)
	{
		if(xAxis)
		{
			if(this.intersects(range,true,false,false)==false)
			{
				if(range.intersects(this, true, false, false)==false)return false;
			}
		}
		if(yAxis)
		{
			if(this.intersects(range,false,true,false)==false)
			{
				if(range.intersects(this, false, true, false)==false)return false;
			}
		}
		if(zAxis)
		{
			if(this.intersects(range,false,false,true)==false)
			{
				if(range.intersects(this, false, false, true)==false)return false;
			}
		}
		return true;
	}

	/**
	 * True as soon as any corner of the other box passes inRange on the selected axes of this box.
	 */
	public boolean intersects(Range range, boolean xAxis, boolean yAxis, boolean zAxis)
	{
		if(inRange(new Point3d(range.xMin(), range.yMin(), range.zMin()),xAxis,yAxis,zAxis) == true)return true;
		if(inRange(new Point3d(range.xMin(), range.yMin(), range.zMax()),xAxis,yAxis,zAxis) == true)return true;
		if(inRange(new Point3d(range.xMin(), range.yMax(), range.zMin()),xAxis,yAxis,zAxis) == true)return true;
		if(inRange(new Point3d(range.xMin(), range.yMax(), range.zMax()),xAxis,yAxis,zAxis) == true)return true;
		if(inRange(new Point3d(range.xMax(), range.yMin(), range.zMin()),xAxis,yAxis,zAxis) == true)return true;
		if(inRange(new Point3d(range.xMax(), range.yMin(), range.zMax()),xAxis,yAxis,zAxis) == true)return true;
		if(inRange(new Point3d(range.xMax(), range.yMax(), range.zMin()),xAxis,yAxis,zAxis) == true)return true;
		if(inRange(new Point3d(range.xMax(), range.yMax(), range.zMax()),xAxis,yAxis,zAxis) == true)return true;
		return false;
	}
	
	/**
	 * Casts a ray from v1 along v2 - v1 through IntersectionUtils and keeps only the hits that
	 * edge.intersects accepts as lying on the edge.
	 */
	public ArrayList<Point3d> getIntersections(Edge edge)
	{
		ArrayList<Point3d> iPoints = new ArrayList<Point3d>();
		Point3d p1 = edge.v1();
		Point3d p2 = edge.v2();
		
		Vector3d dir = new Vector3d();
		dir.sub(p2, p1);
		ArrayList<Point3d> iList = IntersectionUtils.getIntersections(p1, dir, this);
		for(int i=0;i<iList.size();i++)
		{
			if(edge.intersects(iList.get(i)))
			{
				iPoints.add(iList.get(i));
			}
		}
		if(iPoints.size()>0)return iPoints;
		
		// nothing found from p1, try the reverse direction from p2
		dir.scale(-1);
		// dir was negated in place, so this ray runs from p2 back toward p1.
		iList = IntersectionUtils.getIntersections(p2, dir, this);
		for(int i=0;i<iList.size();i++)
		{
			if(edge.intersects(iList.get(i)))
			{
				iPoints.add(iList.get(i));
			}
		}
		return iPoints;
	}
	
	// separating axis test of the edge segment against the box extents
	public boolean intersects(Edge edge)
	{
		// The edge's first two vertices are moved so that the box centre becomes the origin before
		// the axis tests.
		Point3d p1 = new Point3d(edge.getVerticies().get(0));
		Point3d p2 = new Point3d(edge.getVerticies().get(1));
		Point3d c = getCenterPoint();
		p1.sub(c);
		p2.sub(c);		
		// LMid is the midpoint of the segment relative to the box centre.
		Point3d LMid = new Point3d();
		LMid.add(p1, p2);
		LMid.scale(0.5);
		
		// L is the half-segment vector from the midpoint to p1, and LExt holds its absolute
		// components for the projection radius.
		Point3d L = new Point3d();
		L.sub(p1, LMid);
		
		Point3d LExt = new Point3d();
		LExt.set(Math.abs(L.x), Math.abs(L.y), Math.abs(L.z));
		
		// Half-extents of the box, 0 on each axis when the box is invalid.
		Point3d m_Extent = new Point3d();
		m_Extent.set(getWidth()/2, getHeight()/2, getDepth()/2);
		
		// The first three tests project onto the box face normals. For example, on box 0..2 the
		// edge (5,1,1)-(6,1,1) gives LMid.x 4.5 > 1 + 0.5, so it returns false.
		if(Math.abs(LMid.x) > m_Extent.x + LExt.x) return false;
		if(Math.abs(LMid.y) > m_Extent.y + LExt.y) return false;
		if(Math.abs(LMid.z) > m_Extent.z + LExt.z) return false;
		// The last three tests use the cross products of L with each coordinate axis as the
		// separating axes.
		if( Math.abs(LMid.y * L.z - LMid.z * L.y) > (m_Extent.y * LExt.z + m_Extent.z * LExt.y) ) return false;
		if( Math.abs(LMid.x * L.z - LMid.z * L.x) > (m_Extent.x * LExt.z + m_Extent.z * LExt.x) ) return false;
		if( Math.abs(LMid.x * L.y - LMid.y * L.x) > (m_Extent.x * LExt.y + m_Extent.y * LExt.x) ) return false;
		
		return true;
	}
	
	public ArrayList<J3DEdge> getEdges()
	{
		// Adjacent faces share edges, so an edge is added only if contains(), which relies on
		// J3DEdge.equals, finds no equal edge already in the list.
		ArrayList<J3DEdge> edges = new ArrayList<J3DEdge>();
		ArrayList<J3DFace> faces = getFaces();
		for(int i = 0;i < faces.size();i++)
		{
			ArrayList<J3DEdge> eList = faces.get(i).getEdges();
			for(int j=0;j<eList.size();j++)
			{
				if(edges.contains(eList.get(j))==false)edges.add(eList.get(j));
			}
		}
		return edges;
	}
	
	public ArrayList<J3DFace> getFaces()
	{
		// Six quads in order: z-min, z-max, x-min, x-max, y-min, y-max. They are built from the
		// raw corners, without the valid check.
		ArrayList<J3DFace> faces = new ArrayList<J3DFace>();
		
		double x0 = this.getMin().x;
		double y0 = this.getMin().y;
		double z0 = this.getMin().z;
		double x1 = this.getMax().x;
		double y1 = this.getMax().y;
		double z1 = this.getMax().z;
		
		J3DFace v = new iras.j3d.shapes.geometry.J3DFace();
		v.addPoint(new Point3d(x0, y0, z0));
		v.addPoint(new Point3d(x0, y1, z0));
		v.addPoint(new Point3d(x1, y1, z0));
		v.addPoint((new Point3d(x1, y0, z0)));
		faces.add(v);
		
		v = new iras.j3d.shapes.geometry.J3DFace();
		v.addPoint(new Vertex(x0, y0, z1));
		v.addPoint(new Vertex(x0, y1, z1));
		v.addPoint(new Vertex(x1, y1, z1));
		v.addPoint((new Vertex(x1, y0, z1)));
		faces.add(v);
		
		v = new iras.j3d.shapes.geometry.J3DFace();
		v.addPoint((new Vertex(x0, y0, z0)));
		v.addPoint((new Vertex(x0, y0, z1)));
		v.addPoint(new Vertex(x0, y1, z1));
		v.addPoint((new Vertex(x0, y1, z0)));
		faces.add(v);
		
		v = new iras.j3d.shapes.geometry.J3DFace();
		v.addPoint((new Vertex(x1, y0, z0)));
		v.addPoint((new Vertex(x1, y0, z1)));
		v.addPoint(new Vertex(x1, y1, z1));
		v.addPoint((new Vertex(x1, y1, z0)));
		faces.add(v);
		
		v = new iras.j3d.shapes.geometry.J3DFace();
		v.addPoint(new Vertex(x0, y0, z0));
		v.addPoint((new Vertex(x1, y0, z0)));
		v.addPoint((new Vertex(x1, y0, z1)));
		v.addPoint((new Vertex(x0, y0, z1)));
		faces.add(v);
		
		v = new iras.j3d.shapes.geometry.J3DFace();
		v.addPoint(new Vertex(x0, y1, z0));
		v.addPoint((new Vertex(x1, y1, z0)));
		v.addPoint((new Vertex(x1, y1, z1)));
		v.addPoint((new Vertex(x0, y1, z1)));
		faces.add(v);
		
		return faces;
	}
	
	public ArrayList<Vertex> getVertices()
	{
		// Eight corners built from the raw min and max; their index bits select max for x, y and z
		// in that order, so index 0 is min and index 7 is max.
		double[] min = new double[]{minPoint.x, minPoint.y, minPoint.z};
		double[] max = new double[]{maxPoint.x, maxPoint.y, maxPoint.z};
		ArrayList<Vertex> list = new ArrayList<Vertex>();
		Vertex v = new Vertex(min[0],min[1],min[2]);
		list.add(v);
		v = new Vertex(min[0],min[1],max[2]);
		list.add(v);
		v = new Vertex(min[0],max[1],min[2]);
		list.add(v);
		v = new Vertex(min[0],max[1],max[2]);
		list.add(v);
		v = new Vertex(max[0],min[1],min[2]);
		list.add(v);
		v = new Vertex(max[0],min[1],max[2]);
		list.add(v);
		v = new Vertex(max[0],max[1],min[2]);
		list.add(v);
		v = new Vertex(max[0],max[1],max[2]);
		list.add(v);
		return list;
	}
	
	public double getVolume()
	{
		return getWidth()*getHeight()*getDepth();
	}
	
	public double getArea()
	{
		return getWidth()*getHeight();
	}
	
	public Point3d getMin()
	{
		// Returns the live corner, so changes to it alter this range; include() and getFaces read
		// it directly.
		return minPoint;
	}
	
	public Point3d getMax()
	{
		return maxPoint;
	}
	
	public String toString()
	{
		if(isValid() == false)return "Invalid";
		return minPoint.toString() + ", " + maxPoint.toString();
	}

	public void transform(Transform3D transform)
	{
		if(transform==null)return;
		// Each corner is a new Vertex, so transforming it in place leaves the box corners
		// untouched until the refit below.
		ArrayList<Vertex> list = this.getVertices();
		for(int i=0;i<list.size();i++)
		{
			Vertex v = list.get(i);
			transform.transform(v);
		}
		
		// Infinite seeds let the first corner set both bounds. Under rotation the refit box can
		// grow: x 0..2, y 0..1 turned 90° about z becomes x -1..0, y 0..2.
		double[] min = new double[]{Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY};
		double[] max = new double[]{Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY,Double.NEGATIVE_INFINITY};
		for(int i=0;i<list.size();i++)
		{
			Vertex v = list.get(i);
			min[0] = Math.min(min[0], v.x);
			min[1] = Math.min(min[1], v.y);
			min[2] = Math.min(min[2], v.z);
			max[0] = Math.max(max[0], v.x);
			max[1] = Math.max(max[1], v.y);
			max[2] = Math.max(max[2], v.z);
		}
		
		this.setX(min[0], max[0]);
		this.setY(min[1], max[1]);
		this.setZ(min[2], max[2]);
		
	}

	public boolean equals(Object o) 
	{
		// A non-Range argument is never equal; units and the valid flag are
		// ignored.
		if(!(o instanceof Range))return false;
		Range range = (Range)o;
		if(this.maxPoint.equals(range.maxPoint) && this.minPoint.equals(range.minPoint))return true;
		return false;
		}

	public int hashCode()
	{
		// Built from the same two corners that equals compares, so equal ranges hash alike.
		return 31*maxPoint.hashCode() + minPoint.hashCode();
	}

	/**
	 * Maps p linearly from this box onto dRange, axis by axis. For example, with this x 0..10 and
	 * dRange x 100..200, p.x 5 maps to 5*(100/10)+100 = 150. A zero-width axis here yields an
	 * infinite or NaN coordinate under double division.
	 */
	public Point3d toRange(Range dRange, Point3d p)
	{
		Point3d p1 = this.minPoint;
		Point3d p2 = this.maxPoint;
		Point3d v1 = dRange.minPoint;
		Point3d v2 = dRange.maxPoint;
		Point3d vWidth = new Point3d();
		vWidth.sub(v2, v1);
		Point3d pWidth = new Point3d();
		pWidth.sub(p2, p1);
		Point3d rPoint = new Point3d(p);
		rPoint.sub(p1);
		rPoint.x = rPoint.x*(vWidth.x/pWidth.x);
		rPoint.y = rPoint.y*(vWidth.y/pWidth.y);
		rPoint.z = rPoint.z*(vWidth.z/pWidth.z);
		rPoint.add(v1);
		return rPoint;
	}

	/**
	 * Empty only when invalid or when all three extents are zero; a flat box such as width 2,
	 * height 0, depth 0 is not empty.
	 */
	public boolean isEmpty() 
	{
		if(isValid()==false)return true;
		if(this.getWidth()==0.0 && this.getHeight() == 0.0 && this.getDepth()==0.0)return true;
		return false;
	}	
}
