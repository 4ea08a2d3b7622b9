/*
 * A Swing form that converts a value between length and angle units. The constructor builds the
 * widgets and then fills the three unit combo boxes with unit objects. Every edit to the input
 * value, the distance value or any combo box calls convert. convert reads all five controls, gives
 * the current distance to any angle unit, and writes the result into the read-only output field.
 * The shared update flag stops convert from running while the boxes are being filled or while a
 * conversion is already under way.
 */
package iras.units.components;

import iras.components.IrasJSpinner;
import iras.units.distance.Distance;
import iras.units.distance.DistanceUnits;
import iras.units.distance.angle.AngleUnits;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;

public class UnitConversionPanel extends javax.swing.JPanel {
    /**
     * Reentrancy guard shared by initialize and convert: while it is true, convert returns at once
     * and leaves the output alone. It starts false, so the first user event after construction
     * converts normally.
     */
    private boolean update = false;

    /** Creates new form UnitConversionPanel */
    public UnitConversionPanel() {
        // Must run first, because it creates the combo boxes and spinners that initialize and
        // convert use and attaches their listeners.
        initComponents();
        
        // Replaces the placeholder "Item N" strings from initComponents with unit objects, which
        // convert casts to DistanceUnits.
        initialize();
    }
    
    private void initialize() {
        // Set before the boxes change: removing and adding items can fire their action listeners,
        // and without the guard each of those events would call convert on half-filled boxes.
        update = true;
        try {
            inputComboBox.removeAllItems();
            outputComboBox.removeAllItems();
            distanceComboBox.removeAllItems();

            // Input and output list angle units first, then distance units. Both come back in one
            // ArrayList of DistanceUnits, so convert can handle the two kinds alike.
            ArrayList<DistanceUnits> dList = AngleUnits.getTypes();
            dList.addAll(DistanceUnits.getTypes());

            // Each unit object goes into both boxes, so the input and output boxes share
            // instances. Picking the same entry in both makes fromUnit and toUnit one object.
            for (int i = 0; i < dList.size(); i++) {
                inputComboBox.addItem(dList.get(i));
                outputComboBox.addItem(dList.get(i));
            }

            // The distance box offers only distance units, because it supplies the distance that
            // angle units receive in convert.
            dList = DistanceUnits.getTypes();

            for (int i = 0; i < dList.size(); i++) {
                distanceComboBox.addItem(dList.get(i));
            }
        }
        finally {
            // Cleared in finally, so an exception while filling the boxes cannot leave the panel
            // unable to convert.
            update = false;
        }
    }
    
