/*
 * Multiplies each point's coordinates by separate x and y factors, scaling about the origin; e.g.
 * (4,6) with factors 0.5 and 2 becomes (2,12). The defaults of 1.0 leave points unchanged.
 */
package iras.graph.commands;

import iras.commands.UndoStack;
import iras.graph.data.GraphPoint;

public class ScalePointsCommand extends PointsCommand
{
  protected double xScale = 1.0;
  protected double yScale = 1.0;

  public ScalePointsCommand()
  {
    super();
  }

  public ScalePointsCommand(UndoStack stack)
  {
    super(stack);
  }

  public void setScale(double xValue, double yValue)
  {
    xScale = xValue;
    yScale = yValue;
  }

  protected void modifyPoint(GraphPoint point)
  {
    point.x *= xScale;
    point.y *= yScale;
  }
}
