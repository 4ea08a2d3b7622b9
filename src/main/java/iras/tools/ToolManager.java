package iras.tools;

import iras.error.ErrorHandler;

import java.util.ArrayList;

/**
 * A ToolMouse that keeps the tools it has used, one per class: selectTool
 * makes the tool of a class current, creating it the first time, so a tool
 * keeps its state when the user switches back to it.
 */
public class ToolManager extends ToolMouse {
	private static final long serialVersionUID = 1L;

	private ArrayList<Tool> tools = new ArrayList<Tool>();

	public ToolManager() {
	}

	/**
	 * Makes the tool of the given class current.
	 *
	 * @return the tool, or null when it cannot be created
	 */
	public Tool selectTool(Class<? extends Tool> type) {
		for (Tool t : tools)
			if (t.getClass() == type) {
				setTool(t);
				return t;
			}
		try {
			// Needs a no-argument constructor; if it fails, the error is reported, null is
			// returned and the current tool stays as it was.
			Tool t = type.getDeclaredConstructor().newInstance();
			tools.add(t);
			setTool(t);
			return t;
		} catch (Exception e) {
			ErrorHandler.writeError(e);
			return null;
		}
	}

	/**
	 * @return the current tool
	 */
	public Tool getSelectedTool() {
		return getTool();
	}

	public void dispose() {
		for (Tool t : tools)
			t.dispose();
		// After this, the next selectTool creates fresh tools.
		tools.clear();
	}
}
