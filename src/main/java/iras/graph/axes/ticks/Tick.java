/*
 * Base for axis tick marks. It holds a value, a pixel position and the graph parameters. draw()
 * runs the subclass's drawLines and drawLabels with the colours and stroke from the parameters. It
 * saves the graphics state first and restores it in a finally block, so neither a subclass's
 * changes nor an exception leak to the caller. The owning axis must set the coordinates before
 * drawing.
 */
package iras.graph.axes.ticks;

import iras.graph.Graph;
import iras.graph.parameters.GraphParameters;
import iras.misc.IrasGraphics;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.Serializable;

public abstract class Tick implements Serializable
{
  // Tick types
  public static final int PRIMARY = 0;
  public static final int SECONDARY = 1;

  protected double value = 0;
  /**
   * setCoordinates copies into this point, but getCoordinates hands out the same instance, so
   * changing the returned point moves the tick.
   */
  protected Point coords = new Point();

  /**
   * Taken from the graph once, in the constructor.
   */
  protected GraphParameters param = null;
  protected Graph graph = null;
  protected int labelPosition = 0;
  protected int type = 0;

  public Tick(Graph graph, int labelPosition, int type)
  {
    super();
    this.graph = graph;
    this.param = graph.getParameters();
    this.type = type;
    this.labelPosition = labelPosition;
  }

  public int getType()
  {
    return type;
  }

  public void setValue(double v)
  {
    value = v;
  }

  public double getValue()
  {
    return value;
  }

  public void setCoordinates(Point p)
  {
    coords.setLocation(p);
  }

  public Point getCoordinates()
  {
    return coords;
  }

  /**
   * Formats the value with the parameters' sFormat; subclasses override this to format through an
   * axis.
   */
  public String getLabel()
  {
    return param.sFormat.format(value);
  }

  public void draw(Graphics g)
  {
    Graphics2D g2d = (Graphics2D)g;

    IrasGraphics stored = new IrasGraphics();
    stored.saveState(g2d);

    try
    {
      Rectangle bounds = graph.getGraphPanel().getBounds();
      // Clipping to the panel bounds keeps tick lines inside the graph area.
      g2d.setClip(bounds);

      if(param.drawTicks)
      {
        g2d.setColor(param.tickColor);
        g2d.setStroke(new BasicStroke(param.tickWidth));
        drawLines(g);
      }

      // PRIMARY ticks obey drawPrimaryLabels and SECONDARY ticks obey drawSecondaryLabels. The y
      // axis makes its left ticks PRIMARY and its right ticks SECONDARY.
      if((param.drawPrimaryLabels && type == PRIMARY) ||
         (param.drawSecondaryLabels && type == SECONDARY))
      {
        // Restoring first lets labels be drawn without the clip and tick stroke set above; with
        // external axes the labels lie outside the panel.
        stored.restoreState(g2d);
        g2d.setColor(param.labelColor);
        drawLabels(g2d);
      }
    }
    finally
    {
      // Runs even if drawing throws.
      stored.restoreState(g);
      stored.dispose();
    }
  }

  public abstract void drawLines(Graphics g);
  public abstract void drawLabels(Graphics g);
}
