/*
 * Pans the graph with the left button, using the same steps as GraphTool's middle-button pan. A
 * press opens a CompoundCommand on the undo stack, and each drag executes a PanGraphCommand and
 * adds it.
 */
package iras.graph.tools;

import iras.commands.CompoundCommand;
import iras.graph.Graph;
import iras.graph.commands.PanGraphCommand;

import java.awt.event.MouseEvent;

import javax.vecmath.Point2d;

//=============================================================================
public
class PanTool
extends GraphTool
{
	private CompoundCommand cCommand;
	
	//-------------------------------------------------------------------------
	public PanTool()
	{
		// Left null until a press, so leftMousePressed must run before leftMouseDragged.
		cCommand = null;
	}
	
	//-------------------------------------------------------------------------
	public void leftMousePressed( MouseEvent evt )
	{
		Graph	graph;
		
		if( (graph = getGraph( evt )) == null )
			return;
		
		cCommand = new CompoundCommand( graph.getUndoStack() );
	}
	
	//-------------------------------------------------------------------------
	public void leftMouseDragged( MouseEvent evt )
	{
	    Graph			graph;
	    Point2d			offset;
	    PanGraphCommand 	command;
	    
		if( (graph = getGraph( evt )) == null )
			return;
		
		offset = getValueOffset( evt );
		// The view moves opposite to the pointer's value-space displacement.
		offset.scale( -1 );
		
		// Pan the graph
		command = new PanGraphCommand();
		command.setGraph( graph );
		command.setOffset( offset );
		command.execute();
		cCommand.addCommand( command );
	}
}
