/*
 * Edits the tick settings of the attached parameters object through a form of three spinners and
 * two check boxes. updatePanel copies the number of ticks, nice-number flag, tick length, tick
 * width and grid flag from the parameters into the widgets. updatePlot does the reverse and then
 * calls update on the parameters. Every widget listener calls updatePlot, so each user edit pushes
 * the whole form, not only the changed value. Both directions share the inherited update flag, so
 * a sync in one direction is not echoed back by the other.
 */
package iras.chart.components.parameters;

import iras.components.IrasJSpinner;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The tick parameters panel
 */
public class TickParametersPanel extends ParametersPanel{
    /**
     * Outer container that wraps the form in a 5-pixel margin; it sits in row 1 of this panel and
     * is stretched horizontally only.
     */
    private JPanel MarginesPanel;
    private JCheckBox gridCheckBox;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    /**
     * Grid with the labels in column 0 and their editors in column 1. Rows 0 to 4 hold number,
     * length, width, grid and nice numbers, an order set by gridy rather than by the order the
     * widgets are created.
     */
    private JPanel jPanel2;
    private IrasJSpinner lengthSpinner;
    private JCheckBox niceCheckBox;
    private IrasJSpinner numSpinner;
    private IrasJSpinner widthSpinner;
    
    /** Creates new form TickParametersPanel */
    public TickParametersPanel(){
        // Builds and lays out the widgets and registers their listeners; they show only their own
        // defaults until updatePanel runs with parameters attached.
        initComponents();
    }
    
    /**
     * Copies the five tick settings from the parameters into the widgets. It returns at once when
     * a sync is already running or no parameters are attached. Otherwise it raises update, so any
     * listener fired while the values are set reaches updatePlot and returns there instead of
     * writing a half-loaded form back.
     */
    @Override
    protected void updatePanel(){
        if(update || getParameters() == null)return;
        update = true;
        try{
            numSpinner.setValue(getParameters().getNumTicks());
            niceCheckBox.setSelected(getParameters().isNiceNumbers());
            lengthSpinner.setValue(getParameters().getTickLength());
            widthSpinner.setValue(getParameters().getTickWidth());
            gridCheckBox.setSelected(getParameters().isShowGrid());
        }finally{
            // Cleared in finally so an exception from a getter or setter cannot leave the flag
            // raised, which would make both methods return early from then on.
            update = false;
        }
    }
    
    /**
     * Writes the whole form into the parameters and then calls update on them once, after all five
     * setters, so it sees every new value together. The guard mirrors updatePanel: nothing happens
     * without parameters or while a sync is running, which also stops a reentrant call if update
     * leads back into this panel.
     */
    @Override
    protected void updatePlot(){
        if(update || getParameters() == null)return;
        update = true;
        try{
            // Spinner values are cast to int, so count, length and width reach the parameters as
            // whole numbers.
            getParameters().setNumTicks((int) numSpinner.getValue());
            getParameters().setNiceNumbers(niceCheckBox.isSelected());
            getParameters().setTickLength((int) lengthSpinner.getValue());
            getParameters().setTickWidth((int) widthSpinner.getValue());
            getParameters().setShowGrid(gridCheckBox.isSelected());
            getParameters().update();
        }finally{
            update = false;
        }
    }
    
