package iras.graph.events;

import java.util.EventListener;

/**
 * Listener for GraphPointChangedEvent events.
 *
 */
public interface GraphPointChangedListener extends EventListener 
{

	/**
	 * Method called when a GraphPointChangedEvent occurs
	 * 
	 * @param e GraphPointChangedEvent
	 */
	void graphPointChanged(GraphPointChangedEvent e);
}
