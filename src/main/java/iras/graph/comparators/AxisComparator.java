package iras.graph.comparators;

import iras.graph.data.GraphPoint;

import java.util.Comparator;

/** A comparator for comparing GraphPoints based on their x or y value.
 *
 */

public class AxisComparator implements Comparator{
	private int axisType = 0;
	public AxisComparator(int axisType){
		this.axisType = axisType;
	}
	/**
	 * @param o1 GraphPoint 1
	 * @param o2 GraphPoint 2
	 * @return int -1 if the value of o1 is less than that of o2; 1 if it is greater; 0 if they are equal
	 */
	@Override
	public int compare(Object o1, Object o2) {
		if((o1 instanceof GraphPoint) && (o2 instanceof GraphPoint)){
            
			GraphPoint p1 = (GraphPoint)o1;
			GraphPoint p2 = (GraphPoint)o2;
			double v1 = 0;
			double v2 = 0;
			// axis type 0 compares x values, anything else compares y values
			if(this.axisType == 0){
				v1 = p1.x;
				v2 = p2.x;
			}
			else{
				v1 = p1.y;
				v2 = p2.y;
			}
			// NaN coordinates fail both tests and so compare equal to every value.
			if(v1 > v2) return 1;
			else if(v1 < v2) return -1;
			else return 0;
		}
		// Pairs where either object is not a GraphPoint, including null, compare as equal rather
		// than throwing.
		return 0;
	}
}
