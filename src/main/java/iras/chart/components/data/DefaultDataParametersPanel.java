/*
 * Edits the parameters every data kind shares. updatePanel copies the data's parameters into the
 * controls, and any control event calls updateData, which writes every control back and fires the
 * change. The inherited update flag keeps each direction from starting while the other runs, so
 * setting a control from updatePanel does not write half-copied values back, and the change that
 * updateData fires does not reload the controls midway.
 */
package iras.chart.components.data;

import iras.chart.parameters.DataParameters;
import iras.chart.shapes.ChartShape;
import iras.chart.strokes.ChartStroke;
import iras.components.ColorJButton;
import iras.components.IrasJSpinner;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;

/** 
 * This class is the panel that holds the controls common to all data:
 * name, visibility, colour, drawing type, marker shape and size, line stroke
 * and width, and error bars
 */
public class DefaultDataParametersPanel extends DataParametersPanel implements ActionListener {

    private JTextField nameField = new JTextField(12);
    private JCheckBox visibleCheckBox = new JCheckBox("Visible");
    private ColorJButton colorButton = new ColorJButton();
    private JComboBox<String> typeComboBox = new JComboBox<String>(DataParameters.getTypes());
    private JComboBox<ChartShape> shapeComboBox = new JComboBox<ChartShape>();
    private IrasJSpinner pointSizeSpinner = new IrasJSpinner();
    private JComboBox<ChartStroke> strokeComboBox = new JComboBox<ChartStroke>();
    private IrasJSpinner lineWidthSpinner = new IrasJSpinner();
    private JCheckBox errorCheckBox = new JCheckBox("Error bars");

    /* Default constructor */
    public DefaultDataParametersPanel() {
        initComponents();
    }

    /* Update the panel */
    protected void updatePanel() {
        // Skips when a copy is already running or when no data is set.
        if (update || getParameters() == null) {
            return;
        }
        update = true;
        try {
            DataParameters p = getParameters();
            nameField.setText(p.getName());
            visibleCheckBox.setSelected(p.isVisible());
            colorButton.setColor(p.getColor());
            // The combo box is built from DataParameters.getTypes(), so the position in that list
            // is the type value.
            typeComboBox.setSelectedIndex(p.getType());
            // A shape the list does not hold leaves the previous selection in place.
            shapeComboBox.setSelectedItem(p.getShape());
            pointSizeSpinner.setValue(p.getPointSize());
            strokeComboBox.setSelectedItem(p.getStroke());
            lineWidthSpinner.setValue(p.getLineWidth());
            errorCheckBox.setSelected(p.isShowError());
        } finally {
            update = false;
        }
    }

    /* Update the data */
    protected void updateData() {
        if (update || getParameters() == null) {
            return;
        }
        update = true;
        try {
            DataParameters p = getParameters();
            // All fields are written, not just the one that changed, so the data matches the whole
            // form after every edit.
            p.setName(nameField.getText());
            p.setVisible(visibleCheckBox.isSelected());
            p.setColor(colorButton.getColor());
            p.setType(typeComboBox.getSelectedIndex());
            p.setShape((ChartShape) shapeComboBox.getSelectedItem());
            p.setPointSize((int) pointSizeSpinner.getValue());
            p.setStroke((ChartStroke) strokeComboBox.getSelectedItem());
            p.setLineWidth((int) lineWidthSpinner.getValue());
            p.setShowError(errorCheckBox.isSelected());
            // Fires the parameters' change, which the data passes on to the chart.
            p.update();
        } finally {
            update = false;
        }
    }

    public void actionPerformed(ActionEvent evt) {
        updateData();
    }

    /**
     * The label goes in column 0 and the control beside it. With a null label the control is
     * placed in column 1, so the check boxes line up under the other controls.
     */
    private void addRow(int row, String label, JComponent c) {
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = row;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 0, 5, 5);
        if (label != null) {
            add(new JLabel(label), gridBagConstraints);
        } else {
            gridBagConstraints.gridx = 1;
        }
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        add(c, gridBagConstraints);
        // The listener is chosen by the control's type; a component that matches none of these
        // gets no listener and never triggers updateData.
        if (c instanceof IrasJSpinner) {
            ((IrasJSpinner) c).addActionListener(this);
        } else if (c instanceof JTextField) {
            ((JTextField) c).addActionListener(this);
        } else if (c instanceof JComboBox) {
            ((JComboBox<?>) c).addActionListener(this);
        } else if (c instanceof JCheckBox) {
            ((JCheckBox) c).addActionListener(this);
        } else if (c instanceof ColorJButton) {
            ((ColorJButton) c).addActionListener(this);
        }
    }

    private void initComponents() {
        setLayout(new GridBagLayout());
        setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder("Data"),
                BorderFactory.createEmptyBorder(5, 5, 5, 5)));
        // The lists are filled before addRow attaches listeners, so the selection events from
        // addItem do not reach updateData.
        for (ChartShape s : ChartShape.getTypes()) {
            shapeComboBox.addItem(s);
        }
        for (ChartStroke s : ChartStroke.getTypes()) {
            strokeComboBox.addItem(s);
        }
        colorButton.setPreferredSize(new Dimension(60, 22));
        // A lower bound of 0 keeps point sizes and line widths from going negative.
        pointSizeSpinner.setMin(0);
        lineWidthSpinner.setMin(0);
        int row = 0;
        addRow(row++, "Name:", nameField);
        addRow(row++, "Color:", colorButton);
        addRow(row++, "Type:", typeComboBox);
        addRow(row++, "Point Shape:", shapeComboBox);
        addRow(row++, "Point Size:", pointSizeSpinner);
        addRow(row++, "Line Stroke:", strokeComboBox);
        addRow(row++, "Line Width:", lineWidthSpinner);
        addRow(row++, null, visibleCheckBox);
        addRow(row++, null, errorCheckBox);
    }
}
