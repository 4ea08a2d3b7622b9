/*
 * Turns a 3D point cloud into a surface of quads. setPoints records the cloud's bounding box, and
 * that box scales every conversion between data space and grid indices. createMesh counts points
 * per cell of a size-cubed grid. It then projects the grid from both ends of each axis, keeping
 * the nearest and farthest occupied cell along every column. Quads that are too stretched, or that
 * touch empty columns, are dropped, and the remaining corners are mapped back to data space. The
 * setters must run before createMesh, since the grid size and threshold are read at build time.
 */
package iras.j3d;

import com.sun.j3d.utils.geometry.GeometryInfo;
import com.sun.j3d.utils.geometry.NormalGenerator;

import iras.j3d.shapes.geometry.J3DGeometry;

import java.util.ArrayList;

import javax.media.j3d.GeometryArray;
import javax.media.j3d.QuadArray;
import javax.vecmath.Point3d;

public class MeshGenerator
{
	/**
	 * Held by reference. The bounds are computed only in setPoints, so later edits to the list are
	 * not reflected in them.
	 */
	private ArrayList<Point3d> points	= null;
	private Point3d minValue			= new Point3d();
	private Point3d maxValue			= new Point3d();
	private int size					= 25;
	private int gridLimit				= 0;
	
	public void setPoints(ArrayList<Point3d> points)
	{
		this.points = points;
		minValue.set(Double.MAX_VALUE, Double.MAX_VALUE, Double.MAX_VALUE);
		// The negative largest double is used as the starting maximum because Double.MIN_VALUE is
		// the smallest positive value and would break all-negative coordinates.
		maxValue.set(-Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE);
		
		for(int i = 0; i < points.size(); i++)
		{
			Point3d p = points.get(i);
			minValue.x = Math.min(minValue.x, p.x);
			maxValue.x = Math.max(maxValue.x, p.x);
			minValue.y = Math.min(minValue.y, p.y);
			maxValue.y = Math.max(maxValue.y, p.y);
			minValue.z = Math.min(minValue.z, p.z);
			maxValue.z = Math.max(maxValue.z, p.z);
		}
	}
	
	public void setGridSize(int size)
	{
		this.size = size;
	}
	
	public void setThreshold(int t)
	{
		// The threshold is measured in grid units by cull. Even a flat quad has a diagonal of
		// about 1.414, so an integer threshold below 2 discards every quad.
		gridLimit = t;
	}
	
	/**
	 * Unlike the no-argument version, this one hands an empty coordinate list to the geometry when
	 * every quad is culled.
	 */
	public void createMesh(J3DGeometry geo)
	{
		if(points == null)
		{
			return;
		}
		
		double[][][] data = createGrid();
		ArrayList<Point3d> coords = createSurface(data);
		geo.setCoordinates(coords);
	}
	
	/**
	 * Returns null when no points have been set or when no quads remain after culling.
	 */
	public GeometryArray createMesh()
	{
		if(points == null)
		{
			return null;
		}
		
		double[][][] data = createGrid();
		ArrayList<Point3d> coords = createSurface(data);
		if(coords.isEmpty())
		{
			return null;
		}
		// The count is always a multiple of 4 because cull keeps or drops corners in groups of
		// four. The NORMALS slot is filled by NormalGenerator, which returns a new array through
		// GeometryInfo.
		QuadArray pGeo = new QuadArray(coords.size(), QuadArray.COORDINATES | QuadArray.NORMALS);
		pGeo.setCoordinates(0, coords.toArray(new Point3d[0]));
		GeometryInfo info = new GeometryInfo(pGeo);
		NormalGenerator gen = new NormalGenerator();
		gen.generateNormals(info);
		return info.getGeometryArray();
	}
	
	// Counts the points falling into each grid cell
	private double[][][] createGrid()
	{
		// The extra layer on each axis holds quad corners at index size. Points only map up to
		// size - 1, so that layer always stays empty.
		double[][][] data = new double[size + 1][size + 1][size + 1];
		Point3d index = new Point3d();
		
		for(int i = 0; i < points.size(); i++)
		{
			index.set(points.get(i));
			pointToGrid(index);
			
			try
			{
				data[(int) index.x][(int) index.y][(int) index.z] += 1.0;
			} catch(Exception e)
			{
				System.out.println("HERE");
			}
		}
		
		return data;
	}
	
