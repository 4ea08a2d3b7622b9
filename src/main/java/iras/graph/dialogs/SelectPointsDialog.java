/*
 * Dialog that reads an x and a y range and a replace-selection check box, then on Ok runs a select
 * command with them on the graph's undo stack. The four fields start at the graph's min and max
 * points, and the check box starts ticked.
 */
package iras.graph.dialogs;

import iras.graph.Graph;
import iras.graph.commands.SelectPointsCommand;
import iras.graph.data.GraphPoint;
import iras.misc.Range;

import java.awt.Frame;
import java.util.ArrayList;

import javax.swing.JCheckBox;
import javax.swing.JTextField;
import javax.vecmath.Point2d;

/**
 * Selects the primary data's points inside the x and y range typed in; it starts with the range
 * shown on the graph.
 */
public class SelectPointsDialog extends PointsCommandDialog
{
  private JTextField xMinField;
  private JTextField xMaxField;
  private JTextField yMinField;
  private JTextField yMaxField;
  private JCheckBox exclusiveCheckBox = new JCheckBox("Replace the selection", true);

  public SelectPointsDialog(Frame parent, boolean modal, ArrayList<GraphPoint> pList, Graph graph)
  {
    super(parent, modal, "Select Points", pList, graph);
    // The graph's parameters are read once, at construction, so the fields show the range visible
    // when the dialog opened.
    Point2d min = graph.getParameters().getMinPoint();
    Point2d max = graph.getParameters().getMaxPoint();
    xMinField = addField("X Min", min.x);
    xMaxField = addField("X Max", max.x);
    yMinField = addField("Y Min", min.y);
    yMaxField = addField("Y Max", max.y);
    // The check box gets a row of its own spanning both columns, below the four number rows.
    addRow(exclusiveCheckBox);
    pack();
    setLocationRelativeTo(graph);
  }

  protected void apply()
  {
    // All four fields are parsed before the command is built, so any bad entry aborts with nothing
    // added to the undo stack.
    Range range = new Range(getValue(xMinField), getValue(xMaxField),
                            getValue(yMinField), getValue(yMaxField));
    SelectPointsCommand command = new SelectPointsCommand(graph.getUndoStack());
    command.setGraph(graph);
    command.setRange(range);
    // The check box state is read only when Ok is pressed.
    command.setExclusive(exclusiveCheckBox.isSelected());
    command.execute();
  }
}
