/*
 * Stores objects of type T in a cubic grid with size cells per axis, spanning an axis-aligned box
 * from min to max. It maps between world points, integer cell indices, cell boxes and cell
 * centres. The backing array is allocated only on the first set, and each newly filled slot's
 * index is appended to validIndices, which getActiveCells exposes. getIntersectedCells walks a ray
 * cell by cell using getIndex, getRange and Intersections, and reports the occupied cells with
 * their path lengths. Instances built through the protected constructor must call initialize
 * before use, because clear and set rely on validIndices.
 */
package iras.grid;

import iras.j3d.Intersections;
import iras.j3d.PointGenerator;
import iras.j3d.shapes.geometry.J3DGeometry;
import iras.misc.Dimension3d;
import iras.misc.IrasArray;
import iras.misc.IrasRandom;
import iras.misc.Range;

import java.io.Serializable;
import java.util.ArrayList;

import javax.vecmath.Point2i;
import javax.vecmath.Point3d;
import javax.vecmath.Point3i;
import javax.vecmath.Vector3d;

public class IrasGrid<T> implements Serializable {

	private static final long serialVersionUID = -8878415087383556684L;
	/**
	 * Indexed [x][y][z]; null until the first set, and reset to null by clear.
	 */
	protected Object[][][] objectArray;
    protected ArrayList<Point3i> validIndices;
    protected Point3d min = new Point3d();
    protected Point3d max = new Point3d();
    /**
     * Edge length of one cell on each axis, set by setExtents as the extent divided by size.
     */
    protected double dx = 0, dy = 0, dz = 0;
    protected int size = 0;
    private IrasRandom random = new IrasRandom();

    /**
     * Rejects non-positive sizes because setExtents divides by size.
     */
    public IrasGrid(int size, Point3d min, Point3d max) throws Exception {
        if (size <= 0) {
            throw new Exception("Size of the grid cannot be 0");
        }

        initialize(size, min, max);
    }
   
    /*
     * This constructor is for subclasses
     */
    protected IrasGrid() {
    	
        }

    /**
     * Size must be set before setExtents, which divides by it; this also gives the grid a fresh,
     * empty active-cell list.
     */
    protected final void initialize(int size, Point3d min, Point3d max) {
        setSize(size);
        setExtents(min, max);

        validIndices = new ArrayList<Point3i>();

        }

    
    /**
     * Exceptions from clear, such as when validIndices is already null, are swallowed, so dispose
     * can be called more than once.
     */
    public void dispose() {
        try {
            clear();

            validIndices = null;
            objectArray = null;
        } catch (Exception e) {
        	
        	
        }
    }
 
    public final void clear() {
        validIndices.clear();
        objectArray = null;
    }

    public Point3i getIndex(Point3d p) {
        if (p == null) {
            return null;
        }

        Point3i index = new Point3i();
        double x, y, z;

        x = (p.x - getMin().x) / dx;
        y = (p.y - getMin().y) / dy;
        z = (p.z - getMin().z) / dz;

        // Floor rather than an int cast, so points just below min map to -1 and fail isValid
        // instead of folding into cell 0. Example: min 0 and dx 2 turn p.x 3.7 into 1.85 and index
        // 1, while p.x -0.5 gives -1.
        index.x = (int) Math.floor(x);
        index.y = (int) Math.floor(y);
        index.z = (int) Math.floor(z);

        return index;
    }

    public int getLinearIndex(int x, int y, int z) {
    	return IrasArray.getIndex(x, y, z, size, size, size);
    	
    	}

    /**
     * One size applies to all three axes, so valid indices run from 0 to size-1 on each.
     */
    public boolean isValid(int x, int y, int z) {
        if (x < 0 || x >= size) {
            return false;
        }

        if (y < 0 || y >= size) {
            return false;
        }

        if (z < 0 || z >= size) {
            return false;
        }

        return true;
    }

    /**
     * Box of a single cell, whose min corner is min plus the index times the cell size. Example:
     * min.x 0, dx 2 and x 3 give 6 to 8.
     */
    public Range getRange(int x, int y, int z) {
        Range range = new Range();
        Point3d min = range.getMin();
        Point3d max = range.getMax();

        min.x = x * dx + this.min.x;
        min.y = y * dy + this.min.y;
        min.z = z * dz + this.min.z;

        max.x = min.x + dx;
        max.y = min.y + dy;
        max.z = min.z + dz;

        range.set(min, max);

        return range;
    }

