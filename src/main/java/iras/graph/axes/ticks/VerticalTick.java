/*
 * Tick used on the horizontal axis: a short vertical mark through its coordinates, with a label
 * centred above or below it. The side depends on labelPosition and the parameters' internalAxes
 * flag. Unlike HorizontalTick, it draws on the passed graphics directly and relies on Tick.draw to
 * restore the state. The label text comes from the graph's X axis.
 */
package iras.graph.axes.ticks;

import iras.graph.Graph;
import iras.graph.axes.Axis;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

public class VerticalTick extends Tick
{
  public static final int TOP = 0;
  public static final int BOTTOM = 1;

  public VerticalTick(Graph graph, int labelPosition, int type)
  {
    super(graph, labelPosition, type);
  }

  public void drawLines(Graphics g)
  {
    int tickLength = param.tickLength;
    g.drawLine(coords.x, coords.y - tickLength, coords.x, coords.y + tickLength);
  }

  public void drawLabels(Graphics g)
  {
    Graphics2D g2d;
    FontMetrics metric;
    Rectangle2D bounds;
    String label;

    label = getLabel();
    g2d = (Graphics2D)g;
    metric = g2d.getFontMetrics();
    bounds = metric.getStringBounds(label, g2d);

    int x = 0;
    int y = 0;

    // The label is always centred horizontally on the tick.
    x = coords.x - (int)(bounds.getWidth()/2);

    // Text is drawn from its baseline, so placing it below the point adds the label height.
    // Example: tick at y=300, buffer 3, height 14 gives baseline 317 for external BOTTOM and 297
    // for external TOP. Other labelPosition values leave y at 0.
    if(!param.internalAxes)
    {
      if(labelPosition == TOP)
      {
        y = coords.y - param.tickBuffer;
      }
      else if(labelPosition == BOTTOM)
      {
        y = coords.y + param.tickBuffer + (int)bounds.getHeight();
      }
    }
    else
    {
      if(labelPosition == TOP)
        y = coords.y + param.tickBuffer + (int)bounds.getHeight();
      else if(labelPosition == BOTTOM)
        y = coords.y - param.tickBuffer;
    }

    g2d.drawString(label, x, y);
  }

  public String getLabel()
  {
    Axis axis;

    axis = graph.getXAxis();

    return axis.getLabel(value);
  }
}