	private ArrayList<Point3d> createSurface(double[][][] data)
	{
		ArrayList<Point3d> vList = new ArrayList<Point3d>();
		
		vList.addAll(createXSurface(data, true));
		vList.addAll(createXSurface(data, false));
		vList.addAll(createYSurface(data, true));
		vList.addAll(createYSurface(data, false));
		vList.addAll(createZSurface(data, true));
		vList.addAll(createZSurface(data, false));
		
		// Faces come in pairs per axis: front takes the first occupied cell along the column and
		// back takes the last.
		smooth(vList);
		
		return vList;
	}
	
	private ArrayList<Point3d> createXSurface(double[][][] data, boolean front)
	{
		ArrayList<Point3d> vList = new ArrayList<Point3d>();
		
		for(int y = 0; y < size; y++)
		{
			for(int z = 0; z < size; z++)
			{
				// Corners start at depth -1 and walk the cell's outline in order, which is the
				// vertex order QuadArray needs for one quad.
				Point3d p1 = new Point3d(-1, y, z);
				Point3d p2 = new Point3d(-1, y + 1, z);
				Point3d p3 = new Point3d(-1, y + 1, z + 1);
				Point3d p4 = new Point3d(-1, y, z + 1);
				
				vList.add(p1);
				vList.add(p2);
				vList.add(p3);
				vList.add(p4);
			}
		}
		
		for(int i = 0; i < vList.size(); i++)
		{
			Point3d p = vList.get(i);
			int minIndex = -1;
			int maxIndex = -1;
			
			for(int x = 0; x < size; x++)
			{
				// Each corner looks up its own column, so the four corners of a quad can land at
				// different depths; cull limits how far apart they may be.
				if(data[x][(int) p.y][(int) p.z] > 0)
				{
					if(minIndex < 0)
					{
						minIndex = x;
					}
					
					maxIndex = x;
				}
			}
			
			if(front)
			{
				// A column with no points leaves -1 here, and isValid then rejects the whole quad.
				p.x = minIndex;
			} else
			{
				p.x = maxIndex;
			}
		}
		
		cull(vList);
		
		for(int i = 0; i < vList.size(); i++)
		{
			Point3d p = vList.get(i);
			gridToPoint(p);
		}
		
		return vList;
	}
	
	private ArrayList<Point3d> createYSurface(double[][][] data, boolean front)
	{
		ArrayList<Point3d> vList = new ArrayList<Point3d>();
		
		for(int x = 0; x < size; x++)
		{
			for(int z = 0; z < size; z++)
			{
				Point3d p1 = new Point3d(x, -1, z);
				Point3d p2 = new Point3d(x + 1, -1, z);
				Point3d p3 = new Point3d(x + 1, -1, z + 1);
				Point3d p4 = new Point3d(x, -1, z + 1);
				
				vList.add(p1);
				vList.add(p2);
				vList.add(p3);
				vList.add(p4);
			}
		}
		
		for(int i = 0; i < vList.size(); i++)
		{
			Point3d p = vList.get(i);
			int minIndex = -1;
			int maxIndex = -1;
			
			for(int y = 0; y < size; y++)
			{
				if(data[(int) p.x][y][(int) p.z] > 0)
				{
					if(minIndex < 0)
					{
						minIndex = y;
					}
					
					maxIndex = y;
				}
			}
			
			if(front)
			{
				p.y = minIndex;
			} else
			{
				p.y = maxIndex;
			}
		}
		
		cull(vList);
		
		for(int i = 0; i < vList.size(); i++)
		{
			Point3d p = vList.get(i);
			gridToPoint(p);
		}
		
		return vList;
	}
	