    public Range getRange() {
        Range range = new Range();

        range.set(min, max);

        return range;
    }

    public Point3d getPosition(double x, double y, double z) {
        Point3d p = new Point3d();

        //
        //return the center of the grid (x1, y1, z1)
        //using x1 = x0 + dx/2
        //      y1 = y0 + dy/2
        //      z1 = z0 + dz/2
        //
        p.x = x * dx + min.x + dx / 2;
        p.y = y * dy + min.y + dy / 2;
        p.z = z * dz + min.z + dz / 2;

        return p;
    }

    public Dimension3d getDxyz() {
        Dimension3d d = new Dimension3d();

        d.x = dx;
        d.y = dy;
        d.z = dz;

        return d;
    }

    public T get(Point3i index) {
        return get(index.x, index.y, index.z);
    }

    /**
     * Returns null both for out-of-range indices and before anything has been set, so null does
     * not tell an empty cell from a bad index.
     */
    @SuppressWarnings("unchecked")
    public T get(int x, int y, int z) {
        if (!isValid(x, y, z)) {
            return null;
        }

        if (objectArray == null) {
            return null;
        }

        Object o = objectArray[x][y][z];

        return (T) o;
    }

    /**
     * Out-of-range indices are ignored silently; synchronized so that lazy allocation and the
     * active-list append happen together for concurrent writers.
     */
    public synchronized void set(int x, int y, int z, T object) {
        if (!isValid(x, y, z)) {
            return;
        }

        if (objectArray == null) {
            objectArray = new Object[size][size][size];
            }

        // Only a slot that was empty is recorded, so overwriting a filled cell does not duplicate
        // its index in validIndices.
        if (objectArray[x][y][z] == null) {
            validIndices.add(new Point3i(x, y, z));
            }

        objectArray[x][y][z] = object;
        }

    public void set(Point3i index, T object) {
        set(index.x, index.y, index.z, object);
        }
    
    public ArrayList<PointGenerator.IntersectionPoint> getPoints(J3DGeometry geo, int type) {
    	PointGenerator gen = new PointGenerator();
    	ArrayList<PointGenerator.IntersectionPoint> iPoints = gen.meshToPoints(this, geo, type);	
    	return iPoints;	
    }

    
    public ArrayList<PointGenerator.IntersectionPoint> getVolumePoints(J3DGeometry geo) {
    	// Passes type 0 to PointGenerator.meshToPoints.
    	return getPoints(geo, 0);
    }
    
    
    public ArrayList<PointGenerator.IntersectionPoint> getSurfacePoints(J3DGeometry geo) {
    	// Passes type 1 to PointGenerator.meshToPoints.
    	return getPoints(geo, 1);
    	}
    
    
    public Point2i getIndex2D(int i) {
    	Point3i p = IrasArray.getIndex(i, size, size, 0);
        return new Point2i(p.x, p.y);
    	}
    
    
    /**
     * Reflects each component about size/2 using integer division, giving 2*(size/2) - index.
     * Example: size 9 gives size2 4, so 0 maps to 8 and 4 maps to itself.
     */
    public Point3i mirrorIndex(Point3i index) {
        int size2 = getSize() / 2;
        Point3i index2 = new Point3i(index);

        index2.x = size2 - (index.x - size2);
        index2.y = size2 - (index.y - size2);
        index2.z = size2 - (index.z - size2);

        return index2;
    	}

    
    private void setExtents(Point3d min, Point3d max) {
        this.min.set(min);
        this.max.set(max);

        // Math.abs keeps the steps positive when max is below min on an axis, though min is still
        // stored as given.
        dx = Math.abs(max.x - min.x) / size;
        dy = Math.abs(max.y - min.y) / size;
        dz = Math.abs(max.z - min.z) / size;
    	}

    
    public Point3d getMin() {
        return min;
    	}

    public Point3d getMax() {
        return max;
    	}

