package iras.graph.keyboards;

import iras.commands.RedoCommand;
import iras.commands.UndoCommand;
import iras.graph.Graph;
import iras.keyboards.Keyboard;

import java.awt.event.KeyEvent;

import javax.vecmath.Point2d;

/**
 * A GraphKeyboard implements keyboard shortcuts for a Graph.
 *
 */
public class GraphKeyboard extends Keyboard
{
	
	public GraphKeyboard()
	{
		
	}
	
	/**
	 * Retrieve a Graph for a KeyEvent
	 * @param evt KeyEvent to retrieve Graph instance from
	 * @return Graph that was the source of KeyEvent, null otherwise
	 */
	public Graph getGraph(KeyEvent evt)
	{
		// Returns null for any source that is not a Graph, so every handler below can skip such
		// events.
		if (evt.getSource() instanceof Graph == false) { return null; }
		return (Graph) evt.getSource();
	}
	
	// See KeyboardHandler for details
	public void keyPressed(KeyEvent evt)
	{
		// The base handler runs first, so its own dispatch happens before the 'r' range reset.
		super.keyPressed(evt);
		Graph graph = getGraph(evt);
		
		if (graph == null) { return; }
		
		if (evt.getKeyChar() == 'r')
		{
			graph.resetRange();
		}

	}
	
	// See KeyboardHandler for details
	public void rightArrowPressed(KeyEvent e)
	{
		Graph graph = getGraph(e);
		
		if (graph == null) { return; }
		
		// getMinPoint and getMaxPoint return copies, so the shifted points have to be written back
		// through the setters.
		Point2d min = graph.getParameters().getMinPoint();
		Point2d max = graph.getParameters().getMaxPoint();
		
		// Pans by one tick interval: a range of -10..10 with 10 tickmarks moves by 2. A
		// numTickmarks of 0 gives an infinite offset.
		double offset = (max.x - min.x) / graph.getParameters().numTickmarks;

		max.x += offset;
		min.x += offset;
		
		// Locked axes are ignored by the setters, so the view moves only along unlocked
		// directions.
		graph.getParameters().setMinPoint(min);			
		graph.getParameters().setMaxPoint(max);
		// The setters alone fire nothing; update() notifies listeners of the new range.
		graph.getParameters().update();
	}
	
	// See KeyboardHandler for details
	public void leftArrowPressed(KeyEvent e)
	{
		Graph graph = getGraph(e);
		
		if (graph == null) { return; }
		
		Point2d min = graph.getParameters().getMinPoint();
		Point2d max = graph.getParameters().getMaxPoint();
		
		double offset = (max.x - min.x) / graph.getParameters().numTickmarks;

		max.x -= offset;
		min.x -= offset;
		
		graph.getParameters().setMinPoint(min);			
		graph.getParameters().setMaxPoint(max);
		graph.getParameters().update();
	}
	
	// See KeyboardHandler for details
	public void upArrowPressed(KeyEvent e)
	{
		Graph graph = getGraph(e);
		
		if (graph == null) { return; }
		
		Point2d min = graph.getParameters().getMinPoint();
		Point2d max = graph.getParameters().getMaxPoint();
		
		double offset = (max.y - min.y) / graph.getParameters().numTickmarks;

		max.y += offset;
		min.y += offset;
		
		graph.getParameters().setMinPoint(min);			
		graph.getParameters().setMaxPoint(max);
		graph.getParameters().update();
	}
	
	// See KeyboardHandler for details
	public void downArrowPressed(KeyEvent e)
	{
		Graph graph = getGraph(e);
		
		if (graph == null) { return; }
		
		Point2d min = graph.getParameters().getMinPoint();
		Point2d max = graph.getParameters().getMaxPoint();
		
		double offset = (max.y - min.y) / graph.getParameters().numTickmarks;

		max.y -= offset;
		min.y -= offset;
		
		graph.getParameters().setMinPoint(min);			
		graph.getParameters().setMaxPoint(max);
		graph.getParameters().update();
	}
	
	/**
	 * A simple zoom method for zooming in or out of graph.
	 * Holding SHIFT while pressing Z will zoom out instead 
	 * of in
	 * 
	 * @param e Event for zoom
	 */
	public void zKeyPressed(KeyEvent e)
	{		
		Graph graph = getGraph(e);
		
		if (graph == null) { return; }
		
		// Z passes 2 and Shift+Z passes 0.5 to graph.zoom.
		double factor = 2;
		
		if (e.isShiftDown())
		{
			factor = 0.5;
		}
				
		graph.zoom(factor);
		graph.repaint();
	}
	
	// See UndoHandler for details
	public void undo(KeyEvent e)
	{
		Graph graph = getGraph(e);
		
		if (graph == null) { return; }
		
		// Undo and redo share the graph's own stack, separate from any other stack such as
		// GraphZoomMouse's.
		new UndoCommand(graph.getUndoStack()).execute();	
		graph.repaint();
	}
	
	// See UndoHandler for details
	public void redo(KeyEvent e)
	{
		Graph graph = getGraph(e);
		
		if (graph == null) { return; }
		
		new RedoCommand(graph.getUndoStack()).execute();
		graph.repaint();
	}
	
}
