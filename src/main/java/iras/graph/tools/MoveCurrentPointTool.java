/*
 * Drags a single graph point. A left press picks the point at the cursor through graph.getPoint
 * and opens a CompoundCommand on the undo stack. Each left drag shifts just that point by the
 * masked value-space movement and adds the step to the compound.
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

//! \brief Moves current point
//=============================================================================
public class MoveCurrentPointTool extends GraphTool
{
	/**
	 * Separate from GraphTool's private cCommand; this one holds left-button moves.
	 */
	private CompoundCommand cCommand;
	/**
	 * Set by each left press; while it is null, leftMouseDragged returns early.
	 */
	private GraphPoint point;
	
	//-------------------------------------------------------------------------
	public MoveCurrentPointTool()
	{
		// A compound without an undo stack stands in until the first press replaces it.
		cCommand = new CompoundCommand();
		point = null;
	}

	//-------------------------------------------------------------------------
	public void leftMousePressed( MouseEvent evt )
	{
		Graph	graph;
		
		if( (graph = getGraph( evt )) == null )
			return;
		
		point = graph.getPoint( evt.getPoint() );
		cCommand = new CompoundCommand( graph.getUndoStack() );
	}

	//-------------------------------------------------------------------------
	public void leftMouseDragged( MouseEvent evt )
	{
		Point2d			offset;
		ShiftPointsCommand 	command;
		ArrayList<GraphPoint>			pList;
		Graph	graph;
		Point mask;
		
		if( (graph = getGraph( evt )) == null || point == null  )
			return;
	
		// Check for key masks..
		offset = getValueOffset( evt );
		mask = getMask( evt );
		// A zero mask component pins that axis: an offset of (0.3, -0.2) with mask (1, 0) moves
		// the point only in x.
		offset.x *= mask.x;
		offset.y *= mask.y;
				
		// ShiftPointsCommand takes a list, so the single point is wrapped in one.
		pList =  new ArrayList<GraphPoint>();
		pList.add( point );
		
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
