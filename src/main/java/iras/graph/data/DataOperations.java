package iras.graph.data;

import iras.misc.Range;

import java.util.ArrayList;

public class DataOperations {

	/**
	 * Average the visible points of several data sets on a common x grid.
	 * The grid step is the finest x resolution found among the data sets;
	 * grid points that receive no values are dropped.
	 */
	public static GraphData average(ArrayList<GraphData> list) {
		// Create return object
		GraphData rData = new GraphData();
		// Determine range
		double dX = 1e90;
		double xMin = 1e90;
		double xMax = -1e90;
		double x = 0;
		for (int i = 0; i < list.size(); i++) {
			GraphData data = list.get(i);
			Range range = data.getRange();
			// The grid step is the smallest gap between neighbouring x values in any set; a set
			// with fewer than two points reports 1e90.
			dX = Math.min(dX, getResolution(data));
			xMin = Math.min(xMin, range.xMin());
			xMax = Math.max(xMax, range.xMax());
		}
		// Create the x-points
		for (int k = 0; k <= Math.round((xMax - xMin) / dX); k++) {
			rData.add(new GraphPoint(xMin + k * dX, 0));
		}
		/*
		 * Now loop over the graphs, adding the values to the right column
		 * Keep track of how many values we have in each bin so we can average
		 */
		int[] counts = new int[rData.size()];
		for (int i = 0; i < counts.length; i++)
			counts[i] = 0;

		for (int i = 0; i < list.size(); i++) {
			GraphData data = list.get(i);
			for (int j = 0; j < data.size(); j++) {
				GraphPoint point = data.get(j);
				if (point.isVisible()) {
					// Bins are indexed from the overall xMin; for example with xMin 0 and dX 0.5,
					// a point at x 1.2 falls in bin 2.
					int index = (int) Math.floor((point.x - xMin) / dX + 1e-9);
					counts[index]++;
					rData.get(index).y += point.y;
				}
			}
		}
		
		int index = 0;
		for (int i = 0; i < rData.size(); i++) {
			// counts keeps its own index because removing a grid point shifts the later entries of
			// rData back by one.
			if (counts[index] == 0) {
				rData.remove(rData.get(i));
				i--;
				index++;
			} else {
				rData.get(i).y /= (double) counts[index];
				index++;
			}
		}
		rData.setName("Averaged Data"); 
		return rData;
	}

	public static double getResolution(GraphData data) {
		if(data==null)
			return 0d;
		// Sorts the caller's data in place, since the gaps are only meaningful when the points are
		// in x order.
		data.sort();
		double res = 1e90;
		for (int i = 1; i < data.size(); i++) {
			GraphPoint p1 = data.get(i-1);
			GraphPoint p2 = data.get(i); 
			if (p2.x > p1.x)
				res = Math.min(res, p2.x - p1.x);
		}
		return res;
	}
}
