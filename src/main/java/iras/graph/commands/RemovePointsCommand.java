package iras.graph.commands;

import iras.commands.UndoStack;
import iras.graph.data.GraphData;
import iras.graph.data.GraphPoint;

public class RemovePointsCommand extends PointsCommand
{
  public RemovePointsCommand()
  {
    super();
  }

  public RemovePointsCommand(UndoStack stack)
  {
    super(stack);
  }

  /**
   * Removes each point from whichever data set holds it; points found in no set are skipped.
   */
  protected void modifyPoint(GraphPoint point)
  {
    if(graph == null)
      return;

    GraphData data = graph.getData(point);

    if(data == null)
      return;

    data.remove(point);
    graph.repaint();
  }

  /**
   * Undo adds the points back, but only to the first selected data set, not the set they were
   * taken from.
   */
  public void undo()
  {
    AddPointsCommand command = new AddPointsCommand();

    command.setGraph(graph);
    command.setPoints(pList);
    command.execute();
  }
}
