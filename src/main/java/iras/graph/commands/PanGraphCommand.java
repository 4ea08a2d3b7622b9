/*
 * Shifts the visible value window of a graph by an offset and can put the previous window back.
 * Copies of the old corners are taken before the shift, and undo sets them back.
 */
package iras.graph.commands;

import iras.commands.Command;
import iras.commands.UndoStack;
import iras.graph.Graph;

import javax.vecmath.Point2d;

public class PanGraphCommand extends Command
{
  private Graph graph = null;

  private Point2d oldMin = new Point2d();
  private Point2d oldMax = new Point2d();

  private Point2d offset = new Point2d();

  public PanGraphCommand()
  {
    super();
  }

  public PanGraphCommand(UndoStack stack)
  {
    super(stack);
  }

  public void setGraph(Graph g)
  {
    graph = g;
  }

  public void setOffset(Point2d offset)
  {
    this.offset.set(offset);
  }

  public void execute()
  {
    Point2d min, max;

    if(graph == null)
      return;

    min = graph.getParameters().getMinPoint();
    max = graph.getParameters().getMaxPoint();

    // Copies are needed because min and max are changed in place below.
    oldMin.set(min);
    oldMax.set(max);

    // Both corners move by the same amount, so the window keeps its size: min (0,0) and max (10,5)
    // with offset (2,-1) become (2,-1) and (12,4).
    min.x += offset.x;
    max.x += offset.x;

    min.y += offset.y;
    max.y += offset.y;

    graph.getParameters().setMinPoint(min);
    graph.getParameters().setMaxPoint(max);
    graph.getParameters().update();
  }

  /**
   * Meaningful only after execute; before that, both saved corners are (0,0).
   */
  public void undo()
  {
    if(graph == null)
      return;

    graph.getParameters().setMinPoint(oldMin);
    graph.getParameters().setMaxPoint(oldMax);
    graph.getParameters().update();
  }
}
