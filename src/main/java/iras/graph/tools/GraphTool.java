/*
 * Base for mouse tools on a Graph that gives every subclass middle-button panning and wheel
 * zooming. A middle press opens a CompoundCommand on the graph's undo stack. Each middle drag then
 * executes a PanGraphCommand and adds it, so press must come before drag. Offsets come from
 * getValueOffset, which compares the current event with the previous one in value coordinates.
 */
package iras.graph.tools;

import iras.commands.CompoundCommand;
import iras.graph.Graph;
import iras.graph.commands.PanGraphCommand;
import iras.graph.commands.ZoomGraphCommand;
import iras.tools.Tool;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

import javax.swing.JPanel;
import javax.vecmath.Point2d;

//=============================================================================
public abstract
class GraphTool
extends Tool
{
	/**
	 * Private to this class, so it only collects middle-button pans; subclasses keep their own
	 * field of the same name for left-button gestures.
	 */
	private CompoundCommand cCommand;
	
	//-------------------------------------------------------------------------
	protected Graph getGraph( MouseEvent evt )
	{
		if( !( evt.getSource() instanceof Graph) )
			return null;
		
		return (Graph)evt.getSource();
	}
	
	//-------------------------------------------------------------------------
	public void middleMousePressed( MouseEvent evt )
	{
	    Graph	graph;
	    
		if( (graph = getGraph( evt )) == null )
			return;
		
		// Each press starts a new compound, so one middle-button drag forms one group of pan
		// steps.
		cCommand = new CompoundCommand( graph.getUndoStack() );
	}
	
	//-------------------------------------------------------------------------
	public void middleMouseDragged( MouseEvent evt )
	{
	    Graph			graph;
	    Point2d			offset;
	    PanGraphCommand 	command;
	    
		if( (graph = getGraph( evt )) == null )
			return;
	
		offset = getValueOffset( evt );
		// The view shifts by minus the pointer's value-space movement: for a drag of (1, -1) in
		// values, the pan offset is (-1, 1).
		offset.scale( -1 );
		
		// Pan the graph
		command = new PanGraphCommand();
		command.setGraph( graph );
		command.setOffset( offset );
		command.execute();
		cCommand.addCommand( command );
	}
	
	//-------------------------------------------------------------------------
	public void mouseWheelMoved( MouseWheelEvent e )
	{
	    Graph	graph;
	    int rotation;
	    Point2d scale;
	    Point mask;
	    ZoomGraphCommand command;
	    
		if( (graph = getGraph( e )) == null )
			return;
		
		// Zoom in or out by positive, negative or zero movement 
		rotation = e.getWheelRotation();
		// Positive rotation halves the factor, negative rotation doubles it, and zero leaves 1 on
		// both axes.
		scale = new Point2d(1,1);
		mask = getMask( e );
		
		// rotation could be positive, negative or zero
		if(rotation>0)
			scale.set(0.5,0.5);
		else if(rotation<0)
			scale.set(2,2);
		
		// getMask's components multiply the factors, and a zeroed factor is then replaced by 1,
		// with x checked first. With mask (1, 0) and positive rotation, (0.5, 0.5) becomes (0.5,
		// 0) and then (0.5, 1), so only x zooms.
		scale.x *= mask.x;
		scale.y *= mask.y;
		if(scale.x == 0)
			scale.x = 1; // don't scale x axis
		else if(scale.y == 0)
			scale.y = 1; // don't scale y axis
		
		// Zoom the graph
		command = new ZoomGraphCommand();
		command.setGraph( graph );
		command.setFactor( scale.x, scale.y );
		// Wheel zooms are executed directly and are not added to cCommand.
		command.execute();
	}
	
	//-------------------------------------------------------------------------
	//! \brief This gets the value to panel position offset between two points
	//! \param evt mouse event
	//! \return offset in value coordinates
	protected Point2d getValueOffset( MouseEvent evt )
	{
	    Graph			graph;
	    Point2d			p1, p2;
	    Point2d 		offset;
	    Point		cPoint, oPoint;
	    
		if( (graph = getGraph( evt )) == null )
			return new Point2d(0,0);
		
		cPoint = evt.getPoint();
		// getOldEvent is inherited from Tool; the result is the current position minus the
		// previous one, in value units.
		oPoint = getOldEvent().getPoint();
		
		p2 = graph.pixelToValue( new Point2d(cPoint.x,cPoint.y) );
		p1 = graph.pixelToValue( new Point2d(oPoint.x,oPoint.y) );
		
		offset = new Point2d();
		offset.x = p2.x - p1.x;
		offset.y = p2.y - p1.y;

		return offset;
	}
	
	//-------------------------------------------------------------------------
	public JPanel createPanel()
	{
		return new JPanel();
	}
}
