/*
 * Edits the x-axis settings of the attached parameters object: range minimum and maximum, lock,
 * label text, log scale and label location. updatePanel loads these from the parameters into two
 * spinners, a text field, two check boxes and a combo box. updatePlot writes them back and calls
 * update on the parameters last. The x range goes through setRange together with the y values of
 * the current minimum and maximum points, so setRange receives the y range as it already is. The
 * inherited update flag stops a load from triggering a write of the partly loaded form.
 */
package iras.chart.components.parameters;

import iras.components.IrasJSpinner;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Point2D;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The x-axis parameters panel
 */
public class XAxisParametersPanel extends ParametersPanel{
    private JLabel jLabel10;   
    private JLabel jLabel11;
    private JLabel jLabel16;
    private JLabel jLabel18;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel xAxisPanel;
    private JTextField xLabelField;
    /**
     * Holds the two choices added by the constructor, Bottom and Top; updatePlot casts the
     * selection to String.
     */
    private JComboBox xLocationComboBox;
    private JCheckBox xLockCheckBox;
    private JCheckBox xLogCheckBox;
    private IrasJSpinner xMaxSpinner;
    private IrasJSpinner xMinSpinner;
    /**
     * Grid with the labels in column 0 and editors in column 1. Rows 0 to 5 hold min, max, lock,
     * label, log and label location.
     */
    private JPanel xPanel;
    
    /** Creates new form Panel */
    public XAxisParametersPanel(){
        initComponents();
        // Items are added after initComponents has registered the listener. Adding the first item
        // to the empty box selects it and fires an action event, which reaches updatePlot and
        // returns there if no parameters are attached yet.
        xLocationComboBox.addItem("Bottom");
        xLocationComboBox.addItem("Top");
    }
    
    /**
     * Loads the six x-axis settings into the widgets under the update guard, returning at once
     * without parameters or during a sync. setSelectedItem on the combo box can fire an action
     * event even when called from code, so the guard is what stops that event from writing the
     * half-loaded form back through updatePlot.
     */
    @Override
    protected void updatePanel(){
        if(update || getParameters() == null)return;
        update = true;
        try{
            // getMin and getMax are points; only their x coordinates feed these spinners.
            xMinSpinner.setValue(getParameters().getMin().getX());
            xMaxSpinner.setValue(getParameters().getMax().getX());
            xLabelField.setText(getParameters().getxAxisLabel());
            // A location that is not one of the combo box items leaves the previous selection in
            // place, because a non-editable JComboBox ignores items it does not contain.
            xLocationComboBox.setSelectedItem(getParameters().getxAxisLabelLocation());
            xLogCheckBox.setSelected(getParameters().isxAxisLOG());
            xLockCheckBox.setSelected(getParameters().isLockX());
        }finally{
            // Cleared in finally so a failing getter cannot leave the guard stuck on.
            update = false;
        }
    }
    
    /**
     * Writes the form into the parameters and calls update once after all setters, under the same
     * guard as updatePanel.
     */
    @Override
    protected void updatePlot(){
        if(update || getParameters() == null)return;
        update = true;
        try{
            // The current points are read first so that their y coordinates can be passed back as
            // they are. For example, with min (0, -5), max (10, 5) and spinners at 2 and 8, the
            // call becomes setRange(2, -5, 8, 5).
            Point2D min = getParameters().getMin();
            Point2D max = getParameters().getMax();
            getParameters().setRange(xMinSpinner.getValue(), min.getY(), 
                    xMaxSpinner.getValue(), max.getY());
            // The label text is taken as typed, including an empty string.
            getParameters().setxAxisLabel(xLabelField.getText());
            getParameters().setxAxisLabelLocation((String)xLocationComboBox.getSelectedItem());
            getParameters().setxAxisLOG(xLogCheckBox.isSelected());
            getParameters().setLockX(xLockCheckBox.isSelected());
            getParameters().update();
        }finally{
            update = false;
        }
    }
    
