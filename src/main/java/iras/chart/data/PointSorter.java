/*
 * Orders chart points by ascending x alone; Collections.sort is stable, so points with equal x
 * keep their existing order.
 */
package iras.chart.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class PointSorter implements Comparator
{
	private static final long serialVersionUID = 1L;

	public PointSorter() 
	{
		initialize();
	}

	private void initialize() 
	{
	}
	
	public void dispose()
	{
	}
	
	public void sort(ArrayList<ChartPoint> points) 
	{
		Collections.sort(points,this);
	}
	
	public int compare(Object o1, Object o2) 
	{
		ChartPoint p1 = (ChartPoint)o1;
		ChartPoint p2 = (ChartPoint)o2;
		
		if(p1.x > p2.x) return 1;
		if(p1.x < p2.x) return -1;
		
		return 0;
	}
}
