/*
 * Shows the controls for an analytic function data set: the function's own editor panel, the
 * shared default data controls and an Export button. setData passes the data to the base class,
 * which registers this panel for data changes and calls updatePanel. It then passes the data to
 * the embedded default panel and registers this panel on the function, so function edits come back
 * through functionChanged. updatePanel swaps the function editor into its bordered area, and the
 * Export button opens a dialog fed with the current data.
 */
package iras.chart.components.data;

import iras.chart.data.AnalyticFunctionData;
import iras.chart.data.ChartData;
import iras.chart.dialogs.ExportAnalyticDialog;
import iras.mathparser.events.FunctionChangedEvent;
import iras.mathparser.events.FunctionChangedListener;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;

/** 
 * This class is the panel that holds all the controls for analytic data
 */
public class AnalyticFunctionDataParametersPanel extends DataParametersPanel
        implements FunctionChangedListener {

    /**
     * Created on the first Export click and then kept, so later clicks reuse the same dialog with
     * fresh data.
     */
    private ExportAnalyticDialog dialog;
    /**
     * Receives the same data object as this panel in setData, so both panels stay bound to one
     * data set.
     */
    private DefaultDataParametersPanel defaultPanel;
    private JButton editPonitsButton;
    private JPanel functionPanel;
    private JPanel functionPanel1;

    /* Default constructor */
    public AnalyticFunctionDataParametersPanel() {
        initComponents();
    }

    /* Update the panel */
    protected void updatePanel() {

        // The shared update flag stops a nested call while a refresh is running, and nothing is
        // shown until data with parameters has been set.
        if (update || getParameters() == null) {
            return;
        }
        update = true;

        // The finally block clears the flag on every exit, including the early return for data of
        // another type, so later refreshes are not blocked.
        try {
            // check the type of the data we are representing
            if (!(data instanceof AnalyticFunctionData)) {
                return;
            }

            AnalyticFunctionData fData = (AnalyticFunctionData) data;

            // add the function panel
            JPanel aPanel = fData.getFunction().getPanel();

            // Clearing first keeps only one function editor in the area when this runs again after
            // each data change.
            functionPanel.removeAll();
            functionPanel.add(aPanel);
            functionPanel.revalidate();

            functionPanel.repaint();

            // Children were changed after the panel was shown, so layout and painting have to be
            // redone for the new editor to appear.
            this.revalidate();
            this.repaint();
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

        update = false;
    }

    /* Set the current data */
    @Override
    public void setData(ChartData data) {
        // The base call already runs this class's updatePanel, so the function editor is in place
        // before the function listener below is added.
        super.setData(data);
        defaultPanel.setData(data);

        // check the type of the data we are representing
        if (!(data instanceof AnalyticFunctionData)) {
            return;
        }
        AnalyticFunctionData fData = (AnalyticFunctionData) data;
        // add change listener to the function
        fData.getFunction().addChangedListener(this);
    }

    /* Listen to the function changes */
    public void functionChanged(FunctionChangedEvent evt) {
        // Turns an edit of the function into a change event of the chart data, so code listening
        // to the data rather than the function hears about it.
        data.fireChangedEvent();
    }

    /** This method is called from within the constructor to
     * initialize the form */
    private void initComponents() {//GEN-BEGIN:initComponents
        functionPanel = new JPanel();
        defaultPanel = new DefaultDataParametersPanel();
        functionPanel1 = new JPanel();
        editPonitsButton = new JButton();

        setLayout(new GridBagLayout());

        functionPanel.setBorder(BorderFactory.createTitledBorder("Function"));
        functionPanel.setLayout(new BoxLayout(functionPanel, BoxLayout.LINE_AXIS));
        // Rows stack in one column: the Export row sits at gridy 1 and the function area at gridy
        // 2, which alone has weight and so takes the spare space when the panel grows.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        add(functionPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        add(defaultPanel, gridBagConstraints);

        functionPanel1.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""), BorderFactory.createEmptyBorder(5, 5, 5, 5)));
        functionPanel1.setLayout(new GridBagLayout());

        editPonitsButton.setText("Export");
        editPonitsButton.setToolTipText("Export the analytic data to data points");
        // Equal minimum, maximum and preferred sizes pin the button at 80 by 20 pixels whatever
        // the layout offers.
        editPonitsButton.setMaximumSize(new Dimension(80, 20));
        editPonitsButton.setMinimumSize(new Dimension(80, 20));
        editPonitsButton.setPreferredSize(new Dimension(80, 20));
        editPonitsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                editPonitsButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        functionPanel1.add(editPonitsButton, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        add(functionPanel1, gridBagConstraints);

    }//GEN-END:initComponents

    private void editPonitsButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_editPonitsButtonActionPerformed
        // create the dialog
        if (dialog == null) {
            dialog = new ExportAnalyticDialog(this, true);
        }

        // The dialog gets the current data on every click, so it exports whatever data set this
        // panel holds at that moment.
        AnalyticFunctionData fData = (AnalyticFunctionData) data;
        dialog.setAnalyticData(fData);

        dialog.setVisible(true);
    }//GEN-LAST:event_editPonitsButtonActionPerformed
}
