/*
 * Dialog that reads an x and a y offset and, on Ok, passes them as one point with the point list
 * to a shift command built on the graph's undo stack. Layout, Ok and Cancel handling, and the
 * error message for bad numbers come from the base class.
 */
package iras.graph.dialogs;

import iras.graph.Graph;
import iras.graph.commands.ShiftPointsCommand;
import iras.graph.data.GraphPoint;

import java.awt.Frame;
import java.util.ArrayList;

import javax.swing.JTextField;
import javax.vecmath.Point2d;

/**
 * Shifts the points by the x and y offsets typed in.
 */
public class ShiftPointsDialog extends PointsCommandDialog
{
  private JTextField xField;
  private JTextField yField;

  public ShiftPointsDialog(Frame parent, boolean modal, ArrayList<GraphPoint> pList, Graph graph)
  {
    super(parent, modal, "Shift Points", pList, graph);
    // Offsets start at 0, so pressing Ok unchanged asks for no movement.
    xField = addField("X Offset", 0);
    yField = addField("Y Offset", 0);
    pack();
    setLocationRelativeTo(graph);
  }

  protected void apply()
  {
    // A field that isn't a number throws here, before the command exists.
    Point2d offset = new Point2d(getValue(xField), getValue(yField));
    ShiftPointsCommand command = new ShiftPointsCommand(graph.getUndoStack());
    command.setGraph(graph);
    command.setPoints(pList);
    command.setOffset(offset);
    command.execute();
  }
}
