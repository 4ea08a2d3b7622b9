/*
 * Moves points by an offset. x is limited so a point cannot pass its neighbours in the graph's
 * primary data set, which keeps that set in x order; y shifts freely. The base class records the
 * original points for undo.
 */
package iras.graph.commands;

import iras.commands.UndoStack;
import iras.graph.data.GraphData;
import iras.graph.data.GraphPoint;

import javax.vecmath.Point2d;

public class ShiftPointsCommand extends PointsCommand
{
  private Point2d offset = new Point2d();

  public ShiftPointsCommand()
  {
    super();
  }

  public ShiftPointsCommand(UndoStack stack)
  {
    super(stack);
  }

  public void setOffset(Point2d offset)
  {
    // Keeps the caller's object, not a copy.
    this.offset = offset;
  }

  protected void modifyPoint(GraphPoint point)
  {
    double xValue = point.x + offset.x;

    Point2d bounds = getXBounds(point);

    // Example: neighbours at x=2 and x=6, point at 5, offset 3. The target 8 exceeds 6, so x
    // becomes 6, touching but not passing the next point.
    if(xValue < bounds.x)
    {
      point.x = bounds.x;
    }
    else if(xValue > bounds.y)
    {
      point.x = bounds.y;
    }
    else
    {
      point.x += offset.x;
    }

    point.y += offset.y;
    point.update();
  }

  /**
   * Bounds are the x values of the points before and after this one in the primary data set,
   * whichever set holds the point. A missing neighbour leaves that side effectively unbounded.
   */
  protected Point2d getXBounds(GraphPoint point)
  {
    int index;

    Point2d bounds;

    GraphData data;
    GraphPoint l, h;

    data = graph.getPrimaryData();
    index = data.indexOf(point);

    l = null;
    h = null;

    if(index > 0)
      l = data.get(index - 1);

    if(index < (data.size() - 1))
      h = data.get(index + 1);

    bounds = new Point2d();

    if(l != null)
      bounds.x = l.x;
    else
      bounds.x = Double.NEGATIVE_INFINITY;

    if(h != null)
      bounds.y = h.x;
    else
      bounds.y = Double.MAX_VALUE;

    return bounds;
  }
}
