package iras.chart.commands;

import iras.chart.Chart;
import iras.chart.data.ChartData;
import iras.chart.data.PointData;
import iras.misc.Range;

import java.awt.geom.Point2D;
import java.util.ArrayList;

/**
 * Selects or deselects the points of the data within the
 * range.
 */
public class SelectPointsCommand extends ChartCommand {
	private static final long serialVersionUID = 1L;

	public SelectPointsCommand() {
		this.initialize();
	}
	
	private void initialize() { }
	
	@Override
	public void dispose() {
		super.dispose();
	}
	
	/**
	 * Selects the points in the rectangle range. If add is true,
	 * then points already selected stay selected.
	 */
	public void execute(Chart plot, Range range, boolean add) {
		if (plot == null || range == null)
			return;
		
		ArrayList<ChartData> dList = plot.getData();
		
		for (int i=0; i<dList.size(); i++) {
			this.execute(dList.get(i), range, add);
		}
	}
	
	/**
	 * Data sets that are hidden or not point type are left untouched.
	 */
	private void execute(ChartData data, Range range, boolean add) {
		if (! data.getParameters().isVisible())
			return;

		if (! (data instanceof PointData))
			return;
		
		PointData pData = (PointData) data;
		ArrayList<Point2D> points = pData.getDrawablePoints();
		// Indices follow getDrawablePoints, and selectPoint uses the same index.
		for (int i=0; i<points.size(); i++) {
			Point2D p = points.get(i);
			
			// Points in range are selected only when the data set itself is selected; otherwise
			// they are handled like points out of range.
			if (range.inRange(p.getX(), p.getY()) && data.getParameters().isSelected())
				pData.selectPoint(i, true);
			else {
				if (! add)
					pData.selectPoint(i, false);
			}
		}
		
		pData.fireChangedEvent();
	}
}
