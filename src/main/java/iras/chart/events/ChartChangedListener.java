/*
 * Callback through which chart-change events reach their receivers.
 */
package iras.chart.events;

import java.util.EventListener;

public interface ChartChangedListener extends EventListener{

	public void plotChanged(ChartChangedEvent e);
	
}
