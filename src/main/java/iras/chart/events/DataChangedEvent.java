/*
 * Carries notice that a data set changed: fireEvent stores the data, a status code and a payload,
 * then calls the inherited update(), whose per-listener override calls dataChanged with this
 * event.
 */
package iras.chart.events;

import iras.chart.data.ChartData;
import iras.events.Event;

public class DataChangedEvent extends Event<DataChangedListener> {

	public final static int GENERAL = 0;
	public final static int PARAMETERS_CHANGED = 1;
	
	private ChartData data = null;
	private int status = -1;
	private Object object = null;
	
	public void fireEvent(ChartData data, int status, Object object){
		this.data = data;
		this.status = status;
		this.object = object;
		update();
	}
	
	public ChartData getData() {
		return data;
	}
	
	public int getStatus() {
		return status;
	}
	
	public Object getObject() {
		return object;
	}
	
	@Override
	protected void update(DataChangedListener l) {
		l.dataChanged(this);
	}
}
