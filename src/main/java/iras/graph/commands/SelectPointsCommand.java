/*
 * Adds a value range to the selection of the graph's primary data set and applies it. When
 * exclusive, which is the default, earlier selections are cleared first.
 */
package iras.graph.commands;

import iras.commands.Command;
import iras.commands.UndoStack;
import iras.graph.Graph;
import iras.graph.data.GraphData;
import iras.graph.parameters.DataParameters;
import iras.misc.Range;

public class SelectPointsCommand extends Command
{
  private Graph graph = null;
  private Range vRange = null;
  private boolean exclusive = true;

  public SelectPointsCommand()
  {
    super();
  }

  public SelectPointsCommand(UndoStack stack)
  {
    super(stack);
  }

  public void setExclusive(boolean value)
  {
    exclusive = value;
  }

  public void setGraph(Graph g)
  {
    graph = g;
  }

  public void setRange(Range vRange)
  {
    this.vRange = vRange;
  }

  public void execute()
  {
    // Any exception stops the command quietly; steps already taken, such as clearing the
    // selection, stay done.
    try
    {
      if(graph == null)
        return;

      GraphData data = graph.getPrimaryData();
      DataParameters param = data.getParameters();

      if(exclusive)
        param.selection.clear();

      // A new Range built from vRange is stored, rather than vRange itself.
      param.selection.add(new Range(vRange));
      data.applySelection();
    }
    catch(Exception e)
    {
    }
  }

  public void undo()
  {
    if(graph == null)
      return;
  }
}
