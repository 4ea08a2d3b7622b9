/*
 * Dialog that mirrors the given graph points. Its fields start at the points' centre and an axis
 * direction of (0, 1). When applied, it builds a MirrorPointsCommand on the graph's undo stack
 * from the typed location and axis, then executes it.
 */
package iras.graph.dialogs;

import iras.graph.Graph;
import iras.graph.commands.MirrorPointsCommand;
import iras.graph.data.GraphPoint;

import java.awt.Frame;
import java.util.ArrayList;

import javax.swing.JTextField;
import javax.vecmath.Point2d;
import javax.vecmath.Vector2d;

/**
 * Mirrors the points across the line through a location along an axis; it starts with the
 * vertical line through the points' mean location.
 */
public class MirrorPointsDialog extends PointsCommandDialog
{
  private JTextField xField;
  private JTextField yField;
  private JTextField axisXField;
  private JTextField axisYField;

  public MirrorPointsDialog(Frame parent, boolean modal, ArrayList<GraphPoint> pList, Graph graph)
  {
    super(parent, modal, "Mirror Points", pList, graph);
    Point2d c = getCenter();
    xField = addField("X", c.x);
    yField = addField("Y", c.y);
    // Direction (0, 1) points along y, so the default mirror line is vertical through the centre.
    axisXField = addField("Axis X", 0);
    axisYField = addField("Axis Y", 1);
    pack();
    setLocationRelativeTo(graph);
  }

  protected void apply()
  {
    Point2d location = new Point2d(getValue(xField), getValue(yField));
    Vector2d axis = new Vector2d(getValue(axisXField), getValue(axisYField));
    // The command receives the graph's undo stack along with the graph, points, location and axis
    // before execute is called.
    MirrorPointsCommand command = new MirrorPointsCommand(graph.getUndoStack());
    command.setGraph(graph);
    command.setPoints(pList);
    command.setLocation(location);
    command.setAxis(axis);
    command.execute();
  }
}
