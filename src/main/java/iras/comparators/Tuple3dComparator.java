/*
 * Orders Tuple3d values by one chosen coordinate, for sorting points along the x, y or z axis.
 */
package iras.comparators;

import java.util.Comparator;

import javax.vecmath.Tuple3d;

public class Tuple3dComparator implements Comparator<Object>
{
	public static final int X = 0;
	public static final int Y = 1;
	public static final int Z = 2;
	private int cAxis = X;
	
	/**
	 * An axis other than X, Y or Z makes every pair compare equal.
	 */
	public Tuple3dComparator(int axis)
	{
		cAxis = axis;
	}
	
	@Override
	public int compare(Object o1, Object o2) {
		
		Tuple3d t1 = (Tuple3d)o1;
		Tuple3d t2 = (Tuple3d)o2;
		
		double d1,d2;
		
		if (cAxis == X)
		{
			d1 = t1.x;
			d2 = t2.x;
		}
		else if (cAxis == Y)
		{
			d1 = t1.y;
			d2 = t2.y;
		}
		else if (cAxis == Z)
		{
			d1 = t1.z;
			d2 = t2.z;
		}
		else
			return 0;
		
		// For axis Y, (1,5,2) against (3,0,2) compares 5 with 0 and returns 1.
		if (d1 < d2)
			return -1;
		else if (d1 > d2)
			return 1;
		else 
			return 0;
	}
}
