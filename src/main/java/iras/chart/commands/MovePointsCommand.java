/*
 * Moves the selected points of point data sets, or one of their control points, by dx and dy. The
 * chart-level execute runs the data-level one on each point data set and then fires that set's
 * change event. The data-level execute fires none itself.
 */
package iras.chart.commands;

import iras.chart.Chart;
import iras.chart.data.ChartData;
import iras.chart.data.PointData;

import java.awt.geom.Point2D;
import java.util.ArrayList;

import javax.vecmath.Point2d;

/**
 * Command to translate the selected points of data
 * or their control points.
 */
public class MovePointsCommand extends ChartCommand {
	private static final long serialVersionUID = 1L;

	public MovePointsCommand() {
		this.initialize();
	}
	
	private void initialize() { }
	
	@Override
	public void dispose() {
		super.dispose();
	}
	
	public void execute(Chart plot, double dx, double dy, int control) {
		if (plot == null)
			return;
		
		ArrayList<ChartData> dataList = plot.getData();
		
		for (int i=0; i<dataList.size(); i++) {
			ChartData data = dataList.get(i);
			
			if (data instanceof PointData) {
				this.execute((PointData) data, dx, dy, control);
				data.fireChangedEvent();
			}
		}
	}
	
	public void execute(PointData data, double dx, double dy, int control) {
		if (data == null)
			return;
		
		for (int i=0; i<data.size(); i++) {
			Point2D point = data.getPoint(i);
			if (data.isPointSelected(i)) {
				// A negative control moves the point itself. 0 moves the first control point and 1
				// the second. Other values write both control points back unchanged.
				if (control < 0) {
					// Move the points
					double x = point.getX();
					double y = point.getY();
					
					data.setPoint(i, x + dx, y + dy);
				}
				else {
					// Move the control points
					Point2d c1 = new Point2d();
					Point2d c2 = new Point2d();
					
					data.getControlPoints(i, c1, c2);
					
					if (control == 0)
						c1.set(c1.getX() + dx, c1.getY() + dy);
					
					if (control == 1)
						c2.set(c2.getX() + dx, c2.getY() + dy);
					
					data.setControlPoints(i, c1, c2);
				}
			}
		}
	}
}