    /**
     * Creates the widgets, fixes their sizes and places them with GridBagLayout. Labels and
     * spinners are pinned to 100 by 20 pixels, and check boxes to 20 by 20, by setting minimum,
     * preferred and maximum sizes alike, so the layout cannot resize them. Each editor gets an
     * ActionListener that forwards to a handler calling updatePlot.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {
        java.awt.GridBagConstraints gridBagConstraints;

        MarginesPanel = new JPanel();
        jPanel2 = new JPanel();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        jLabel7 = new JLabel();
        lengthSpinner = new IrasJSpinner();
        widthSpinner = new IrasJSpinner();
        numSpinner = new IrasJSpinner();
        niceCheckBox = new JCheckBox();
        jLabel8 = new JLabel();
        gridCheckBox = new JCheckBox();

        setLayout(new GridBagLayout());

        MarginesPanel.setLayout(new GridBagLayout());

        jPanel2.setLayout(new GridBagLayout());

        jLabel4.setText("Number:");
        jLabel4.setMaximumSize(new Dimension(100, 20));
        jLabel4.setMinimumSize(new Dimension(100, 20));
        jLabel4.setPreferredSize(new Dimension(100, 20));
        // No gridx or gridy is set, so the RELATIVE defaults place this first-added component at
        // column 0, row 0; the 5-pixel bottom inset on each label spaces the rows.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        jPanel2.add(jLabel4, gridBagConstraints);

        jLabel5.setText("Length:");
        jLabel5.setMaximumSize(new Dimension(100, 20));
        jLabel5.setMinimumSize(new Dimension(100, 20));
        jLabel5.setPreferredSize(new Dimension(100, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        jPanel2.add(jLabel5, gridBagConstraints);

        jLabel6.setText("Nice Numbers:");
        jLabel6.setMaximumSize(new Dimension(100, 20));
        jLabel6.setMinimumSize(new Dimension(100, 20));
        jLabel6.setPreferredSize(new Dimension(100, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        // Nice Numbers goes on row 4, below Grid on row 3, although it is created earlier.
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        jPanel2.add(jLabel6, gridBagConstraints);

        jLabel7.setText("Width:");
        jLabel7.setMaximumSize(new Dimension(100, 20));
        jLabel7.setMinimumSize(new Dimension(100, 20));
        jLabel7.setPreferredSize(new Dimension(100, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        jPanel2.add(jLabel7, gridBagConstraints);

        lengthSpinner.setMaximumSize(new Dimension(100, 20));
        lengthSpinner.setMinimumSize(new Dimension(100, 20));
        lengthSpinner.setPreferredSize(new Dimension(100, 20));
        lengthSpinner.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                lengthSpinnerActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        jPanel2.add(lengthSpinner, gridBagConstraints);

        widthSpinner.setMaximumSize(new Dimension(100, 20));
        widthSpinner.setMinimumSize(new Dimension(100, 20));
        widthSpinner.setPreferredSize(new Dimension(100, 20));
        widthSpinner.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                widthSpinnerActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        jPanel2.add(widthSpinner, gridBagConstraints);

        numSpinner.setMaximumSize(new Dimension(100, 20));
        numSpinner.setMinimumSize(new Dimension(100, 20));
        numSpinner.setPreferredSize(new Dimension(100, 20));
        numSpinner.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                numSpinnerActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        jPanel2.add(numSpinner, gridBagConstraints);

        // Zero margin keeps the box inside its fixed 20 by 20 size.
        niceCheckBox.setMargin(new Insets(0, 0, 0, 0));
        niceCheckBox.setMaximumSize(new Dimension(20, 20));
        niceCheckBox.setMinimumSize(new Dimension(20, 20));
        niceCheckBox.setPreferredSize(new Dimension(20, 20));
        niceCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                niceCheckBoxActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        // Only this last cell gets weight, so all spare width and height goes here and the
        // anchored rows above stay packed at the top left.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jPanel2.add(niceCheckBox, gridBagConstraints);

        jLabel8.setText("Grid:");
        jLabel8.setMaximumSize(new Dimension(100, 20));
        jLabel8.setMinimumSize(new Dimension(100, 20));
        jLabel8.setPreferredSize(new Dimension(100, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        jPanel2.add(jLabel8, gridBagConstraints);

        gridCheckBox.setMargin(new Insets(0, 0, 0, 0));
        gridCheckBox.setMaximumSize(new Dimension(20, 20));
        gridCheckBox.setMinimumSize(new Dimension(20, 20));
        gridCheckBox.setPreferredSize(new Dimension(20, 20));
        gridCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                gridCheckBoxActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        jPanel2.add(gridCheckBox, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        // jPanel2 fills the outer panel in both directions inside a 5-pixel margin.
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        MarginesPanel.add(jPanel2, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        // Horizontal fill lets the form widen with this panel while keeping its preferred height,
        // anchored to the top left of its cell.
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(MarginesPanel, gridBagConstraints);

    }// </editor-fold>//GEN-END:initComponents

    /**
     * Each handler ignores its event and calls updatePlot, so a change to any one control rewrites
     * all five settings.
     */
    private void numSpinnerActionPerformed(ActionEvent evt) {//GEN-FIRST:event_numSpinnerActionPerformed
        updatePlot();
    }//GEN-LAST:event_numSpinnerActionPerformed

    private void lengthSpinnerActionPerformed(ActionEvent evt) {//GEN-FIRST:event_lengthSpinnerActionPerformed
        updatePlot();
    }//GEN-LAST:event_lengthSpinnerActionPerformed

    private void widthSpinnerActionPerformed(ActionEvent evt) {//GEN-FIRST:event_widthSpinnerActionPerformed
        updatePlot();
    }//GEN-LAST:event_widthSpinnerActionPerformed

    private void gridCheckBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_gridCheckBoxActionPerformed
        updatePlot();
    }//GEN-LAST:event_gridCheckBoxActionPerformed

    private void niceCheckBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_niceCheckBoxActionPerformed
        updatePlot();
    }//GEN-LAST:event_niceCheckBoxActionPerformed
    
    
}
