package iras.graph.mouse;

import iras.graph.Graph;
import iras.graph.components.GraphPopupMenu;
import iras.graph.tools.MoveCurrentPointTool;
import iras.tools.ToolManager;

import java.awt.event.MouseEvent;

/**
 * This class defines all the mouse behavior used with an Graph instance.
 * It extends ToolManager, and utilizes its MouseAdapter functions for 
 * basic mouse behavior.
 */
public class GraphMouse extends ToolManager
{
	
	/**
	 * Menu to use for Graph instances
	 */
	private GraphPopupMenu menu = new GraphPopupMenu(this);
	 
	/**
	 * Construct a default GraphMouse instance.
	 * MoveCurrentPointTool is default selected tool.
	 */
	public GraphMouse()
	{
		// Selected at construction so a press does something before the user picks a tool.
		selectTool(MoveCurrentPointTool.class);				
	}
	
	/**
	 * Define a new Popup menu for GraphMouse
	 * @param p GraphPopupMenu to use for instances
	 */
	public void setPopupMenu(GraphPopupMenu p)
	{
		menu = p;
	}
	
	/**
	 * If the event retrieves from a Graph instance,
	 * then retrieves the Graph, otherwise returns null
	 * @param evt MouseEvent to retrieve Graph from
	 * @return Graph that generated MouseEvent
	 */
	public Graph getGraph(MouseEvent evt)
	{
		if (evt.getSource() instanceof Graph == false) { return null; }
		return (Graph) evt.getSource();
	}
	
	// See ToolManager for details
	public void mousePressed(MouseEvent evt)
	{		
		Graph graph = getGraph(evt);
		
		if (graph == null) { return; }	
		
		// Focus must move to the graph or the GraphKeyboard shortcuts receive no key events.
		graph.requestFocus(); // needed for keyboard activity
		// Events from sources that are not a Graph never reach the tools.
		super.mousePressed(evt);
	}
		
	// See ToolManager for details
	public void rightMousePressed(MouseEvent evt)
	{
		Graph graph = getGraph(evt);
		
		// A null menu, set through setPopupMenu, turns off the popup without error.
		if (graph == null || menu == null) { return; }

		menu.display(graph, evt.getPoint());
	}
	
}
