package iras.chart.tools;

import iras.chart.Chart;
import iras.chart.ConversionCalculator;
import iras.chart.painters.Painter;
import iras.chart.strokes.DashStroke;
import iras.tools.Tool;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.geom.Point2D;

import javax.swing.JPanel;

/**
 * This abstract class represents the base class for any chart tool.
 */
public abstract class ChartTool extends Tool {
	/**
	 * The version identifier.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The chart associated with the tool.
	 */
	private Chart chart = null;

	/**
	 * The zoom tool.
	 */
	private ZoomTool zTool = null;

	/**
	 * The default constructor.
	 */
	public ChartTool() {
		initialize();
	}

	/**
	 * Performs initializations.
	 */
	private void initialize() {
	}

	/* (non-Javadoc)
	 * @see iras.tools.Tool#dispose()
	 */
	public void dispose() {
		// Nothing to do.
	}

	/* (non-Javadoc)
	 * @see iras.tools.Tool#createPanel()
	 */
	public JPanel createPanel() {
		return new JPanel();
	}

	/**
	 * Sets the chart associated with the tool.
	 * @param plot The chart.
	 */
	public void setChart(Chart plot) {
		this.chart = plot;
	}

	/**
	 * Returns the chart associated with the tool.
	 * 
	 * @return The chart.
	 */
	public Chart getChart() {
		return chart;
	}

	/**
	 * Paints the crosshairs at the last mouse position.
	 * 
	 * @param g
	 *            The graphics object.
	 * 
	 * @param area
	 *            The plot area.
	 */
	public void paint(Graphics g, Rectangle area) {
		if (getOldEvent() == null) {
			return;
		}
		// The crosshair setting is read on every paint, so toggling it takes effect without
		// recreating the tool; the chart must be set beforehand.
		if (!chart.getParameters().isShowCrosshairs()) {
			return;
		}
		Graphics2D g2d = (Graphics2D) g;
		// The caller's stroke is restored in finally so the dashed crosshair stroke never leaks
		// into later painting.
		Stroke oldStroke = g2d.getStroke();
		try {
			DashStroke stroke = new DashStroke();
			Point p = getOldEvent().getPoint();
			g2d.setColor(chart.getParameters().getCrosshairsColor());
			g2d.setStroke(stroke.newInstance(1));
			// Each line is drawn only while the mouse lies within that axis span of the area,
			// edges included.
			if (area.y <= p.y && p.y <= area.y + area.height) {
				g2d.drawLine(area.x, p.y, area.x + area.width, p.y);
			}
			if (area.x <= p.x && p.x <= area.x + area.width) {
				g2d.drawLine(p.x, area.y, p.x, area.y + area.height);
			}
		} finally {
			g2d.setStroke(oldStroke);
		}
	}

	/**
	 * Converts the point pixel coordinates into values.
	 * 
	 * @param p
	 *            The coordinates.
	 * @param c
	 *            The chart component.
	 * @return The value.
	 */
	protected Point2D.Double pixelToValue(Point p, Component c) {
		// Returns null when there is no chart, so callers that dereference the result need a chart
		// set first.
		if (this.chart == null) {
			return null;
		}
		Rectangle bounds = c.getBounds();
		// The area is measured in the component's own coordinates, so its position within the
		// parent is dropped.
		bounds.x = 0;
		bounds.y = 0;
		Rectangle area = Painter.getAreaBounds(getChart(), bounds);
		Point2D.Double value = ConversionCalculator.pixelToValue(p.x, p.y, chart,
				area);
		return value;
	}

	public void mouseMoved(MouseEvent evt) {
		super.mouseMoved(evt);
		// Repaint so the crosshairs follow the pointer.
		evt.getComponent().repaint();
	}

	public void mouseDragged(MouseEvent evt) {
		super.mouseDragged(evt);
		evt.getComponent().repaint();
	}

	public void mouseWheelMoved(MouseWheelEvent evt) {
		// The zoom tool is created lazily and rebound to the current chart on each wheel event, so
		// a later setChart still takes effect.
		if (zTool == null) {
			zTool = new ZoomTool();
		}
		zTool.setChart(chart);
		zTool.mouseWheelMoved(evt);
	}
}
