package iras.graph.dialogs;

import iras.error.ErrorHandler;
import iras.graph.Graph;
import iras.graph.data.GraphPoint;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.vecmath.Point2d;

/**
 * Base of the dialogs that edit a list of graph points: a column of labelled number fields with
 * Ok and Cancel. Ok runs apply, which builds the command on the graph's undo stack.
 */
public abstract class PointsCommandDialog extends JDialog implements ActionListener
{
  /**
   * Set before any field is added; apply uses it for the undo stack and repaint.
   */
  protected Graph graph = null;
  protected ArrayList<GraphPoint> pList = null;

  protected JPanel fieldsPanel = new JPanel(new GridBagLayout());
  protected JButton okButton = new JButton("Ok");
  protected JButton cancelButton = new JButton("Cancel");
  private int rows = 0;

  public PointsCommandDialog(Frame parent, boolean modal, String title,
                             ArrayList<GraphPoint> pList, Graph graph)
  {
    super(parent, title, modal);
    this.pList = pList;
    this.graph = graph;

    // Only pList and graph are taken here; subclasses add their own rows and must call pack
    // themselves.
    fieldsPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
    JPanel buttonPanel = new JPanel();
    buttonPanel.add(okButton);
    buttonPanel.add(cancelButton);
    okButton.addActionListener(this);
    cancelButton.addActionListener(this);

    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(fieldsPanel, BorderLayout.CENTER);
    getContentPane().add(buttonPanel, BorderLayout.SOUTH);
    // Enter in any field acts as Ok.
    getRootPane().setDefaultButton(okButton);
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
  }

  /** Adds a labelled field holding value as the next row. */
  protected JTextField addField(String label, double value)
  {
    JTextField field = new JTextField(String.valueOf(value), 10);
    GridBagConstraints c = new GridBagConstraints();
    // The label and the field share this row: gridx stays RELATIVE, so the field lands right after
    // the label.
    c.gridy = rows++;
    c.anchor = GridBagConstraints.WEST;
    c.insets = new Insets(2, 2, 2, 8);
    fieldsPanel.add(new JLabel(label), c);
    // Set only after the label is added. GridBagLayout copies the constraints on add, so the label
    // keeps its natural width and only the field stretches.
    c.fill = GridBagConstraints.HORIZONTAL;
    c.weightx = 1.0;
    fieldsPanel.add(field, c);
    return field;
  }

  /** Adds a component on a row of its own. */
  protected void addRow(java.awt.Component comp)
  {
    GridBagConstraints c = new GridBagConstraints();
    c.gridy = rows++;
    // Spans both the label and the field column.
    c.gridwidth = 2;
    c.anchor = GridBagConstraints.WEST;
    fieldsPanel.add(comp, c);
  }

  protected static double getValue(JTextField field)
  {
    // Surrounding blanks are allowed. An empty or non-numeric entry throws NumberFormatException,
    // which actionPerformed reports.
    return Double.parseDouble(field.getText().trim());
  }

  /** Mean location of the points, or the origin for no points. */
  protected Point2d getCenter()
  {
    Point2d c = new Point2d();
    if(pList == null || pList.isEmpty())
      return c;
    for(int i = 0; i < pList.size(); i++)
    {
      c.x += pList.get(i).x;
      c.y += pList.get(i).y;
    }
    c.x /= pList.size();
    c.y /= pList.size();
    return c;
  }

  /** Reads the fields and runs the command. */
  protected abstract void apply();

  /**
   * Cancel and a successful Ok close the dialog.
   */
  public void actionPerformed(ActionEvent evt)
  {
    if(evt.getSource() == okButton)
    {
      try
      {
        apply();
      }
      catch(NumberFormatException e)
      {
        ErrorHandler.display("Not a number: " + e.getMessage());
        // The dialog stays open, so the user can correct the entry.
        return;
      }
      if(graph != null)
        graph.repaint();
    }
    dispose();
  }
}
