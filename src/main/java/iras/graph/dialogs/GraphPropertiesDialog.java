/*
 * Dialog that edits a graph's GraphParameters and, once showDataPanel is called, the
 * DataParameters of one chosen data set. The constructor builds the Graph tab and copies the
 * parameters into the fields. showDataPanel adds the Data tab and fills the data combo box.
 * Selecting a data set reloads the data fields from that set. Ok and Apply both run apply, which
 * parses every field, writes the results into the parameter objects and calls their update
 * methods. Apply leaves the dialog open; Ok closes it. A field that fails to parse stops apply and
 * shows an error.
 */
package iras.graph.dialogs;

import iras.graph.Graph;
import iras.graph.data.GraphData;
import iras.graph.parameters.DataParameters;
import iras.graph.parameters.GraphParameters;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.vecmath.Point2d;

import iras.error.ErrorHandler;

/**
 * Edits a graph's parameters (title, range, ticks, log axes, grid) and, once showDataPanel has
 * been called, the drawing parameters of each of the graph's data sets. Apply and Ok write the
 * fields back and update the parameters.
 */
public class GraphPropertiesDialog extends JDialog implements ActionListener
{
  /**
   * The parameters are edited in place; apply writes straight into this object.
   */
  private GraphParameters parameters;
  /**
   * This stays null until showDataPanel is called, so only a dialog with a Data tab repaints the
   * graph after applying.
   */
  private Graph graph = null;

  private JTabbedPane tabs = new JTabbedPane();
  private JTextField titleField = new JTextField(20);
  private JTextField xMinField = new JTextField(10);
  private JTextField xMaxField = new JTextField(10);
  private JTextField yMinField = new JTextField(10);
  private JTextField yMaxField = new JTextField(10);
  private JTextField ticksField = new JTextField(10);
  private JTextField labelSizeField = new JTextField(10);
  private JCheckBox xLogCheckBox = new JCheckBox("Log X");
  private JCheckBox yLogCheckBox = new JCheckBox("Log Y");
  private JCheckBox gridCheckBox = new JCheckBox("Show Grid");
  private JCheckBox borderCheckBox = new JCheckBox("Draw Border");
  private JCheckBox namesCheckBox = new JCheckBox("Draw Axis Names");

  private JComboBox<GraphData> dataComboBox = new JComboBox<GraphData>();
  /**
   * Its indices stand for data types: readData selects index p.type and apply stores the selected
   * index back, so the order must match DataParameters.getTypes.
   */
  private JComboBox<String> typeComboBox = new JComboBox<String>(DataParameters.getTypes());
  private JTextField pointSizeField = new JTextField(10);
  private JTextField lineWidthField = new JTextField(10);
  private JCheckBox visibleCheckBox = new JCheckBox("Visible");
  private JButton colorButton = new JButton("Color");

  private JButton okButton = new JButton("Ok");
  private JButton applyButton = new JButton("Apply");
  private JButton cancelButton = new JButton("Cancel");

  public GraphPropertiesDialog(Frame parent, boolean modal, GraphParameters parameters)
  {
    super(parent, "Graph Properties", modal);
    this.parameters = parameters;

    JPanel graphPanel = new JPanel(new GridBagLayout());
    int row = 0;
    addRow(graphPanel, row++, "Title", titleField);
    addRow(graphPanel, row++, "X Min", xMinField);
    addRow(graphPanel, row++, "X Max", xMaxField);
    addRow(graphPanel, row++, "Y Min", yMinField);
    addRow(graphPanel, row++, "Y Max", yMaxField);
    addRow(graphPanel, row++, "Tickmarks", ticksField);
    addRow(graphPanel, row++, "Label Size", labelSizeField);
    addRow(graphPanel, row++, null, xLogCheckBox);
    addRow(graphPanel, row++, null, yLogCheckBox);
    addRow(graphPanel, row++, null, gridCheckBox);
    addRow(graphPanel, row++, null, borderCheckBox);
    addRow(graphPanel, row++, null, namesCheckBox);
    tabs.addTab("Graph", graphPanel);

    JPanel buttonPanel = new JPanel();
    buttonPanel.add(okButton);
    buttonPanel.add(applyButton);
    buttonPanel.add(cancelButton);
    okButton.addActionListener(this);
    applyButton.addActionListener(this);
    cancelButton.addActionListener(this);
    colorButton.addActionListener(this);
    // Adding the first item to the empty combo box selects it, which fires this listener and loads
    // that set's fields.
    dataComboBox.addActionListener(this);

    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(tabs, BorderLayout.CENTER);
    getContentPane().add(buttonPanel, BorderLayout.SOUTH);
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);

