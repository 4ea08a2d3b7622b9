package iras.tools;

import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

import javax.swing.JPanel;

/**
 * A mouse handler that passes every mouse event on to its current tool,
 * after handling it through its own per-button methods.
 */
public class ToolMouse extends Tool {
	private static final long serialVersionUID = 1L;

	private Tool tool = null;

	public ToolMouse() {
	}

	/**
	 * Makes t the current tool.
	 */
	public void setTool(Tool t) {
		tool = t;
	}

	public Tool getTool() {
		return tool;
	}

	/**
	 * @return the panel of the current tool
	 */
	public JPanel createPanel() {
		// Never null: without a tool an empty panel is returned.
		if (tool == null)
			return new JPanel();
		return tool.createPanel();
	}

	public void mousePressed(MouseEvent evt) {
		// This handler's own per-button methods run first, then the tool's; each keeps its own
		// previous event.
		super.mousePressed(evt);
		if (tool != null)
			tool.mousePressed(evt);
	}

	public void mouseReleased(MouseEvent evt) {
		super.mouseReleased(evt);
		if (tool != null)
			tool.mouseReleased(evt);
	}

	public void mouseClicked(MouseEvent evt) {
		super.mouseClicked(evt);
		if (tool != null)
			tool.mouseClicked(evt);
	}

	public void mouseDragged(MouseEvent evt) {
		super.mouseDragged(evt);
		if (tool != null)
			tool.mouseDragged(evt);
	}

	public void mouseMoved(MouseEvent evt) {
		super.mouseMoved(evt);
		if (tool != null)
			tool.mouseMoved(evt);
	}

	/**
	 * Enter, exit and wheel events go only to the tool, since Tool does not track them.
	 */
	public void mouseEntered(MouseEvent evt) {
		if (tool != null)
			tool.mouseEntered(evt);
	}

	public void mouseExited(MouseEvent evt) {
		if (tool != null)
			tool.mouseExited(evt);
	}

	public void mouseWheelMoved(MouseWheelEvent evt) {
		if (tool != null)
			tool.mouseWheelMoved(evt);
	}
}
