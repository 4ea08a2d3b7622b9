/*
 * Carries notice that a chart changed: fireEvent records the chart, one of the status codes below
 * and an optional payload, then calls the inherited update(), and the per-listener override passes
 * this same event to plotChanged.
 */
package iras.chart.events;

import iras.chart.Chart;
import iras.events.Event;

public class ChartChangedEvent extends Event<ChartChangedListener> {

	public final static int DATAADDED = 0;
	public final static int DATAREMOVED = 1;
	public final static int RANGEALTERED = 2;
	public final static int PARAMETERSCHANGED = 3;
	public final static int DATAALTERED = 4;
	
	private Chart plot = null;
	private int status = -1;
	private Object object = null;
	
	/**
	 * The fields are overwritten on each call, so a listener sees only the values of the latest
	 * fire.
	 */
	public void fireEvent(Chart plot, int status, Object object){
		this.plot = plot;
		this.status = status;
		this.object = object;
		update();
	}
	
	public Chart getPlot() {
		return plot;
	}
	
	public int getStatus() {
		return status;
	}
	
	public Object getObject() {
		return object;
	}
	
	@Override
	protected void update(ChartChangedListener l) {
		l.plotChanged(this);
	}
	
}
