/*
 * Dialog that moves the given graph points to a typed location. Its fields start at the points'
 * centre. When applied, it runs a MovePointsCommand built on the graph's undo stack.
 */
package iras.graph.dialogs;

import iras.graph.Graph;
import iras.graph.commands.MovePointsCommand;
import iras.graph.data.GraphPoint;

import java.awt.Frame;
import java.util.ArrayList;

import javax.swing.JTextField;
import javax.vecmath.Point2d;

/**
 * Moves the points to the location typed in; it starts at the points' mean location.
 */
public class MovePointsDialog extends PointsCommandDialog
{
  private JTextField xField;
  private JTextField yField;

  public MovePointsDialog(Frame parent, boolean modal, ArrayList<GraphPoint> pList, Graph graph)
  {
    super(parent, modal, "Move Points", pList, graph);
    Point2d c = getCenter();
    xField = addField("X", c.x);
    yField = addField("Y", c.y);
    pack();
    setLocationRelativeTo(graph);
  }

  protected void apply()
  {
    // Both fields are read when Ok or Apply runs, not when they are edited.
    Point2d location = new Point2d(getValue(xField), getValue(yField));
    MovePointsCommand command = new MovePointsCommand(graph.getUndoStack());
    command.setGraph(graph);
    command.setPoints(pList);
    command.setLocation(location);
    command.execute();
  }
}
