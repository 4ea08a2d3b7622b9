package iras.graph.events;

import java.util.EventListener;

/**
 * Listens for GraphDataChangedEvent's (data added, removed, changed, etc...).
 *
 */
public interface GraphDataChangedListener extends EventListener 
{

	/**
	 * Method called when a GraphDataChangedEvent occurs
	 * @param d GraphDataChangedEven
	 */
	void graphDataChanged(GraphDataChangedEvent d);
}
