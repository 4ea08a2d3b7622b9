package iras.graph.painters;

import iras.events.ComponentPaintedEvent;
import iras.events.ComponentPaintedListener;
import iras.graph.Graph;

import java.awt.Graphics;

/**
 * The GraphPainter class allows you to set
 * up arbitrary draw methods for an instance of a Graph.
 * It is a degenerate implementation of the ComponentPaintedListener
 * interface.
 *
 */

public abstract class GraphPainter implements ComponentPaintedListener 
{
	/**
	 * Construct a new GraphPainter object
	 * @param g Graph to set up GraphPainter for
	 */
    public GraphPainter(Graph g)
    {
        // Registers itself in the constructor, so creating the painter attaches it; g must not be
        // null.
        g.addPaintListener(this);
    }  
    
    /**
     * abstract method for painting extra information 
     * about a Graph to Graphics object
     * @param graph Graph to paint
     * @param g Graphics object to paint to
     */
    protected abstract void draw(Graph graph, Graphics g);
    
    /**
     * Calls {@link GraphPainter#draw(Graph, Graphics)}
     * when notified
     * @param e Event containing Graph and Graphics to paint to
     */
    public void componentPainted(ComponentPaintedEvent e)
    {
        // The cast assumes the painted component is a Graph, which holds when registered through
        // the constructor.
        draw( (Graph) e.getComponent(), e.getGraphics() );
    }
    
 }
