/*
 * Tick used on the vertical axis: a short horizontal mark centred on its coordinates, with a label
 * beside it. The label goes left or right of the point depending on labelPosition and on whether
 * axes are drawn inside the panel. The label text comes from the graph's Y axis.
 */
package iras.graph.axes.ticks;

import iras.graph.Graph;
import iras.graph.axes.Axis;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

public class HorizontalTick extends Tick
{
  public static final int LEFT = 0;
  public static final int RIGHT = 1;

  public HorizontalTick(Graph graph, int labelPosition, int type)
  {
    super(graph, labelPosition, type);
  }

  public void drawLines(Graphics g)
  {
    Graphics2D g2d = (Graphics2D)g.create();
    int tickLength = param.tickLength;

    // The mark spans tickLength on both sides of the point, so a tick on a panel edge reaches
    // equally inside and outside it.
    g2d.drawLine(coords.x - tickLength, coords.y, coords.x + tickLength, coords.y);
    g2d.dispose();
  }

  public void drawLabels(Graphics g)
  {
    Graphics2D g2d;
    FontMetrics metric;
    Rectangle2D bounds;
    String label;

    label = getLabel();
    g2d = (Graphics2D)g.create();
    metric = g2d.getFontMetrics();
    bounds = metric.getStringBounds(label, g2d);

    int x = 0;
    int y = 0;

    // Adding the integer half-height to the baseline brings the text roughly level with the tick.
    y = coords.y + (int)bounds.getHeight()/2;

    if(!param.internalAxes)
    { // The labels are drawn outside our graph bounds
      // Example: tick at x=50, buffer 3, label width 24. External LEFT starts the text at 23, so
      // it ends 3 pixels short of the tick; internal LEFT starts at 53. Any other labelPosition
      // leaves x at 0.
      if(labelPosition == LEFT)
      {
        x = coords.x - param.tickBuffer - (int)bounds.getWidth();
      }
      else if(labelPosition == RIGHT)
      {
        x = coords.x + param.tickBuffer;
      }
    }
    else
    { // The labels are drawn inside of the graph
      if(labelPosition == LEFT)
        x = coords.x + param.tickBuffer;
      else if(labelPosition == RIGHT)
        x = coords.x - param.tickBuffer - (int)bounds.getWidth();
    }

    g2d.drawString(label, x, y);
    g2d.dispose();
  }

  /**
   * Formats through the Y axis rather than the parameters' number format used by the base class.
   */
  public String getLabel()
  {
    Axis axis;

    axis = graph.getYAxis();

    return axis.getLabel(value);
  }
}