    public int getSize() {
        return size;
    	}

    private void setSize(int size) {
        this.size = size;
    	}

    /**
     * Moves p in place by the random value times the factor times half the cell size on each axis.
     * Example: dx 2, factor 1 and a random value of 0.5 move x by 0.5.
     */
    public void jitter(Point3d p, double xF, double yF, double zF) {
        Dimension3d dxyz = getDxyz();

        p.x += (random.nextSignedDouble() * xF * 0.5 * dxyz.x);
        p.y += (random.nextSignedDouble() * yF * 0.5 * dxyz.y);
        p.z += (random.nextSignedDouble() * zF * 0.5 * dxyz.z);
    	}

    /**
     * Starts from the origin, so the returned point is the offset alone.
     */
    public Point3d jitter(double xF, double yF, double zF) {
        Point3d offset = new Point3d();

        jitter(offset, xF, yF, zF);

        return offset;
    	}

    /**
     * Returns the grid's own list, not a copy; set appends to it and clear empties it.
     */
    public ArrayList<Point3i> getActiveCells() {
        return validIndices;
    	}

    
    /**
     * Steps along the ray from src toward dst through successive cells and returns one
     * Intersection for each occupied cell crossed, in crossing order; empty cells are traversed
     * but not reported.
     */
    public ArrayList<Intersection> getIntersectedCells(Point3d src, Point3d dst) {  
        
    	Point3d enter = new Point3d();
        Point3d exit = new Point3d();
        boolean value = true;

        ArrayList<Intersection> intersections = new ArrayList<Intersection>();
        Vector3d dir = new Vector3d();
        double distance = 0, maxD = 0;
        Point3i index = null, oldIndex = null;
        Intersection intersection = null;
        Vector3d ds;
        Range range = getRange();

        dir.sub(dst, src);
        dir.normalize();

        //if the source lies outside the grid, start at the grid entry point
        if (!range.inRange(src)) {
            // The first point returned becomes the new start; with no hit the ray misses the grid
            // and the empty list is returned.
            ArrayList<Point3d> iPoints = Intersections.intersection(src, dir, range);

            if (iPoints.size() <= 0) return intersections;
            src = iPoints.get(0);
        	}

        // Measured from the possibly moved start point, which is the same origin the loop's
        // distance uses.
        maxD = dst.distance(src);

        index = getIndex(src);
        oldIndex = index;

        T object = get(index);

        // The starting cell is reported only if it holds an object.
        if (object != null) {
            intersection = new Intersection();
            intersection.setIndex(index.x, index.y, index.z);
            intersections.add(intersection);
            }
        else {
            intersection = null;
        	}
        
        //
        // small step along the ray to move just past a cell's exit boundary
        //
        ds = new Vector3d(dir);

        Dimension3d dxyz = getDxyz();
        // Example: dx 2 gives a step of 0.00002 along dir; dx sets the step on every axis.
        ds.scale(0.00001 * dxyz.x);
        
        range = getRange(index.x, index.y, index.z);
        Point3d p = new Point3d();
       
        while (distance < maxD) {
            enter.set(0, 0, 0);
            exit.set(0, 0, 0);

            // Finds where the ray from src enters and leaves the current cell's box; if that
            // fails, the walk stops.
            value = Intersections.intersections(src, dir, range, enter, exit);
            if (!value) break;

            // The path length goes to the current cell's record only when that cell was occupied.
            if (intersection != null) {
                intersection.setPathLength(exit.distance(enter));
            	}
            
            p.set(exit);
            p.add(ds);

            // A point just past the exit lands in the next cell along the ray.
            index = getIndex(p);

            //
            //if we are still in the previous cell then quit
            //
            if (index.equals(oldIndex)) break;
            
            object = get(index);

            if (object != null) {
                intersection = new Intersection();
                intersection.setIndex(index.x, index.y, index.z);
                intersections.add(intersection);
            	}
            else {
                intersection = null;
            	}

            range = getRange(index.x, index.y, index.z);
            // The loop ends once the exit of the cell just left is at least maxD from src, that
            // is, at or beyond dst.
            distance = exit.distance(src);

            oldIndex = index;
        	}
        
        return intersections;
    	}
    
	}
