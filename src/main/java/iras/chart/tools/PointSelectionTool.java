package iras.chart.tools;

import iras.chart.commands.SelectPointsCommand;
import iras.keyboards.Keyboard;
import iras.misc.Range;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseEvent;

/**
 * This class represents a tool that selects or deselects all points within a
 * range.
 */
public class PointSelectionTool extends SelectionTool {

	/**
	 * The default constructor.
	 */
	public PointSelectionTool() {
		// Green distinguishes point selection from zoom, which uses blue.
		setColor(Color.GREEN);
	}
	
	/* (non-Javadoc)
	 * @see iras.chart.tools.SelectionTool#leftMouseReleased(java.awt.event.MouseEvent)
	 */
	public void leftMouseReleased(MouseEvent evt) {
		Component c = (Component)evt.getSource();
		// The range must be read before super clears the box.
		Range range = getRange(c);
		SelectPointsCommand command = new SelectPointsCommand();
		// Holding the menu shortcut key is passed on to the selection command.
		command.execute(getChart(), range, Keyboard.isMenuShortcutKeyDown(evt));
		super.leftMouseReleased(evt);
	}
}
