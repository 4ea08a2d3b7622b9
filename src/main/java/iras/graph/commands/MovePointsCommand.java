/*
 * Moves every point in the list to one shared location; the base class restores the old
 * coordinates on undo.
 */
package iras.graph.commands;

import iras.commands.UndoStack;
import iras.graph.data.GraphPoint;

import javax.vecmath.Point2d;

public class MovePointsCommand extends PointsCommand
{
  private Point2d location = new Point2d();

  public MovePointsCommand()
  {
    super();
  }

  public MovePointsCommand(UndoStack stack)
  {
    super(stack);
  }

  public void setLocation(Point2d loc)
  {
    // Keeps the caller's object rather than a copy, so changing it before execute changes the
    // target.
    location = loc;
  }

  protected void modifyPoint(GraphPoint point)
  {
    point.x = location.x;
    point.y = location.y;
  }
}
