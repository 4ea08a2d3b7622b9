package iras.chart.tools;

import iras.chart.commands.PanCommand;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;

import javax.swing.JPanel;

/**
 * This tool provides the user the opportunity to pan the chart with the mouse
 * cursor.
 */
public class PanTool extends ChartTool {
	
	/* (non-Javadoc)
	 * @see iras.tools.Tool#createPanel()
	 */
	public JPanel createPanel() {
		return new JPanel();
	}

	/**
	 * Pans the chart.
	 * @param evt The mouse event.
	 */
	private void pan(MouseEvent evt) {
		Point offset = getOffset(evt);
		Point p = evt.getPoint();
		Point old = new Point(p.x - offset.x, p.y - offset.y);
		Component c = (Component) evt.getSource();
		Point2D oldV = pixelToValue(old, c);
		Point2D newV = pixelToValue(p, c);
		double dx = newV.getX() - oldV.getX();
		double dy = newV.getY() - oldV.getY();
		// On a logarithmic axis the pan amount is the difference of decade exponents, so both
		// values must be positive.
		if (getChart().getParameters().isxAxisLOG()) {
			dx = Math.log10(newV.getX()) - Math.log10(oldV.getX());
		}
		if (getChart().getParameters().isyAxisLOG()) {
			dy = Math.log10(newV.getY()) - Math.log10(oldV.getY());
		}
		Point mask = getMask(evt);
		PanCommand command = new PanCommand();
		// The delta is negated so the view moves opposite to the values, making content follow the
		// cursor.
		command.execute(getChart(), -dx * mask.x, -dy * mask.y);
	}

	public void leftMouseDragged(MouseEvent evt) {
		super.leftMouseDragged(evt);
		pan(evt);
	}
}
