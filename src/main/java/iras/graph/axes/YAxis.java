/*
 * Places and draws the vertical axis of a graph. Values are mapped through the graph parameters' y
 * scale. Pixel extents come from the graph panel and value extents from the parameters' min and
 * max points. Tick marks are built in pairs on the panel's left and right edges, at rows from
 * valueToPixel. drawAxisLabel measures every tick from getTicks, so where the rotated axis label
 * sits depends on the widest tick label.
 */
package iras.graph.axes;

import iras.graph.Graph;
import iras.graph.axes.ticks.HorizontalTick;
import iras.graph.axes.ticks.Tick;
import iras.graph.parameters.GraphParameters;
import iras.misc.Extents;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.vecmath.Point2d;

public class YAxis extends Axis 
{
  private int maxLabelWidth = 0;

  public YAxis()
  {
    super();
    setName("Y Axis");
  }

  public YAxis(Graph graph)
  {
    super(graph);
    setName("Y Axis");
  }

  /**
   * Looks up the y scale in the graph parameters on every call, so a changed scale takes effect at
   * once.
   */
  public double scale(double v)
  {
    return graph.getParameters().yScale.getY(v);
  }

  public boolean isLogScale()
  {
    return graph.getParameters().yLog;
  }

  public Extents getPixelExtents()
  {
    Extents range = new Extents();
    int maxP, minP;
    JPanel panel = graph.getGraphPanel();

    minP = panel.getY();
    maxP = panel.getHeight() + minP;

    // The larger pixel (the bottom edge) goes first and the top edge second, which is reversed
    // from the min-then-max order in getValueExtents, because screen y increases downward.
    range.set(maxP, minP);

    return range;
  }

  public Extents getValueExtents()
  {
    GraphParameters param = graph.getParameters();
    Extents range = new Extents();

    double min = param.getMinPoint().y;
    double max = param.getMaxPoint().y;

    range.set(min, max);
    return range;
  }

  /**
   * Builds two ticks per tick value at the same pixel row: a PRIMARY tick on the panel's left edge
   * labelled to the LEFT, and a SECONDARY tick at the left edge plus the panel width labelled to
   * the RIGHT.
   */
  public ArrayList<Tick> getChildTicks()
  {
    Tick tick1, tick2;
    ArrayList<Tick> ticks = new ArrayList<Tick>();

    Point pStart;
    double[] values;
    Point2d p;

    // If anything throws, the loop stops and the ticks built so far are returned, so callers get a
    // possibly partial or empty list rather than an exception.
    try
    {
      JPanel panel = graph.getGraphPanel();

      int width = panel.getWidth();
      double y;

      values = getTickValues();
      pStart = panel.getLocation();

      for(int i = 0; i < values.length; i++)
      {
        y = values[i];

        tick1 = new HorizontalTick(graph, HorizontalTick.LEFT, Tick.PRIMARY);
        tick2 = new HorizontalTick(graph, HorizontalTick.RIGHT, Tick.SECONDARY);

        tick1.setValue(y);
        tick2.setValue(y);

        p = new Point2d();
        // Only the row depends on the value; e.g. for a panel at x=40 with width 300, each pair
        // sits at x=40 and x=340.
        p.y = valueToPixel(y, false);
        p.x = pStart.x;

        tick1.setCoordinates(new Point((int)p.x, (int)p.y));
        tick2.setCoordinates(new Point((int)p.x + width, (int)p.y));

        ticks.add(tick1);
        ticks.add(tick2);
      }
    }
    catch (Exception e)
    {
    }

    return ticks;
  }

  /**
   * Draws only the left and right edges of the panel; subtracting 1 keeps the lines on the panel's
   * last pixel column and row rather than one past them.
   */
  protected void drawBorder(Graphics g)
  {
    Point pStart;

    JPanel panel = graph.getGraphPanel();
    graph.getParameters();

    int width = panel.getWidth() - 1;
    int height = panel.getHeight() - 1;

    pStart = panel.getLocation();

    g.drawLine(pStart.x, pStart.y, pStart.x, pStart.y + height);
    g.drawLine(pStart.x + width, pStart.y, pStart.x + width, pStart.y + height);
  }

  protected void drawAxisLabel(Graphics g)
  {
    drawAxisLabel(g, getName(), graph.getParameters().yLabelLocation);
  }

  protected void drawAxisLabel(Graphics g, String label, int pos)
  {
    Point pStart;
    Rectangle2D bounds;
    Graphics2D g2d;
    double v1;
    double v2;
    String l;
    Rectangle2D lBounds;

    JPanel panel = graph.getGraphPanel();
    GraphParameters param = graph.getParameters();
    ArrayList<Tick> ticks;

    int width = panel.getWidth();
    int height = panel.getHeight();
    int x, y, maxWidth;

    bounds = g.getFontMetrics().getStringBounds(label, g);
    pStart = panel.getLocation();

    // The panel's vertical centre is the rotation pivot, so the rotated label is centred along the
    // axis.
    y = (int)(pStart.y + height/2 + bounds.getHeight()/2.0);

    ticks = getTicks();

    maxWidth = 0;

    // Finds the widest tick label, so the axis label can clear the longest one.
    for(int i = 0; i < ticks.size(); i++)
    {
      l = ticks.get(i).getLabel();
      lBounds = g.getFontMetrics().getStringBounds(l, g);
      maxWidth = (int)Math.max(maxWidth, lBounds.getWidth());
    }

    // After the -90 degree rotation the text runs upward and its glyphs extend to the left of x,
    // so x is the baseline column. On the left side one label height is added to clear the tick
    // labels; on the right side it is not needed.
    if(param.internalAxes)
    {
      if(pos == GraphParameters.LEFT)
      {
        // Example: panel x=50, tickLength 5, tickBuffer 3, widest label 30, label height 12 gives
        // x = 50+5+3+30+3+12 = 103.
        x = (int)(pStart.x + param.tickLength + param.tickBuffer + maxWidth +
                  param.tickBuffer + bounds.getHeight());
      }
      else
      {
        x = pStart.x + width - param.tickLength - param.tickBuffer -
            maxWidth - param.tickBuffer;
      }
    }
    else
    {
      if(pos == GraphParameters.LEFT)
      {
        // v1 keeps the glyphs one buffer inside the component's left edge, and v2 is just left of
        // the tick labels. E.g. panel x=60, buffer 3, widest label 30, height 12 gives v1=15 and
        // v2=24, so x=24; with a narrow margin v1 wins and the label overlaps the tick labels
        // instead of being cut off.
        v1 = (int)(param.tickBuffer + bounds.getHeight());
        v2 = pStart.x - param.tickBuffer - maxWidth - param.tickBuffer;
        x = (int)Math.max(v1, v2);
      }
      else
      {
        // Starts past the right-hand tick labels and adds one label height, so the leftward glyphs
        // clear them.
        v1 = pStart.x + width + 2*param.tickBuffer + maxWidth;
        v2 = (int)(v1 + bounds.getHeight());
        x = (int)Math.max(v1, v2);
      }
    }

    // The rotation is applied to a copy of the graphics, so the caller's transform is untouched
    // after dispose.
    g2d = (Graphics2D)g.create();

    g2d.rotate(Math.toRadians(-90), x, y);
    // Shifting back by half the label width along the rotated baseline centres the text on y.
    g2d.drawString(label, (int)(x - bounds.getWidth()/2.0), y);
    g2d.dispose();
  }
}
