package iras.graph.mouse;

import iras.commands.UndoCommand;
import iras.commands.UndoStack;
import iras.graph.Graph;
import iras.graph.commands.ZoomGraphCommand;
import iras.mouse.SelectionMouse;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

/**
 * A GraphZoomMouse is used to zoom in or out of a Graph instance
 *
 */
public class GraphZoomMouse extends SelectionMouse
{
	
	/**
	 * Holds list of ZoomGraphCommand executed
	 */
	private UndoStack stack = new UndoStack();
	
	/**
	 * Construct a GraphZoomMouse instance
	 */
	public GraphZoomMouse()
	{
		// Blue colours the selection rectangle drawn while dragging.
		super();
		setColor(Color.BLUE);
	}
	
	// See ToolManager for details
	public void middleMousePressed(MouseEvent evt)
	{
		// Undoes only zooms made with this mouse, since this stack belongs to it.
		new UndoCommand(stack).execute();
	}
	
	// See ToolManager for details
	public void leftMouseReleased(MouseEvent evt)
	{
		Rectangle rect = getBounds();
		ZoomGraphCommand command = new ZoomGraphCommand(stack);
		// The cast throws if the source is not a Graph; there is no check here.
		command.setGraph((Graph) evt.getSource());
		command.setRange(rect);
		command.execute();
		// The zoom runs before the superclass handler, while getBounds() still holds the dragged
		// rectangle.
		super.leftMouseReleased(evt);
	}

}
