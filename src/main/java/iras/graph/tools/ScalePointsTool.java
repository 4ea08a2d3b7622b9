/*
 * Scales the selected points by a fixed 10% step per drag event, growing or shrinking each axis
 * according to the drag direction. Each step is a ScalePointsCommand added to a CompoundCommand
 * opened at the press.
 */
package iras.graph.tools;

import iras.commands.CompoundCommand;
import iras.graph.Graph;
import iras.graph.commands.ScalePointsCommand;
import iras.graph.data.GraphPoint;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.vecmath.Point2d;

//=============================================================================
public
class ScalePointsTool
extends GraphTool
{
	private CompoundCommand cCommand;
			
	//-------------------------------------------------------------------------
	public ScalePointsTool()
	{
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
	    Point		offset;
	    ScalePointsCommand 	command;
	    ArrayList<GraphPoint>			pList;
	    Graph			graph;
	    Point 		mask;
	    Point2d			scale;
	    
		if( (graph = getGraph( evt )) == null )
			return;
		
		// A pixel offset from the previous event rather than a value; only its sign is used.
		offset = getOffset( evt );
		mask = getMask( evt );
		// A zero mask component zeroes that offset, so the axis keeps factor 1.
		offset.x *= mask.x;
		offset.y *= mask.y;
		scale = new Point2d(1,1);
		
		// Grow or shrink by a fixed step depending on drag direction
		if(offset.x>0)
			scale.x = 1.1;
		else if(offset.x<0)
			scale.x = 0.9;
		
		// The y test is reversed because pixel y grows downward: dragging up grows and dragging
		// down shrinks. A drag of (4, -3) pixels gives scale (1.1, 1.1), and (0, 5) gives (1,
		// 0.9).
		if(offset.y<0)
			scale.y = 1.1;
		else if(offset.y>0)
			scale.y = 0.9;
		
		// The selection comes from graph.getSelectedPoints, not from the primary data as in
		// MovePointsTool.
		pList = graph.getSelectedPoints();
		
		command = new ScalePointsCommand();
		command.setScale( scale.x, scale.y );
		command.setGraph( graph );
		command.setPoints( pList );
		command.execute();
		cCommand.addCommand( command );
		graph.repaint();
	}
	//-------------------------------------------------------------------------
	
}
