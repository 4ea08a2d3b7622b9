/*
 * Base for rectangle-selection tools on a Graph. It resolves the Graph from the event source and
 * converts a pixel rectangle into a value-space Range for subclasses. It also computes the
 * value-space movement since the previous event and maps the middle button to undo.
 * SelectPointsTool and ZoomTool build on the bounds that SelectionTool provides.
 */
package iras.graph.tools;

import iras.commands.CompoundCommand;
import iras.graph.Graph;
import iras.misc.Range;
import iras.tools.SelectionTool;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.vecmath.Point2d;

//=============================================================================
public abstract class GraphSelectionTool extends SelectionTool
{
	private CompoundCommand cCommand;

	//-------------------------------------------------------------------------
	protected Graph getGraph( MouseEvent evt )
	{
		// Events from any other component yield null, and every handler here returns early in that
		// case.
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

		// A middle press steps back through the graph's own undo stack, where GraphTool would
		// start a pan instead.
		graph.getUndoStack().undo();
	}

	//-------------------------------------------------------------------------
	public JPanel createPanel()
	{
		return new JPanel();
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
	    Point 		cPoint, oPoint;

		if( (graph = getGraph( evt )) == null )
			return new Point2d(0,0);

		cPoint = evt.getPoint();
		// getOldEvent is inherited. Both points are converted to value coordinates before
		// subtracting, so the offset follows the current zoom. If the previous point maps to (2,
		// 5) and the current one to (3, 4), the offset is (1, -1).
		oPoint = getOldEvent().getPoint();

		p2 = graph.pixelToValue( new Point2d(cPoint.x,cPoint.y) );
		p1 = graph.pixelToValue( new Point2d(oPoint.x,oPoint.y) );

		offset = new Point2d();
		offset.x = p2.x - p1.x;
		offset.y = p2.y - p1.y;

		return offset;
	}

	//-------------------------------------------------------------------------
	protected Range getValueRange( Graph graph, Rectangle rect )
	{
		Range range = new Range();
		Point2d v1,v2,min,max;

		// With no graph, the Range is returned just as constructed.
		if( graph == null )
			return range;

		v1 = graph.pixelToValue( new Point2d(rect.x, rect.y) );
		v2 = graph.pixelToValue( new Point2d(rect.x + rect.width,rect.y + rect.height) );

		min = new Point2d();
		max = new Point2d();
		// Corners are sorted per axis so that min stays below max, whichever way pixelToValue
		// orients each axis.
		min.x = Math.min(v1.x,v2.x);
		min.y = Math.min(v1.y,v2.y);
		max.x = Math.max(v1.x,v2.x);
		max.y = Math.max(v1.y,v2.y);

		range.set(min,max);

		return range;
	}
}
