/*
 * Zooms the graph to a dragged rectangle. A press registers the tool as a paint listener. The
 * release hands the pixel bounds to a ZoomGraphCommand built with the graph's undo stack, then
 * unregisters the listener.
 */
package iras.graph.tools;

import iras.graph.Graph;
import iras.graph.commands.ZoomGraphCommand;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

//=============================================================================
public
class ZoomTool
extends GraphSelectionTool
{
	//-------------------------------------------------------------------------
	public ZoomTool()
	{
		setColor( Color.BLUE );
	}
	
	//-------------------------------------------------------------------------
	public void leftMousePressed( MouseEvent evt )
	{
		Graph	graph;
		
		if( (graph = getGraph( evt )) == null )
			return;
		
		graph.addPaintListener( this );
		
		super.leftMousePressed( evt );
	}
	
	//-------------------------------------------------------------------------
	public void leftMouseReleased( MouseEvent evt )
	{
	    Graph			graph;
	    Rectangle 		rect;
	    ZoomGraphCommand	command;
	    
		if( (graph = getGraph( evt )) == null )
			return;
		
		rect = getBounds();
		
		// Zoom the graph
		command = new ZoomGraphCommand( graph.getUndoStack() );
		command.setGraph( graph );
		// The rectangle is passed in pixel coordinates, without the value conversion
		// SelectPointsTool applies.
		command.setRange( rect );
		command.execute();
		
		graph.removePaintListener( this );
		
		super.leftMouseReleased( evt );
	}
}
