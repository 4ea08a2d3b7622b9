package iras.graph.commands;

import iras.commands.UndoStack;
import iras.graph.data.GraphData;
import iras.graph.data.GraphPoint;

import java.util.ArrayList;

public class RemovePointsCommand extends PointsCommand
{
  protected ArrayList<GraphData> dataList = new ArrayList<GraphData>(); // The set each point in pList was removed from

  public RemovePointsCommand()
  {
    super();
  }

  public RemovePointsCommand(UndoStack stack)
  {
    super(stack);
  }

  public void execute()
  {
    dataList.clear();
    super.execute();
  }

  /**
   * Removes each point from whichever data set holds it and remembers that set; points found in
   * no set are skipped.
   */
  protected void modifyPoint(GraphPoint point)
  {
    if(graph == null)
      return;

    GraphData data = graph.getData(point);
    dataList.add(data);

    if(data == null)
      return;

    data.remove(point);
    graph.repaint();
  }

  /**
   * Undo adds each point back to the data set it was taken from.
   */
  public void undo()
  {
    for(int i = 0; i < dataList.size(); i++)
    {
      if(dataList.get(i) != null)
        dataList.get(i).add(pList.get(i));
    }

    graph.repaint();
    graph.update(4, null);
  }
}
