/*
 * Checks that ToolManager passes mouse events to the tool it selected and returns that same
 * instance on later selects. The tool used is DragTool, a SelectionTool that logs the offset and
 * mask of each left drag and each right press.
 */
package iras.tools;

import static org.junit.Assert.*;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

import org.junit.Test;

public class ToolsTest
{
	static final JPanel panel = new JPanel();

	/**
	 * Builds an event on one shared panel with zero time and one click, so only the id, position,
	 * modifiers and button vary.
	 */
	static MouseEvent evt(int id, int x, int y, int mods, int button)
	{
		return new MouseEvent(panel, id, 0, mods, x, y, 1, false, button);
	}

	/** Records the left drag offsets and the mask of each drag step. */
	public static class DragTool extends SelectionTool
	{
		final List<String> log = new ArrayList<String>();

		public JPanel createPanel() { return new JPanel(); }

		public void leftMouseDragged(MouseEvent e)
		{
			super.leftMouseDragged(e);
			Point o = getOffset(e), m = getMask(e);
			log.add(o.x + "," + o.y + "/" + m.x + "," + m.y);
		}

		public void rightMousePressed(MouseEvent e) { log.add("right"); }
	}

	@Test
	public void managerPassesButtonsToTheSelectedToolAndKeepsIt()
	{
		ToolManager manager = new ToolManager();
		DragTool tool = (DragTool) manager.selectTool(DragTool.class);
		int left = InputEvent.BUTTON1_DOWN_MASK;
		manager.mousePressed(evt(MouseEvent.MOUSE_PRESSED, 10, 20, left, MouseEvent.BUTTON1));
		manager.mouseDragged(evt(MouseEvent.MOUSE_DRAGGED, 15, 18, left, MouseEvent.NOBUTTON));
		manager.mouseDragged(evt(MouseEvent.MOUSE_DRAGGED, 8, 10, left | InputEvent.SHIFT_DOWN_MASK, MouseEvent.NOBUTTON));
		// the selection is kept until release, with positive width and height
		assertEquals(new Rectangle(8, 10, 2, 10), tool.getBounds());
		manager.mouseReleased(evt(MouseEvent.MOUSE_RELEASED, 8, 10, 0, MouseEvent.BUTTON1));
		manager.mousePressed(evt(MouseEvent.MOUSE_PRESSED, 1, 1, InputEvent.BUTTON3_DOWN_MASK, MouseEvent.BUTTON3));
		// Offsets are measured from the previous event, not from the press: 15,18 minus 10,20 is
		// 5,-2, and 8,10 minus 15,18 is -7,-8. The mask reads 1,1 and then 1,0 on the step with
		// shift held.
		assertEquals("[5,-2/1,1, -7,-8/1,0, right]", tool.log.toString());
		// After the release and the right press, the bounds are empty.
		assertEquals(new Rectangle(0, 0, 0, 0), tool.getBounds());
		assertSame(tool, manager.selectTool(DragTool.class));
		assertSame(tool, manager.getSelectedTool());
	}
}
