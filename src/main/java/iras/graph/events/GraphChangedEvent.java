package iras.graph.events;

import iras.events.Event;
import iras.graph.Graph;

/**
 * A GraphChangedEvent is fired every time a Graph or it's data is changed
 * (range, graph data added, data removed, graph parameters changed, etc).
 *
 */
public class GraphChangedEvent extends Event<GraphChangedListener>
{
	/**
	 * The source of this event
	 */
	private Graph graph;
	
	/**
	 * Additional data about status of this event
	 */
	private int status;
	
	/**
	 * Can be set to any object of consequence
	 */
	private Object object;
	
	/**
	 * Status denoting a DATAADDED event
	 */
	public final static int DATAADDED = 0;
	
	/**
	 * Status denoting a DATAREMOVED event
	 */
	public final static int DATAREMOVED = 1;
	
	/**
	 * Status denoting a RANGEALTERED event
	 */
	public final static int RANGEALTERED = 2;
	
	/**
	 * Status denoting a PARAMETERSADDED event
	 */
	public final static int PARAMETERSADDED = 3;
	
	/**
	 * Status denoting a DATAALTERED event
	 */
	public final static int DATAALTERED = 4;
	
	/**
	 * Constructor for objects that implement the graph changed event
	 */
	public GraphChangedEvent()
	{
        // The status starts at -1, a value matching none of the status constants, so a listener
        // reading it before any fire can tell no change has been reported.
        super();
        graph = null;
        status = -1;
        object = null;
	}
	
	/**
	 * Fire the GraphChangedEvent
	 * @param s Graph that is source of event
	 * @param i status of event
	 * @param o Object associated with event
	 */
	public void fireEvent(Graph s, int i, Object o)
	{
		// The fields are overwritten before update() so listeners read this call's values; the
		// same event object is reused for every fire, so the values from one fire are replaced by
		// the next.
		graph = s;
		status = i;
		object = o;
		update();
	}
	
	/**
	 * Retrieve Graph that aquired this GraphChangedEvent
	 * @return Graph that aquired this GraphChangedEvent
	 */
	public Graph 	getGraph()
	{
		return graph;
	}
	
	/**
	 * Retrieve the status of this GraphChangedEvent
	 * @return status of this GraphChangedEvent
	 */
	public int getStatus()
	{
		return status;
	}
	
	/**
	 * Retrieve any object associated with this GraphChangedEvent
	 * @return Object associated with this GraphChangedEvent
	 */
	public Object getObject()
	{
		return object;
	}
	
	
protected
	void update(GraphChangedListener i)
	{
		// Called once per registered listener; each one receives this same instance, not a copy.
		i.graphChanged(this);
	}
   
};
