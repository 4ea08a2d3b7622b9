package iras.graph.events;

import iras.events.Event;
import iras.graph.data.GraphPoint;

/**
 * Event for when a point on a Graph is changed (added, 
 * removed, changed, etc...).
 *
 */
public class GraphPointChangedEvent extends Event<GraphPointChangedListener>
{
	
	/**
	 * GraphPoint that was changed for this event.
	 */
	private GraphPoint point = null;
	
    /**
     * Default Constructor
     */
    public GraphPointChangedEvent()
    {
        super();
    }
    
    /**
     * Fire an event to all listeners about a GraphPoint 
     * changed of a Graph.
     * @param p GraphPoint that changed
     */
    public void fireEvent(GraphPoint p)
    {
        // Unlike GraphDataChangedEvent, this fire has no isEnabled() check before storing the
        // point and notifying.
        point = p;
        update();
    }
    
    /**
     * Retrieve the GraphPoint associated
     * with this event.
     * @return GraphPoint that changed
     */
    public GraphPoint getPoint()
    {
    	return point;
    }
    
    
protected
    void update( GraphPointChangedListener i )
    {
    	// Each listener receives this shared instance; getPoint() reflects only the most recent
    	// fire.
    	i.graphPointChanged( this );
    }
 
};