    // The fields are filled before pack so that the layout is sized to their contents.
    readParameters();
    pack();
  }

  private static void addRow(JPanel panel, int row, String label, JComponent comp)
  {
    panel.setBorder(new EmptyBorder(10, 10, 10, 10));
    GridBagConstraints c = new GridBagConstraints();
    c.gridy = row;
    c.anchor = GridBagConstraints.WEST;
    c.insets = new Insets(2, 2, 2, 8);
    // A row without a label puts its component in column 1, lined up under the labelled fields.
    if(label != null)
      panel.add(new JLabel(label), c);
    else
      c.gridx = 1;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.weightx = 1.0;
    panel.add(comp, c);
  }

  /**
   * Adds the tab for the drawing parameters of the graph's data sets.
   */
  public void showDataPanel(Graph graph)
  {
    this.graph = graph;
    JPanel dataPanel = new JPanel(new GridBagLayout());
    int row = 0;
    addRow(dataPanel, row++, "Data", dataComboBox);
    addRow(dataPanel, row++, "Type", typeComboBox);
    addRow(dataPanel, row++, "Point Size", pointSizeField);
    addRow(dataPanel, row++, "Line Width", lineWidthField);
    addRow(dataPanel, row++, null, visibleCheckBox);
    addRow(dataPanel, row++, null, colorButton);
    for(int i = 0; i < graph.getData().size(); i++)
      dataComboBox.addItem(graph.getData().get(i));
    tabs.addTab("Data", dataPanel);
    // This covers the case where the graph has no data sets; readData returns at once when nothing
    // is selected.
    readData();
    pack();
  }

  private void readParameters()
  {
    Point2d min = parameters.getMinPoint();
    Point2d max = parameters.getMaxPoint();
    titleField.setText(parameters.title);
    xMinField.setText(String.valueOf(min.x));
    xMaxField.setText(String.valueOf(max.x));
    yMinField.setText(String.valueOf(min.y));
    yMaxField.setText(String.valueOf(max.y));
    ticksField.setText(String.valueOf(parameters.numTickmarks));
    labelSizeField.setText(String.valueOf(parameters.labelSize));
    xLogCheckBox.setSelected(parameters.xLog);
    yLogCheckBox.setSelected(parameters.yLog);
    gridCheckBox.setSelected(parameters.showGrid);
    borderCheckBox.setSelected(parameters.drawBorder);
    namesCheckBox.setSelected(parameters.drawAxisNames);
  }

  private GraphData getSelectedData()
  {
    return (GraphData)dataComboBox.getSelectedItem();
  }

  private void readData()
  {
    GraphData data = getSelectedData();
    if(data == null)
      return;
    DataParameters p = data.getParameters();
    // p.type must be a valid index into the type list, or JComboBox throws
    // IllegalArgumentException.
    typeComboBox.setSelectedIndex(p.type);
    pointSizeField.setText(String.valueOf(p.pointSize));
    lineWidthField.setText(String.valueOf(p.lineWidth));
    visibleCheckBox.setSelected(p.visible);
    // The button's foreground colour holds the chosen colour until apply copies it into the
    // parameters.
    colorButton.setForeground(p.color);
  }

  /** Writes the fields into the parameters and updates them. */
  private void apply()
  {
    parameters.title = titleField.getText();
    // Fields are parsed in order, so a bad Y Max throws after the title and minimum point are
    // already written, and parameters.update is then skipped.
    parameters.setMinPoint(new Point2d(Double.parseDouble(xMinField.getText().trim()),
                                       Double.parseDouble(yMinField.getText().trim())));
    parameters.setMaxPoint(new Point2d(Double.parseDouble(xMaxField.getText().trim()),
                                       Double.parseDouble(yMaxField.getText().trim())));
    parameters.numTickmarks = Integer.parseInt(ticksField.getText().trim());
    parameters.labelSize = Integer.parseInt(labelSizeField.getText().trim());
    parameters.xLog = xLogCheckBox.isSelected();
    parameters.yLog = yLogCheckBox.isSelected();
    parameters.showGrid = gridCheckBox.isSelected();
    parameters.drawBorder = borderCheckBox.isSelected();
    parameters.drawAxisNames = namesCheckBox.isSelected();
    // The graph parameters are updated before the data fields are parsed, so a bad number in the
    // Data tab still leaves the graph changes in effect.
    parameters.update();

    // Only the selected data set is written. Switching the combo box reloads the fields, so
    // unapplied edits to the previous set are lost.
    GraphData data = getSelectedData();
    if(data == null)
      return;
    DataParameters p = data.getParameters();
    p.type = typeComboBox.getSelectedIndex();
    p.pointSize = Integer.parseInt(pointSizeField.getText().trim());
    p.lineWidth = Integer.parseInt(lineWidthField.getText().trim());
    p.visible = visibleCheckBox.isSelected();
    p.color = colorButton.getForeground();
    p.update();
  }

  public void actionPerformed(ActionEvent evt)
  {
    Object source = evt.getSource();
    if(source == dataComboBox)
      readData();
    else if(source == colorButton)
    {
      // showDialog returns null when the user cancels, so the button keeps its previous colour.
      Color c = JColorChooser.showDialog(this, "Data Color", colorButton.getForeground());
      if(c != null)
        colorButton.setForeground(c);
    }
    else if(source == cancelButton)
      dispose();
    else
    {
      // Ok and Apply both reach this branch; they differ only in whether the dialog closes
      // afterwards.
      try
      {
        apply();
      }
      catch(NumberFormatException e)
      {
        // The dialog stays open, so the user can correct the field and try again.
        ErrorHandler.display("Not a number: " + e.getMessage());
        return;
      }
      if(graph != null)
        graph.repaint();
      if(source == okButton)
        dispose();
    }
  }
}