	private ArrayList<Point3d> createZSurface(double[][][] data, boolean front)
	{
		ArrayList<Point3d> vList = new ArrayList<Point3d>();
		
		for(int x = 0; x < size; x++)
		{
			for(int y = 0; y < size; y++)
			{
				Point3d p1 = new Point3d(x, y, -1);
				Point3d p2 = new Point3d(x + 1, y, -1);
				Point3d p3 = new Point3d(x + 1, y + 1, -1);
				Point3d p4 = new Point3d(x, y + 1, -1);
				
				vList.add(p1);
				vList.add(p2);
				vList.add(p3);
				vList.add(p4);
			}
		}
		
		for(int i = 0; i < vList.size(); i++)
		{
			Point3d p = vList.get(i);
			int minIndex = -1;
			int maxIndex = -1;
			
			for(int z = 0; z < size; z++)
			{
				if(data[(int) p.x][(int) p.y][z] > 0)
				{
					if(minIndex < 0)
					{
						minIndex = z;
					}
					
					maxIndex = z;
				}
			}
			
			if(front)
			{
				p.z = minIndex;
			} else
			{
				p.z = maxIndex;
			}
		}
		
		cull(vList);
		
		for(int i = 0; i < vList.size(); i++)
		{
			Point3d p = vList.get(i);
			gridToPoint(p);
		}
		
		return vList;
	}
	
	// Maps a point in data space to its grid cell indices
	private void pointToGrid(Point3d p)
	{
		// Example: with size 25 and x spanning 0 to 10, the scale is 24 / 10 = 2.4, so x = 5 maps
		// to floor(12) = 12 and x = 10 maps to 24. If an axis has zero extent, the result is
		// Infinity times 0, which is NaN, and the int cast turns that into index 0.
		int xIndex = (int) Math.floor((((double) size - 1) / (maxValue.x - minValue.x)) * (p.x - minValue.x));
		int yIndex = (int) Math.floor((((double) size - 1) / (maxValue.y - minValue.y)) * (p.y - minValue.y));
		int zIndex = (int) Math.floor((((double) size - 1) / (maxValue.z - minValue.z)) * (p.z - minValue.z));
		p.set(xIndex, yIndex, zIndex);
	}
	
	// Maps grid indices back to data space
	private void gridToPoint(Point3d p)
	{
		// This is the inverse of pointToGrid without the floor, so cell index 12 in the example
		// above returns to x = 5. A corner at index 25 lands one cell width past the maximum.
		double x = ((maxValue.x - minValue.x) / ((double) size - 1)) * p.x + minValue.x;
		double y = ((maxValue.y - minValue.y) / ((double) size - 1)) * p.y + minValue.y;
		double z = ((maxValue.z - minValue.z) / ((double) size - 1)) * p.z + minValue.z;
		p.set(x, y, z);
	}
	
	// Keeps only quads whose corners are all valid and lie within the threshold distance of each other
	private void cull(ArrayList<Point3d> list)
	{
		ArrayList<Point3d> rPoints = new ArrayList<Point3d>();
		double l = gridLimit;
		
		for(int i = 0; i < list.size(); i = i + 4)
		{
			Point3d p1 = list.get(i);
			Point3d p2 = list.get(i + 1);
			Point3d p3 = list.get(i + 2);
			Point3d p4 = list.get(i + 3);
			
			// The tests are written as not-greater-than rather than less-or-equal. Any NaN
			// distance therefore also passes; the same check is applied to all six corner pairs.
			if(!(p1.distance(p2) > l) &&
				!(p1.distance(p3) > l) &&
				!(p1.distance(p4) > l) &&
				!(p2.distance(p3) > l) &&
				!(p2.distance(p4) > l) &&
				!(p3.distance(p4) > l) &&
				isValid(p1) &&
				isValid(p2) &&
				isValid(p3) &&
				isValid(p4))
			{
				rPoints.add(p1);
				rPoints.add(p2);
				rPoints.add(p3);
				rPoints.add(p4);
			}
		}
		
		list.clear();
		list.addAll(rPoints);
	}
	
	private boolean isValid(Point3d p)
	{
		if(p.x < 0 || p.y < 0 || p.z < 0)
		{
			return false;
		}
		
		return true;
	}
	
	private void smooth(ArrayList<Point3d> vList)
	{
	}
}
