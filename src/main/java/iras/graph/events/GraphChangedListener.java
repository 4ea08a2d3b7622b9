package iras.graph.events;

import java.util.EventListener;

/**
 * A GraphChangedListener listens for GraphChangedEvent 
 * aquired with a Graph (range changed, data added, etc...).
 *
 */
public interface GraphChangedListener extends EventListener 
{
   /**
    * Called when a Graph receives a GraphChangedEvent
    * @param i GraphChangedEvent received by Graph
    */
   void graphChanged( GraphChangedEvent i );
 
};
