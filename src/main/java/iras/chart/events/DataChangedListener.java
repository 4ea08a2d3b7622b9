/*
 * Callback through which data-change events reach their receivers.
 */
package iras.chart.events;

import java.util.EventListener;

public interface DataChangedListener extends EventListener{

	public void dataChanged(DataChangedEvent e);
	
}
