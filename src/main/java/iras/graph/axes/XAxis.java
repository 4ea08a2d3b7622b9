/*
 * Horizontal axis of a graph: it takes its value span from the x coordinates of the graph
 * parameters' minimum and maximum points and its pixel span from the graph panel's horizontal
 * position. The base class turns these spans into pixel positions and tick values. This class
 * places a primary tick under the panel and a secondary tick above it for each tick value, so the
 * base class can join each pair with a grid line.
 */
package iras.graph.axes;

import iras.graph.Graph;
import iras.graph.axes.ticks.Tick;
import iras.graph.axes.ticks.VerticalTick;
import iras.graph.parameters.GraphParameters;
import iras.misc.Extents;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import javax.swing.JPanel;

public class XAxis extends Axis 
{
  public XAxis()
  {
    super();
    setName("X Axis");
  }

  public XAxis(Graph graph)
  {
    super(graph);
    setName("X Axis");
  }

  public double scale(double v)
  {
    // The x scale function is read through getY, which here gives the scaled value of v.
    return graph.getParameters().xScale.getY(v);
  }

  public boolean isLogScale()
  {
    return graph.getParameters().xLog;
  }

  /**
   * Pixel span of the graph panel along x, from its left edge to left plus width.
   */
  public Extents getPixelExtents()
  {
    Extents range = new Extents();
    JPanel panel = graph.getGraphPanel();

    // Panel coordinates are in its parent, so pixels are offset by the panel's x position, e.g. x
    // 40 and width 300 give 40..340.
    range.set(panel.getX(), panel.getX() + panel.getWidth());
    return range;
  }

  public Extents getValueExtents()
  {
    GraphParameters param = graph.getParameters();
    Extents range = new Extents();

    range.set(param.getMinPoint().x, param.getMaxPoint().x);
    return range;
  }

  /**
   * Builds two ticks per tick value: a primary one on the panel's bottom edge and a secondary one
   * on its top edge.
   */
  public ArrayList<Tick> getChildTicks()
  {
    ArrayList<Tick> ticks = new ArrayList<Tick>();

    try
    {
      JPanel panel = graph.getGraphPanel();
      int height = panel.getHeight();
      double[] values = getTickValues();
      Point pStart = panel.getLocation();

      for(int i = 0; i < values.length; i++)
      {
        Tick tick1 = new VerticalTick(graph, VerticalTick.BOTTOM, Tick.PRIMARY);
        Tick tick2 = new VerticalTick(graph, VerticalTick.TOP, Tick.SECONDARY);

        tick1.setValue(values[i]);
        tick2.setValue(values[i]);

        // Tick values already lie in axis value space, so the scale function is not applied again.
        int x = (int)valueToPixel(values[i], false);

        tick1.setCoordinates(new Point(x, pStart.y + height));
        tick2.setCoordinates(new Point(x, pStart.y));

        ticks.add(tick1);
        ticks.add(tick2);
      }
    }
    catch (Exception e)
    {
    }

    return ticks;
  }

  protected void drawBorder(Graphics g)
  {
    JPanel panel = graph.getGraphPanel();
    // One is taken off so the lines fall on the panel's last row and column of pixels rather than
    // just outside them.
    int width = panel.getWidth() - 1;
    int height = panel.getHeight() - 1;
    Point pStart = panel.getLocation();

    g.drawLine(pStart.x, pStart.y, pStart.x + width, pStart.y);
    g.drawLine(pStart.x, pStart.y + height, pStart.x + width, pStart.y + height);
  }

  /**
   * Draws the axis name centred on the panel, below the tick labels (or above them when the label
   * location is TOP).
   */
  protected void drawAxisLabel(Graphics g)
  {
    GraphParameters param = graph.getParameters();
    JPanel panel = graph.getGraphPanel();
    Point pStart = panel.getLocation();
    String label = getName();
    Rectangle2D bounds = g.getFontMetrics().getStringBounds(label, g);
    // drawString places text by its baseline, so the offsets below count whole text heights to
    // clear the tick labels.
    int textHeight = (int)bounds.getHeight();

    int x = (int)(pStart.x + panel.getWidth()/2 - bounds.getWidth()/2);
    int y;

    if(param.xLabelLocation == GraphParameters.TOP)
    {
      // Internal axes draw their ticks and labels inside the panel, so the name moves further
      // inside; otherwise it sits above the top edge.
      if(param.internalAxes)
        y = pStart.y + param.tickLength + 2*param.tickBuffer + 2*textHeight;
      else
        y = pStart.y - 2*param.tickBuffer - textHeight;
    }
    else
    {
      // This mirrors the TOP case against the bottom edge: inside the panel for internal axes,
      // below the tick labels otherwise.
      if(param.internalAxes)
        y = pStart.y + panel.getHeight() - param.tickLength - 2*param.tickBuffer - textHeight;
      else
        y = pStart.y + panel.getHeight() + 2*param.tickBuffer + 2*textHeight;
    }

    g.drawString(label, x, y);
  }
}
