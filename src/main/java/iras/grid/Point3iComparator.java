package iras.grid;

import java.util.Comparator;

import javax.vecmath.Point3i;

/**
 * Orders points by x, then y, then z, so sorted cells follow the grid's row order.
 */
public class Point3iComparator implements Comparator {
	private static final long serialVersionUID = 1L;

	public Point3iComparator() {
		initialize();
		}

	private void initialize() {
		
		}

	public void dispose() {
		
		}
	
	@Override
	public int compare(Object o1, Object o2){
		Point3i p1 = (Point3i)o1;
		Point3i p2 = (Point3i)o2;
		
		if(p1.x < p2.x) return -1;
		if(p1.x > p2.x) return 1;
		if(p1.y < p2.y) return -1;
		if(p1.y > p2.y) return 1;
		if(p1.z < p2.z) return -1;
		if(p1.z > p2.z) return 1;
		
		return 0;
		}
	}
