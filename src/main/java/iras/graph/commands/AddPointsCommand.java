/*
 * Adds points to the graph's first selected data set; undo removes the same points through a
 * RemovePointsCommand.
 */
package iras.graph.commands;

import iras.commands.UndoStack;
import iras.graph.data.GraphData;
import iras.graph.data.GraphPoint;

public class AddPointsCommand extends PointsCommand
{
  public AddPointsCommand()
  {
    super();
  }

  public AddPointsCommand(UndoStack stack)
  {
    super(stack);
  }

  protected void modifyPoint(GraphPoint point)
  {
    GraphData data;

    // With no graph or no selected data set, the point is added nowhere.
    if(graph == null || graph.getSelectedData().size() <= 0)
      return;

    data = graph.getSelectedData().get(0);
    data.add(point);
    graph.repaint();
  }

  public void undo()
  {
    // Created without an undo stack; it removes each point from whichever data set holds it.
    RemovePointsCommand command = new RemovePointsCommand();

    command.setGraph(graph);
    command.setPoints(pList);
    command.execute();
  }
}
