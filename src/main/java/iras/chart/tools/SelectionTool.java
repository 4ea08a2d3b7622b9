package iras.chart.tools;

import iras.chart.data.PointData;
import iras.misc.Range;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * This tool allows the user to select a rectangular area in the plot.
 */
public class SelectionTool extends ChartTool {

	/**
	 * The color of the selection rectangle.
	 */
	private Color color = PointData.selectedColor;

	/**
	 * The stroke of the selection rectangle.
	 */
	private BasicStroke stroke = new BasicStroke();

	/**
	 * The selection rectangle.
	 */
	private Rectangle box = new Rectangle();

	/**
	 * Determines whether the rectangle should be drawn.
	 */
	private boolean drawFlag = false;

	/* (non-Javadoc)
	 * @see iras.tools.Tool#createPanel()
	 */
	public JPanel createPanel() {
		return new JPanel();
	}

	/* (non-Javadoc)
	 * @see iras.chart.tools.ChartTool#paint(java.awt.Graphics, java.awt.Rectangle)
	 */
	public void paint(Graphics g, Rectangle area) {
		super.paint(g, area);
		if (!drawFlag) {
			return;
		}
		Rectangle dRect = new Rectangle();
		// Translucent color used to fill the selection rectangle.
		Color newColor = new Color(color.getRed(), color.getGreen(),
				color.getBlue(), 64);
		((Graphics2D) g).setStroke(stroke);
		// The box can have negative width or height when dragged up or left; dRect is normalised
		// so drawRect and fillRect get positive sizes.
		dRect.setRect(box.x, box.y, box.width, box.height);
		if (box.width < 0) {
			dRect.setRect(box.x + box.width, dRect.y, -box.width, dRect.height);
		}
		if (box.height < 0) {
			dRect.setRect(dRect.x, box.y + box.height, dRect.width,
					-box.height);
		}
		g.setColor(color);
		g.drawRect(dRect.x, dRect.y, dRect.width, dRect.height);
		// Centre cross lines mark the middle of the selection.
		g.drawLine(dRect.x + dRect.width / 2, dRect.y, dRect.x + dRect.width
				/ 2, dRect.y + dRect.height);
		g.drawLine(dRect.x, dRect.y + dRect.height / 2, dRect.x + dRect.width,
				dRect.y + dRect.height / 2);
		// The translucent fill, at alpha 64 of 255, is painted after the outline.
		g.setColor(newColor);
		g.fillRect(dRect.x, dRect.y, dRect.width, dRect.height);
	}
	
    public void leftMousePressed(MouseEvent evt) {
    	Point start = new Point(0,0);
    	// The box starts at the press point with zero size, and dragging grows it.
    	box.setRect(evt.getX()+start.x, evt.getY()+start.y, 0, 0);
    	drawFlag = true;
    }

    public void leftMouseDragged(MouseEvent evt) {
    	Point offset = getOffset(evt);
    	// Accumulating per-event offsets keeps the anchor corner fixed at the press point.
    	box.width += offset.x;
    	box.height += offset.y;
    	((JComponent)evt.getSource()).repaint();
	}

    public void leftMouseReleased(MouseEvent evt) {
    	// Reset after release; subclasses read getRange before calling this.
    	box.setRect(0,0,0,0);
    	drawFlag = false;
    	((JComponent)evt.getSource()).repaint();
    }
    
    /**
     * Returns the range of the selected area within the given component.
     * @param c The chart component.
     * @return The range.
     */
	protected Range getRange(Component c) {
		// min and max follow the drag direction and the pixel y axis, so min may exceed max.
		Point2D.Double min = pixelToValue(new Point(box.x, box.y),c);
		Point2D.Double max = pixelToValue(new Point(box.x+box.width, box.y+box.height),c);
		Range range = new Range(min.x,max.x,min.y,max.y);
		return range;
	}

	/**
	 * Sets the color of the selection rectangle.
	 * @param c The color.
	 */
	public final void setColor(Color c) {
		color = c;
	}

	/**
	 * Returns the color of the selection rectangle.
	 * @return The color.
	 */
	public Color getColor() {
		return color;
	}

	/**
	 * Sets the stroke of the selection rectangle.
	 * @param stroke The stroke.
	 */
	public final void setStroke(BasicStroke stroke) {
		this.stroke = stroke;
	}

	/**
	 * Returns the stroke of the selection rectangle.
	 * @return The stroke.
	 */
	public BasicStroke getStroke() {
		return stroke;
	}

	/**
	 * Returns the bounds of the selection rectangle.
	 * @return The bounds.
	 */
	public Rectangle getBounds() {
		// The live rectangle is returned, not a copy.
		return box;
	}
}