    /**
     * Recomputes the output from the current state of all input controls. Every listener calls it,
     * so the order of the edits doesn't matter and each change gives a fresh result.
     */
    private void convert() {
        // Skips events raised while initialize fills the boxes or while a conversion is already
        // running.
        if (update)
            return;
        update = true;
        try {
            // The raw JComboBox fields return Object, so these casts depend on initialize having
            // replaced the placeholder strings.
            DistanceUnits fromUnit = (DistanceUnits)inputComboBox.getSelectedItem();
            DistanceUnits toUnit = (DistanceUnits)outputComboBox.getSelectedItem();

            DistanceUnits dUnits = (DistanceUnits)distanceComboBox.getSelectedItem();
            // Built anew on every call from the Distance row's box and spinner, so it always
            // matches what that row shows.
            Distance d = new Distance();
            d.setUnits(dUnits);
            d.set(distanceSpinner.getValue());

            // Angle units get the current distance before the conversion. When both units are
            // plain distance units, neither branch runs and the Distance row is not used.
            if (toUnit instanceof AngleUnits)
                ((AngleUnits)toUnit).setDistance(d);
            if (fromUnit instanceof AngleUnits)
                ((AngleUnits)fromUnit).setDistance(d);

            double fromValue = inputSpinner.getValue();
            double toValue = DistanceUnits.convert(fromValue, fromUnit, toUnit);
            // Concatenation uses Double.toString, so very small or very large results show in E
            // notation, such as 1.5E-4, and NaN or Infinity appear as text.
            outputField.setText(""+toValue);
        }
        finally {
            // Reset in finally, so a failed cast or conversion cannot block every later
            // conversion.
            update = false;
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        // Grid of mainPanel: column 0 holds labels, column 1 value fields and column 2 unit boxes.
        // Row 0 is Input, row 1 Distance, row 2 a full-width separator and row 3 Output.
        mainPanel = new JPanel();
        jLabel1 = new JLabel();
        outputComboBox = new JComboBox<>();
        jLabel2 = new JLabel();
        inputSpinner = new IrasJSpinner();
        inputComboBox = new JComboBox<>();
        jSeparator1 = new JSeparator();
        jLabel4 = new JLabel();
        distanceSpinner = new IrasJSpinner();
        distanceComboBox = new JComboBox<>();
        outputField = new JTextField();

        GridBagConstraints gridBagConstraints;

        setOpaque(false);
        setLayout(new GridBagLayout());

        mainPanel.setOpaque(false);
        mainPanel.setLayout(new GridBagLayout());

        jLabel1.setText("Output:");
        jLabel1.setMinimumSize(new Dimension(75, 20));
        jLabel1.setPreferredSize(new Dimension(75, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        mainPanel.add(jLabel1, gridBagConstraints);

        // Placeholder model that initialize removes. The listener is added after setModel, so
        // installing this model triggers no conversion.
        outputComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        outputComboBox.setMinimumSize(new Dimension(60, 20));
        outputComboBox.setPreferredSize(new Dimension(60, 20));
        // Each of the five editable controls gets a listener that ends in convert. outputField
        // gets none, because only convert writes to it.
        outputComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                outputComboBoxActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        // outputComboBox is the only component in mainPanel with weights, so all spare width goes
        // to column 2 and all spare height goes below row 3. This keeps the form packed at the top
        // left.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 5, 5, 0);
        mainPanel.add(outputComboBox, gridBagConstraints);

        jLabel2.setText("Input:");
        jLabel2.setMinimumSize(new Dimension(75, 20));
        jLabel2.setPreferredSize(new Dimension(75, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        mainPanel.add(jLabel2, gridBagConstraints);

        inputSpinner.setMinimumSize(new Dimension(80, 20));
        inputSpinner.setPreferredSize(new Dimension(80, 20));
        inputSpinner.setShowSpinner(false);
        inputSpinner.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                inputSpinnerActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        mainPanel.add(inputSpinner, gridBagConstraints);

        inputComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        inputComboBox.setMinimumSize(new Dimension(60, 20));
        inputComboBox.setPreferredSize(new Dimension(60, 20));
        inputComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                inputComboBoxActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        // The left inset of 5 on each unit box separates it from the value field in column 1.
        gridBagConstraints.insets = new Insets(0, 5, 5, 0);
        mainPanel.add(inputComboBox, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        // REMAINDER makes the separator span every column of row 2. Its 10-pixel top and bottom
        // insets set the Output row apart.
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(10, 0, 10, 0);
        mainPanel.add(jSeparator1, gridBagConstraints);

        jLabel4.setText("Distance:");
        jLabel4.setMinimumSize(new Dimension(75, 20));
        jLabel4.setPreferredSize(new Dimension(75, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        mainPanel.add(jLabel4, gridBagConstraints);

        distanceSpinner.setMinimumSize(new Dimension(80, 20));
        distanceSpinner.setPreferredSize(new Dimension(80, 20));
        distanceSpinner.setShowSpinner(false);
        distanceSpinner.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                distanceSpinnerActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        mainPanel.add(distanceSpinner, gridBagConstraints);

        distanceComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        distanceComboBox.setMinimumSize(new Dimension(60, 20));
        distanceComboBox.setPreferredSize(new Dimension(60, 20));
        distanceComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                distanceComboBoxActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 5, 5, 0);
        mainPanel.add(distanceComboBox, gridBagConstraints);

        // Read-only: only convert sets its text.
        outputField.setEditable(false);
        outputField.setMinimumSize(new Dimension(80, 20));
        outputField.setPreferredSize(new Dimension(80, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        mainPanel.add(outputField, gridBagConstraints);

        // With fill BOTH and both weights at 1, mainPanel takes all the space this panel gets.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(mainPanel, gridBagConstraints);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Each handler ignores its event and calls convert, which rereads every control.
     */
    private void inputComboBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_inputComboBoxActionPerformed
        convert();
    }//GEN-LAST:event_inputComboBoxActionPerformed

    private void inputSpinnerActionPerformed(ActionEvent evt) {//GEN-FIRST:event_inputSpinnerActionPerformed
        convert();
    }//GEN-LAST:event_inputSpinnerActionPerformed

    private void distanceSpinnerActionPerformed(ActionEvent evt) {//GEN-FIRST:event_distanceSpinnerActionPerformed
        convert();
    }//GEN-LAST:event_distanceSpinnerActionPerformed

    private void distanceComboBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_distanceComboBoxActionPerformed
        convert();
    }//GEN-LAST:event_distanceComboBoxActionPerformed

    private void outputComboBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_outputComboBoxActionPerformed
        convert();
    }//GEN-LAST:event_outputComboBoxActionPerformed


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JComboBox distanceComboBox;
    private IrasJSpinner distanceSpinner;
    /**
     * Declared as a raw JComboBox although initComponents creates JComboBox<> instances, so
     * getSelectedItem yields Object and convert has to cast.
     */
    private JComboBox inputComboBox;
    private IrasJSpinner inputSpinner;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel4;
    private JSeparator jSeparator1;
    private JPanel mainPanel;
    private JComboBox outputComboBox;
    private JTextField outputField;
    // End of variables declaration//GEN-END:variables

}
