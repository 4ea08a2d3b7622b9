/*
 * On each left drag, moves every selected point of the graph's primary data by the pointer's
 * masked value-space movement. The ShiftPointsCommands are collected in a CompoundCommand opened
 * at the press.
 */
package iras.graph.tools;

import iras.commands.CompoundCommand;
import iras.graph.Graph;
import iras.graph.commands.ShiftPointsCommand;
import iras.graph.data.GraphPoint;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.vecmath.Point2d;

//=============================================================================
public
class MovePointsTool
extends GraphTool
{
	/**
	 * Holds left-button moves, separate from the GraphTool field used for middle-button panning.
	 */
	private CompoundCommand cCommand;
			
	//-------------------------------------------------------------------------
	public MovePointsTool()
	{
		// Stands in, with no undo stack, until the first press replaces it.
		cCommand = new CompoundCommand();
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
	    Point2d			offset;
	    ShiftPointsCommand 	command;
	    ArrayList<GraphPoint>			pList;
	    Graph			graph;
	    Point 		mask;
	    
		if( (graph = getGraph( evt )) == null )
			return;
		
		offset = getValueOffset( evt );
		mask = getMask( evt );
		// A zero mask component keeps the points fixed on that axis.
		offset.x *= mask.x;
		offset.y *= mask.y;
		
		// The selection is read again on every drag event, so each step moves whatever is selected
		// at that moment.
		pList = graph.getPrimaryData().getSelectedPoints();
		
		command = new ShiftPointsCommand();
		command.setOffset( offset );
		command.setGraph( graph );
		command.setPoints( pList );
		command.execute();
		cCommand.addCommand( command );
		graph.repaint();
	}
	//-------------------------------------------------------------------------
	
}
