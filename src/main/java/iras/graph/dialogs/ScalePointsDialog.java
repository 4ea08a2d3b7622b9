/*
 * Dialog that reads an x and a y factor and, on Ok, hands them with the point list to a scale
 * command built on the graph's undo stack. The base class lays out the fields and calls apply, and
 * a bad number keeps the dialog open.
 */
package iras.graph.dialogs;

import iras.graph.Graph;
import iras.graph.commands.ScalePointsCommand;
import iras.graph.data.GraphPoint;

import java.awt.Frame;
import java.util.ArrayList;

import javax.swing.JTextField;

/**
 * Multiplies the points' x and y by the factors typed in.
 */
public class ScalePointsDialog extends PointsCommandDialog
{
  private JTextField xField;
  private JTextField yField;

  public ScalePointsDialog(Frame parent, boolean modal, ArrayList<GraphPoint> pList, Graph graph)
  {
    super(parent, modal, "Scale Points", pList, graph);
    // Both factors start at 1, so pressing Ok without edits asks for a scale of 1 in each
    // direction.
    xField = addField("X Scale", 1);
    yField = addField("Y Scale", 1);
    pack();
    setLocationRelativeTo(graph);
  }

  protected void apply()
  {
    // Both fields are parsed before any command is created, so a non-number throws here and
    // nothing reaches the undo stack.
    double x = getValue(xField);
    double y = getValue(yField);
    ScalePointsCommand command = new ScalePointsCommand(graph.getUndoStack());
    command.setGraph(graph);
    command.setPoints(pList);
    command.setScale(x, y);
    command.execute();
  }
}
