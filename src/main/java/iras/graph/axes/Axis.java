package iras.graph.axes;

import iras.graph.Graph;
import iras.graph.axes.ticks.Tick;
import iras.graph.parameters.GraphParameters;
import iras.misc.Extents;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Base class of a graph axis: maps values to pixels along one direction of the graph panel and
 * draws the border, ticks, grid and name of that direction.
 */
public abstract class Axis implements Serializable
{
  protected Graph graph = null;
  private String name = "";

  public Axis()
  {
    super();
  }

  public Axis(Graph graph)
  {
    super();
    this.graph = graph;
  }

  public void setGraph(Graph graph)
  {
    this.graph = graph;
  }

  public Graph getGraph()
  {
    return graph;
  }

  public void setName(String n)
  {
    name = n;
  }

  public String getName()
  {
    return name;
  }

  /** Applies the graph's scale function of this axis to v. */
  public abstract double scale(double v);

  public abstract boolean isLogScale();

  /** Pixel span of the axis; min is the pixel of the smallest value. */
  public abstract Extents getPixelExtents();

  /** Value span of the axis, from the graph's minimum to its maximum point. */
  public abstract Extents getValueExtents();

  /** Ticks of this axis, placed at getTickValues. */
  public abstract ArrayList<Tick> getChildTicks();

  protected abstract void drawBorder(Graphics g);

  protected abstract void drawAxisLabel(Graphics g);

  public ArrayList<Tick> getTicks()
  {
    return getChildTicks();
  }

  public String getLabel(double value)
  {
    return graph.getParameters().sFormat.format(value);
  }

  /**
   * Pixel of value v; when scale is true v first goes through the graph's scale function. A value
   * with no pixel (a log of a value that is not positive) throws an ArithmeticException.
   */
  public double valueToPixel(double v, boolean scale)
  {
    Extents pixels = getPixelExtents();
    Extents values = getValueExtents();
    double min = values.min();
    double max = values.max();

    if(scale)
      v = scale(v);

    // On a log axis a value or range end that is not positive gives NaN or -Infinity here, and the
    // check below throws.
    if(isLogScale())
    {
      v = Math.log10(v);
      min = Math.log10(min);
      max = Math.log10(max);
    }

    // Linear map, e.g. values 0..10 on pixels 0..400: v = 2.5 gives 0 + 2.5/10 * 400 = 100. Equal
    // min and max divide by zero and also throw below.
    double pixel = pixels.min() + (v - min) / (max - min) * (pixels.max() - pixels.min());
    if(Double.isNaN(pixel) || Double.isInfinite(pixel))
      throw new ArithmeticException("No pixel for value " + v);
    return pixel;
  }

  /** Value at pixel p, the inverse of valueToPixel without the scale function. */
  public double pixelToValue(int p)
  {
    Extents pixels = getPixelExtents();
    Extents values = getValueExtents();
    double min = values.min();
    double max = values.max();

    if(isLogScale())
    {
      min = Math.log10(min);
      max = Math.log10(max);
    }

    // The scale function is not undone here. On a log axis over 1..1000 the middle pixel gives
    // 10^1.5, about 31.6.
    double v = min + (p - pixels.min()) / (pixels.max() - pixels.min()) * (max - min);

    if(isLogScale())
      v = Math.pow(10.0, v);
    return v;
  }

