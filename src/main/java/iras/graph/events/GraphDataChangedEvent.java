package iras.graph.events;

import iras.events.Event;
import iras.graph.data.GraphData;

/**
 * A GraphDataChangedEvent is fired any time the data of a Graph
 * is altered (data added, removed, changed, etc...).
 *
 */
public class GraphDataChangedEvent extends Event<GraphDataChangedListener>
{
	
	/**
	 * Graph data associated with this GraphDataChangedEvent
	 */
	private GraphData data = null;
	
    /**
     * Default Constructor
     */
    public GraphDataChangedEvent()
    {
        super();
    }
    
    /**
     * Fire the event to all listeners
     * @param d GraphData associated with event
     */
    public void fireEvent( GraphData d)
    {    	
    	// When the event is disabled, the data field keeps its previous value and no listener is
    	// called.
    	if ( !isEnabled() ) { return; }
        data = d;
        update();
    }
  
    /**
     * Retrieve GraphData associated with event
     * @return GraphData associated with event
     */
    public GraphData getData()
    {
    	return data;
    }
    
    
protected
    void update( GraphDataChangedListener i )
    {
    	// Each listener receives this instance, so getData() returns the data of the latest fire.
    	i.graphDataChanged( this );
    }
};
