package iras.chart.commands;

import iras.chart.Chart;
import iras.chart.data.ChartData;
import iras.chart.data.PointData;

import java.util.ArrayList;

/**
 * Command to remove the selected points of the
 * visible point data of a chart.
 */
public class RemovePointsCommand extends ChartCommand {
	private static final long serialVersionUID = 1L;

	public RemovePointsCommand() {
		this.initialize();
	}
	
	private void initialize() { }
	
	@Override
	public void dispose() {
		super.dispose();
	}
	
	public void execute(Chart plot) {
		if (plot == null)
			return;
		
		ArrayList<ChartData> dataList = plot.getData();
		
		// Each visible point data loses its own selected points. Hidden data and non-point data
		// are left untouched.
		for (int i=0; i<dataList.size(); i++) {
			ChartData data = dataList.get(i);
			
			if (data instanceof PointData && data.getParameters().isVisible())
				this.execute((PointData) data);
		}
	}
	
	/**
	 * Removes all selected points of the data at once and sends one change event.
	 */
	public void execute(PointData data) {
		if (data == null)
			return;
		
		// The first pass counts the selected points so the index array is exactly sized. The
		// second pass fills it in ascending order.
		int num = 0;
		for (int i=0; i<data.size(); i++)
			if (data.isPointSelected(i))
				num++;
		// With nothing selected there is no removal and no change event.
		if (num == 0)
			return;
		
		int[] indices = new int[num];
		num = 0;
		for (int i=0; i<data.size(); i++)
			if (data.isPointSelected(i))
				indices[num++] = i;
		
		// All indices are collected before any removal, so removing points cannot shift points
		// that have not been checked yet.
		data.removePoints(indices);
		data.fireChangedEvent();
	}
}