  /**
   * Values of the ticks inside the value range. With niceNumbers the step is rounded to 1, 2 or 5
   * times a power of ten; a log axis puts its ticks on the powers of ten.
   */
  public double[] getTickValues()
  {
    GraphParameters param = graph.getParameters();
    Extents values = getValueExtents();
    // Ordered, so a range given from high to low still yields ascending ticks.
    double min = Math.min(values.min(), values.max());
    double max = Math.max(values.min(), values.max());
    // At least one tick step, so the division below never divides by zero.
    int num = Math.max(1, param.numTickmarks);
    ArrayList<Double> list = new ArrayList<Double>();

    if(isLogScale())
    {
      if(min <= 0 || max <= 0)
        return new double[0];
      // The 1e-9 slack keeps an exact power such as 1000 whose log10 lands just off 3. Example:
      // 5..2000 gives 10, 100, 1000.
      int start = (int)Math.ceil(Math.log10(min) - 1e-9);
      int end = (int)Math.floor(Math.log10(max) + 1e-9);
      for(int e = start; e <= end; e++)
        list.add(Math.pow(10.0, e));
    }
    else if(max > min)
    {
      // Reached only when max > min, so step is positive. An empty range gives no ticks.
      double step = (max - min) / num;
      if(param.niceNumbers)
      {
        step = niceNumber(step);
        // First multiple of step at or above min. Example: 0..37 with 5 tickmarks gives step 7.4,
        // rounded to 5, so the ticks are 0, 5, ..., 35.
        double start = Math.ceil(min / step - 1e-9) * step;
        for(double v = start; v <= max + step * 1e-9; v += step)
          list.add(Math.abs(v) < step * 1e-9 ? 0.0 : v);
      }
      else
      {
        // num + 1 values, both ends included: 0..10 with 4 gives 0, 2.5, 5, 7.5, 10.
        for(int i = 0; i <= num; i++)
          list.add(min + i * step);
      }
    }

    double[] array = new double[list.size()];
    for(int i = 0; i < array.length; i++)
      array[i] = list.get(i);
    return array;
  }

  /** Rounds a step to the nearest of 1, 2, 5 or 10 times a power of ten: 37 gives 50. */
  protected static double niceNumber(double num)
  {
    // num must be positive; zero or a negative gives a NaN step.
    double exp = Math.floor(Math.log10(num));
    double f = num / Math.pow(10.0, exp);
    double nf;

    if(f < 1.5)
      nf = 1.0;
    else if(f < 3.5)
      nf = 2.0;
    else if(f < 7.5)
      nf = 5.0;
    else
      nf = 10.0;
    return nf * Math.pow(10.0, exp);
  }

  /**
   * Draws the grid lines, the border, the ticks with their labels and the axis name.
   */
  public void draw(Graphics g)
  {
    GraphParameters param = graph.getParameters();
    ArrayList<Tick> ticks = getTicks();
    // Drawn on a copy so colour and stroke changes do not reach the caller's Graphics.
    Graphics2D g2d = (Graphics2D)g.create();

    try
    {
      // The grid goes first so the border and ticks paint over it.
      if(param.showGrid)
        drawGrid(g2d, ticks);

      if(param.drawBorder)
      {
        g2d.setColor(param.tickColor);
        g2d.setStroke(new BasicStroke(param.tickWidth));
        drawBorder(g2d);
      }

      for(int i = 0; i < ticks.size(); i++)
        ticks.get(i).draw(g2d);

      if(param.drawAxisNames)
      {
        g2d.setColor(param.labelColor);
        drawAxisLabel(g2d);
      }
    }
    finally
    {
      g2d.dispose();
    }
  }

  /**
   * A grid line joins each primary tick to the secondary tick of the same value on the far edge.
   */
  protected void drawGrid(Graphics2D g, ArrayList<Tick> ticks)
  {
    GraphParameters param = graph.getParameters();
    Graphics2D g2d = (Graphics2D)g.create();
    Rectangle bounds = graph.getGraphPanel().getBounds();

    // Clipped to the panel so dashed lines never leave the plot area.
    g2d.setClip(bounds);
    g2d.setColor(param.tickColor);
    g2d.setStroke(new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f,
                                  new float[] {2f, 4f}, 0f));
    for(int i = 0; i < ticks.size(); i++)
    {
      Tick t1 = ticks.get(i);
      if(t1.getType() != Tick.PRIMARY)
        continue;
      // Only later ticks are searched, so each secondary must come after its primary, as XAxis
      // adds them. Exact equality holds because both ticks get the same value.
      for(int j = i + 1; j < ticks.size(); j++)
      {
        Tick t2 = ticks.get(j);
        if(t2.getType() == Tick.SECONDARY && t2.getValue() == t1.getValue())
        {
          g2d.drawLine(t1.getCoordinates().x, t1.getCoordinates().y,
                       t2.getCoordinates().x, t2.getCoordinates().y);
          break;
        }
      }
    }
    g2d.dispose();
  }
}
