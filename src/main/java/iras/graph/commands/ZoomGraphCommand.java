/*
 * Changes the visible value window of a graph in one of three ways: by factors through graph.zoom
 * when no range is set, to a value range, or to a pixel rectangle converted to values. Range zooms
 * save the previous window so undo can restore it. Factor zooms are undone by zooming with the
 * reciprocal factors.
 */
package iras.graph.commands;

import iras.commands.Command;
import iras.commands.UndoStack;
import iras.graph.Graph;
import iras.misc.Range;

import java.awt.Rectangle;

import javax.vecmath.Point2d;

public class ZoomGraphCommand extends Command
{
  private Graph graph = null;
  private Range vRange = null;
  private Rectangle pRange = null;
  /**
   * Set only by a range zoom; null means undo reverses a factor zoom.
   */
  private Range oldRange = null;

  private double xFactor = 1.0;
  private double yFactor = 1.0;

  public ZoomGraphCommand()
  {
    super();
  }

  public ZoomGraphCommand(UndoStack stack)
  {
    super(stack);
  }

  public void setGraph(Graph g)
  {
    graph = g;
  }

  public void setRange(Range vRange)
  {
    this.vRange = vRange;
  }

  public void setRange(Rectangle pRect)
  {
    pRange = pRect;
  }

  public void setFactor(double xFactor, double yFactor)
  {
    this.xFactor = xFactor;
    this.yFactor = yFactor;
  }

  public void execute()
  {
    if(graph == null)
      return;

    // A value range takes precedence over a pixel rectangle when both are set.
    if(pRange == null && vRange == null)
    {
      graph.zoom(xFactor, yFactor);
    }
    else
    {
      oldRange = new Range();
      oldRange.set(graph.getParameters().getMinPoint(),
                   graph.getParameters().getMaxPoint());

      if(vRange == null)
      {
        // The converted range is kept in vRange, so a later execute reuses it rather than
        // converting the rectangle again.
        vRange = getValueRange(pRange);
      }

      graph.getParameters().setMinPoint(new Point2d(vRange.getMin().x, vRange.getMin().y));
      graph.getParameters().setMaxPoint(new Point2d(vRange.getMax().x, vRange.getMax().y));
      graph.getParameters().update();
    }
  }

  public void undo()
  {
    if(graph == null)
      return;

    if(oldRange == null)
    {
      // Example: factors 2 and 4 are undone by zooming with 0.5 and 0.25.
      graph.zoom(1.0/xFactor, 1.0/yFactor);
      return;
    }

    graph.getParameters().setMinPoint(new Point2d(oldRange.getMin().x, oldRange.getMin().y));
    graph.getParameters().setMaxPoint(new Point2d(oldRange.getMax().x, oldRange.getMax().y));
    graph.getParameters().update();
  }

  /**
   * Converts the rectangle's top-left and bottom-right pixel corners to values and sorts them per
   * axis, since the converted corners need not be ordered; e.g. (1,8) and (4,3) give min (1,3) and
   * max (4,8).
   */
  private Range getValueRange(Rectangle rect)
  {
    Range range = new Range();

    if(graph == null)
      return range;

    Point2d v1, v2;
    Point2d min;
    Point2d max;

    v1 = graph.pixelToValue(new Point2d(rect.x, rect.y));
    v2 = graph.pixelToValue(new Point2d(rect.x + rect.width, rect.y + rect.height));

    min = new Point2d();
    max = new Point2d();

    min.x = Math.min(v1.x, v2.x);
    min.y = Math.min(v1.y, v2.y);

    max.x = Math.max(v1.x, v2.x);
    max.y = Math.max(v1.y, v2.y);

    range.set(min, max);

    return range;
  }
}
