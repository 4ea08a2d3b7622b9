/*
 * Shared undoable edit of a list of graph points. execute copies each point, lets the subclass's
 * modifyPoint change it in place and calls update on it, then repaints and updates the graph. undo
 * writes the saved copies back into the same point objects. A graph and a list must be set first.
 * The list is held by reference, so it should stay unchanged between execute and undo.
 */
package iras.graph.commands;

import iras.commands.Command;
import iras.commands.UndoStack;
import iras.graph.Graph;
import iras.graph.data.GraphPoint;

import java.util.ArrayList;

public abstract class PointsCommand extends Command
{
  protected Graph graph = null;
  protected ArrayList<GraphPoint> pList = null; // The points to modify
  /**
   * Parallel to pList: oldList.get(i) holds pList.get(i) as it was before execute.
   */
  protected ArrayList<GraphPoint> oldList = new ArrayList<GraphPoint>(); // Old points for each one in pList

  public PointsCommand()
  {
    super();
  }

  public PointsCommand(UndoStack stack)
  {
    super(stack);
  }

  public void setGraph(Graph g)
  {
    this.graph = g;
  }

  public void setPoints(ArrayList<GraphPoint> pList)
  {
    this.pList = pList;
  }

  public void execute()
  {
    GraphPoint point;
    GraphPoint oPoint;

    if(pList == null || graph == null)
      return;

    // Cleared so a repeated execute records the state just before that run.
    oldList.clear();

    for(int i = 0; i < pList.size(); i++)
    {
      point = pList.get(i);
      oPoint = new GraphPoint(point);
      oldList.add(oPoint);
      modifyPoint(point);
      point.update();
    }

    graph.repaint();
    graph.update(4, null);
  }

  protected abstract void modifyPoint(GraphPoint point);

  public void undo()
  {
    // If the sizes differ, e.g. execute never ran with this list, nothing is restored.
    if(pList.size() != oldList.size())
    {
      return;
    }

    GraphPoint point;
    GraphPoint oPoint;

    for(int i = 0; i < oldList.size(); i++)
    {
      point = pList.get(i);
      oPoint = oldList.get(i);

      // Copies values into the existing objects, so the data sets holding them see the restored
      // coordinates.
      point.set(oPoint);
    }

    graph.repaint();
    graph.update(4, null);
  }
}
