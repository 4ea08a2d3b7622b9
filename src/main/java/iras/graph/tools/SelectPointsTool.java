/*
 * Selects graph points inside a dragged rectangle. A press registers the tool as a paint listener
 * on the graph. The release converts the bounds to a value Range, runs a SelectPointsCommand, and
 * unregisters the listener.
 */
package iras.graph.tools;

import iras.graph.Graph;
import iras.graph.commands.SelectPointsCommand;
import iras.keyboards.Keyboard;
import iras.misc.Range;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

//=============================================================================
public
class SelectPointsTool
extends GraphSelectionTool
{
	private Range vRange;
	
	//-------------------------------------------------------------------------
	public SelectPointsTool()
	{
		setColor( Color.GREEN );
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
	    SelectPointsCommand	command;
	    
		if( (graph = getGraph( evt )) == null )
			return;
		
		rect = getBounds();
		// Stored in a field, so the last selected range stays available after release.
		vRange = getValueRange( graph, rect );

		command = new SelectPointsCommand();
		command.setGraph( graph );
		command.setRange( vRange );
		// The selection is exclusive unless the platform menu-shortcut key is held.
		command.setExclusive( !Keyboard.isMenuShortcutKeyDown( evt ) );
		command.execute();
		
		// Balances the addPaintListener call made in leftMousePressed.
		graph.removePaintListener( this );
		
		super.leftMouseReleased( evt );
	}
}
