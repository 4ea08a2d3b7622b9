/*
 * Holds a list of chart data series and one parameters object, and relays changes from both to its
 * own listeners as chart-changed events. Adding or removing a series registers or unregisters this
 * chart as that series' listener and fires DATAADDED or DATAREMOVED; series and parameter changes
 * are re-fired as DATAALTERED and PARAMETERSCHANGED. autoRange fits the parameters' min and max to
 * the combined ranges of the visible series. Because the event object is transient, readResolve
 * must rebuild it and re-register the listeners after deserialization.
 */
package iras.chart;

import iras.chart.data.ChartData;
import iras.chart.events.ChartChangedEvent;
import iras.chart.events.ChartChangedListener;
import iras.chart.events.DataChangedEvent;
import iras.chart.events.DataChangedListener;
import iras.chart.parameters.ChartParameters;
import iras.events.ParametersChangedEvent;
import iras.events.ParametersChangedListener;
import iras.misc.Range;

import java.awt.geom.Point2D;
import java.io.Serializable;
import java.util.ArrayList;

public class Chart implements Serializable, DataChangedListener, ParametersChangedListener {
	private static final long serialVersionUID = 1L;
	
	private ArrayList<ChartData> data;
	private ChartParameters parameters = null;
	
	private transient ChartChangedEvent evt;
	
	public Chart() {
		initialize();
	}
	
	private void initialize() {
		data = new ArrayList<ChartData>();
		
		parameters = new ChartParameters();
		
		evt = new ChartChangedEvent();
		
		parameters.addChangedListener(this);
		
	}
	
	/**
	 * Detaches from every series, empties the list, and drops all listeners on both the parameters
	 * and the event object.
	 */
	public void dispose() {
		for (int i = 0; i < data.size(); i++) {
			data.get(i).removeChangedListener(this);
		}
		data.clear();
		getParameters().removeAllListeners();
		evt.removeAllListeners();
		
	}
	
	public void addChangedListener(ChartChangedListener l) {
		evt.addEventListener(l);
	}
	
	public void removeChangedListener(ChartChangedListener l) {
		evt.removeEventListener(l);
	}
	
	public void addData(ChartData data) {
		
		// A series already in the list is ignored, so it is never listed or registered twice.
		if (this.data.contains(data)) return;
		
		this.data.add(data);
		
		// The new series is marked selected before the DATAADDED event goes out.
		data.getParameters().setSelected(true);
		
		data.addChangedListener(this);
		evt.fireEvent(this, ChartChangedEvent.DATAADDED, data);
	}
	
	public void removeData(ChartData data) {
		this.data.remove(data);
		data.removeChangedListener(this);
		evt.fireEvent(this, ChartChangedEvent.DATAREMOVED, data);
	}
	
	public void autoRange() {
		
		double minX = Double.POSITIVE_INFINITY;
		double minY = Double.POSITIVE_INFINITY;
		double maxX = Double.NEGATIVE_INFINITY;
		double maxY = Double.NEGATIVE_INFINITY;
		
		// Stays false when every series has no range or is hidden; the method then returns and
		// leaves the parameters untouched.
		boolean valid = false;
		for (int i = 0; i < data.size(); i++) {
			
			ChartData item = data.get(i);
			Range range = item.getRange();
			
			if (range == null || !item.getParameters().isVisible()) continue;
			
			valid = true;
			
			minX = Math.min(minX, range.xMin());
			maxX = Math.max(maxX, range.xMax());
			minY = Math.min(minY, range.yMin());
			maxY = Math.max(maxY, range.yMax());
		}
		
		if (!valid) 
			return;
		
		// Pads each side by 10% of the span: x data from 0 to 4 gives an offset of 0.4 and an axis
		// from -0.4 to 4.4.
		double xOffset = (maxX-minX)*0.1; //offset for displaying ect
		double yOffset = (maxY-minY)*0.1;
		
		// A zero span would give an empty axis, so the pad falls back to 10% of the value (all x
		// at 5 gives 4.5 to 5.5), or to 1 when the value is 0 (giving -1 to 1).
		if (xOffset == 0) {
			if (maxX != 0) xOffset = Math.abs(maxX)*0.1;
			else xOffset = 1;
		}
		if (yOffset == 0) {
			if (maxY != 0) yOffset = Math.abs(maxY)*0.1;
			else yOffset = 1;
		}
		
		Point2D min = getParameters().getMin();
		Point2D max = getParameters().getMax();
		
		// A locked axis keeps its current min and max; only the other coordinate of each point is
		// rewritten.
		if (!getParameters().isLockX()) {
			min.setLocation(minX-xOffset, min.getY());
			max.setLocation(maxX+xOffset, max.getY());
		}
	
		if (!getParameters().isLockY()) {
			min.setLocation(min.getX(), minY-yOffset);
			max.setLocation(max.getX(), maxY+yOffset);
		}
		
		getParameters().setRange( min.getX(), min.getY(), max.getX(), max.getY());
		getParameters().update();
		
	}
	
	public void clear() {
		// Always removes index 0 through removeData, so each series is unregistered and announced
		// while the list shrinks on every pass.
		while(data.size() > 0) {
			removeData(data.get(0));
		}
	}
	
	public ChartData getData(String name) {
		for (int i = 0; i < data.size(); i++) {
			// Returns the first series whose name matches, or null when none does.
			if (data.get(i).getParameters().getName().equals(name)) {
				return data.get(i);
			}
		}
		return null;
	}

	@Override
	public void parametersChanged(ParametersChangedEvent evt) {
		this.evt.fireEvent(this, ChartChangedEvent.PARAMETERSCHANGED, evt.getParameters());
		
	}

	@Override
	public void dataChanged(DataChangedEvent evt) {
		this.evt.fireEvent(this, ChartChangedEvent.DATAALTERED, evt.getData());
	}

	/**
	 * Serialization hook: evt is transient and so is null after reading, which means the chart
	 * would fire nothing and its series and parameters would not reach it until these
	 * registrations are redone.
	 */
	public Object readResolve() {
		//create a new evt handler
		evt = new ChartChangedEvent();
		//Register parameter listener
		parameters.addChangedListener(this);
		//Register listeners to data
		for (int i = 0; i < data.size(); i++) {
			data.get(i).addChangedListener(this);
		}
		
		return this;
	}

	/**
	 * @return the data
	 */
	public ArrayList<ChartData> getData() {
		return data;
	}

	/**
	 * @return the parameters
	 */
	public ChartParameters getParameters() {
		return parameters;
	}

	/**
	 * @param param the parameters to set
	 */
	public void setParameters(ChartParameters param) {
		// Moves this chart's listener registration from the old parameters to the new one; null is
		// allowed on either side.
		if (parameters != null)
			parameters.removeChangedListener(this);
		parameters = param;
		if (parameters != null)
			parameters.addChangedListener(this);
	}

	
}
