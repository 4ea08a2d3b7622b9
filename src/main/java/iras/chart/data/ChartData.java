/*
 * Base for chart data. It owns a DataParameters object and a list of DataChangedListeners, and it
 * listens to its own parameters so their changes reach the same listeners as PARAMETERS_CHANGED
 * events, beside the GENERAL events fired by fireChangedEvent. The event list is transient, so
 * readResolve rebuilds it and re-registers with the parameters after deserialization; ImageData's
 * override calls it first.
 */
package iras.chart.data;

import iras.chart.events.DataChangedEvent;
import iras.chart.events.DataChangedListener;
import iras.chart.parameters.DataParameters;
import iras.events.ParametersChangedEvent;
import iras.events.ParametersChangedListener;
import iras.misc.Range;

import java.io.Serializable;
import java.util.ArrayList;

public abstract class ChartData implements Serializable, ParametersChangedListener {

	private static final long serialVersionUID = 1L;

	private DataParameters parameters = null;
	protected transient DataChangedEvent evt;

	public ChartData() {
		initialize();
	}
	
	public ChartData(String name) {
		// this() runs first so that parameters exists before setName.
		this();
		parameters.setName(name);
	}

	private void initialize() {
		this.parameters = new DataParameters();
		this.evt = new DataChangedEvent();

		this.parameters.addChangedListener(this);
	}

	public void dispose() {
		this.evt.removeAllListeners();
	}

	public void addChangedListener(DataChangedListener l) {
		this.evt.addEventListener(l);
	}
	
	public void removeChangedListener(DataChangedListener l) {
		this.evt.removeEventListener(l);
	}

	public abstract Range getRange();
	
	public String toString() {
		return this.parameters.getName()+" ["+getType()+"]";
	}
	
	protected abstract String getType();
	
	/**
	 * Returns one empty-named instance of each of the three data types; toString on these gives,
	 * for example, " [Image]".
	 */
	public static ArrayList<ChartData> getTypes() {
		ArrayList<ChartData> list = new ArrayList<ChartData>();
		
		list.add(new PointData(""));
		list.add(new AnalyticFunctionData(""));
		list.add(new ImageData(""));
		
		return list;
	}
	
	public void fireChangedEvent() {
		// 0: the data itself changed
		this.evt.fireEvent(this, DataChangedEvent.GENERAL, null);
	}
	
	public void parametersChanged(ParametersChangedEvent evt) {
		// 1: the data parameters changed
		this.evt.fireEvent(this, DataChangedEvent.PARAMETERS_CHANGED, evt.getParameters());
	}
	
	public Object readResolve() {
		this.evt = new DataChangedEvent();
		this.parameters.addChangedListener(this);
		
		return this;
	}

	public DataParameters getParameters() {
		return parameters;
	}
}