    /**
     * Creates the widgets and places them with GridBagLayout. Labels, spinners, the text field and
     * the combo box are pinned to 100 by 20 pixels by setting minimum, preferred and maximum sizes
     * alike, while the two check boxes keep their default size. Each editor gets an ActionListener
     * that forwards to a handler calling updatePlot.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {
        java.awt.GridBagConstraints gridBagConstraints;

        xAxisPanel = new JPanel();
        xPanel = new JPanel();
        jLabel8 = new JLabel();
        jLabel9 = new JLabel();
        xMaxSpinner = new IrasJSpinner();
        xMinSpinner = new IrasJSpinner();
        jLabel10 = new JLabel();
        xLabelField = new JTextField();
        jLabel11 = new JLabel();
        xLocationComboBox = new JComboBox();
        jLabel16 = new JLabel();
        xLogCheckBox = new JCheckBox();
        jLabel18 = new JLabel();
        xLockCheckBox = new JCheckBox();

        setLayout(new GridBagLayout());

        xAxisPanel.setLayout(new GridBagLayout());

        xPanel.setLayout(new GridBagLayout());

        jLabel8.setText("Min:");
        jLabel8.setMaximumSize(new Dimension(100, 20));
        jLabel8.setMinimumSize(new Dimension(100, 20));
        jLabel8.setPreferredSize(new Dimension(100, 20));
        // Without gridx or gridy, the RELATIVE defaults put this first-added label at column 0,
        // row 0.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        xPanel.add(jLabel8, gridBagConstraints);

        jLabel9.setText("Lable Location:");
        jLabel9.setMaximumSize(new Dimension(100, 20));
        jLabel9.setMinimumSize(new Dimension(100, 20));
        jLabel9.setPreferredSize(new Dimension(100, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        // Label location is the last row, 5, matching the combo box placed beside it.
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        xPanel.add(jLabel9, gridBagConstraints);

        xMaxSpinner.setMaximumSize(new Dimension(100, 20));
        xMaxSpinner.setMinimumSize(new Dimension(100, 20));
        xMaxSpinner.setPreferredSize(new Dimension(100, 20));
        xMaxSpinner.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                xMaxSpinnerActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        xPanel.add(xMaxSpinner, gridBagConstraints);

        xMinSpinner.setMaximumSize(new Dimension(100, 20));
        xMinSpinner.setMinimumSize(new Dimension(100, 20));
        xMinSpinner.setPreferredSize(new Dimension(100, 20));
        xMinSpinner.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                xMinSpinnerActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        xPanel.add(xMinSpinner, gridBagConstraints);

        jLabel10.setText("Max:");
        jLabel10.setMaximumSize(new Dimension(100, 20));
        jLabel10.setMinimumSize(new Dimension(100, 20));
        jLabel10.setPreferredSize(new Dimension(100, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        xPanel.add(jLabel10, gridBagConstraints);

        xLabelField.setMaximumSize(new Dimension(100, 20));
        xLabelField.setMinimumSize(new Dimension(100, 20));
        xLabelField.setPreferredSize(new Dimension(100, 20));
        // A JTextField fires its action event when Enter is pressed, so typing alone does not
        // reach the parameters until Enter or another control's event.
        xLabelField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                xLabelFieldActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        xPanel.add(xLabelField, gridBagConstraints);

        jLabel11.setText("Label:");
        jLabel11.setMaximumSize(new Dimension(100, 20));
        jLabel11.setMinimumSize(new Dimension(100, 20));
        jLabel11.setPreferredSize(new Dimension(100, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        xPanel.add(jLabel11, gridBagConstraints);

        xLocationComboBox.setMaximumSize(new Dimension(100, 20));
        xLocationComboBox.setMinimumSize(new Dimension(100, 20));
        xLocationComboBox.setPreferredSize(new Dimension(100, 20));
        xLocationComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                xLocationComboBoxActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        // As the only weighted cell, this one takes all spare space, keeping the rows above packed
        // toward the top left.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        xPanel.add(xLocationComboBox, gridBagConstraints);

        jLabel16.setText("Lock:");
        jLabel16.setToolTipText("Lock x axis range when doing autorange");
        jLabel16.setMaximumSize(new Dimension(100, 20));
        jLabel16.setMinimumSize(new Dimension(100, 20));
        jLabel16.setPreferredSize(new Dimension(100, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        xPanel.add(jLabel16, gridBagConstraints);

        // This box keeps its default size, unlike the fixed-size widgets around it.
        xLogCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                xLogCheckBoxActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        xPanel.add(xLogCheckBox, gridBagConstraints);

        jLabel18.setText("Log:");
        jLabel18.setMaximumSize(new Dimension(100, 20));
        jLabel18.setMinimumSize(new Dimension(100, 20));
        jLabel18.setPreferredSize(new Dimension(100, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        xPanel.add(jLabel18, gridBagConstraints);

        xLockCheckBox.setToolTipText("Lock x axis range when doing autorange");
        xLockCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                xLockCheckBoxActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        xPanel.add(xLockCheckBox, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        // xPanel fills the outer panel in both directions inside a 5-pixel margin.
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        xAxisPanel.add(xPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // Row 0 of this panel; horizontal fill widens the form with the panel while it keeps its
        // preferred height.
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(xAxisPanel, gridBagConstraints);

    }// </editor-fold>//GEN-END:initComponents

    /**
     * Every handler ignores its event and calls updatePlot, so any one change rewrites all six
     * settings, including label text not yet confirmed with Enter.
     */
    private void xMinSpinnerActionPerformed(ActionEvent evt) {//GEN-FIRST:event_xMinSpinnerActionPerformed
        updatePlot();
    }//GEN-LAST:event_xMinSpinnerActionPerformed

    private void xMaxSpinnerActionPerformed(ActionEvent evt) {//GEN-FIRST:event_xMaxSpinnerActionPerformed
        updatePlot();
    }//GEN-LAST:event_xMaxSpinnerActionPerformed

    private void xLabelFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_xLabelFieldActionPerformed
        updatePlot();
    }//GEN-LAST:event_xLabelFieldActionPerformed

    /**
     * Also fired by code that changes the selection, such as the constructor's addItem and
     * updatePanel's setSelectedItem. In those cases the call stops at updatePlot's guard or at its
     * check for missing parameters.
     */
    private void xLocationComboBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_xLocationComboBoxActionPerformed
        updatePlot();
    }//GEN-LAST:event_xLocationComboBoxActionPerformed

    private void xLogCheckBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_xLogCheckBoxActionPerformed
        updatePlot();
    }//GEN-LAST:event_xLogCheckBoxActionPerformed

    /**
     * Lock is written in the same pass as the range, so toggling it also re-sends the spinner
     * values through setRange.
     */
    private void xLockCheckBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_xLockCheckBoxActionPerformed
        updatePlot();
    }//GEN-LAST:event_xLockCheckBoxActionPerformed
    
    
}
