/*
 * Edits point data by stacking a DefaultDataParametersPanel for the shared parameters above a box
 * with the normalize and control-point check boxes. setData passes the same data to both panels,
 * and dispose releases both. Each panel copies in both directions on its own, guarded by its own
 * update flag; this one writes only the two point options and fires the data's change event
 * itself.
 */
package iras.chart.components.data;

import iras.chart.data.ChartData;
import iras.chart.data.PointData;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

/** 
 * This class is the panel that holds all the controls for point data:
 * the common data controls, normalizing and the use of control points
 */
public class PointDataParametersPanel extends DataParametersPanel {

    private DefaultDataParametersPanel defaultPanel = new DefaultDataParametersPanel();
    private JPanel pointPanel = new JPanel(new GridBagLayout());
    private JCheckBox normalizeCheckBox = new JCheckBox("Normalize");
    private JCheckBox controlCheckBox = new JCheckBox("Control points");

    /* Default constructor */
    public PointDataParametersPanel() {
        initComponents();
    }

    /* Update the panel */
    protected void updatePanel() {
        // Also returns for data that is not PointData, so the point options are left alone for
        // other kinds.
        if (update || getParameters() == null || !(data instanceof PointData)) {
            return;
        }
        update = true;
        try {
            PointData pData = (PointData) data;
            normalizeCheckBox.setSelected(pData.isNormalize());
            controlCheckBox.setSelected(pData.isUseControl());
        } finally {
            update = false;
        }
    }

    /* Update the data */
    protected void updateData() {
        if (update || getParameters() == null || !(data instanceof PointData)) {
            return;
        }
        update = true;
        try {
            PointData pData = (PointData) data;
            pData.setNormalize(normalizeCheckBox.isSelected());
            pData.setUseControl(controlCheckBox.isSelected());
            // let the data object know that it has changed
            pData.fireChangedEvent();
        } finally {
            update = false;
        }
    }

    public void dispose() {
        super.dispose();
        defaultPanel.dispose();
    }

    /* Set the current data */
    @Override
    public void setData(ChartData data) {
        // The inner panel gets the same data, so both halves always edit one object.
        super.setData(data);
        defaultPanel.setData(data);
    }

    private void initComponents() {
        setLayout(new GridBagLayout());
        // One listener serves both check boxes, since updateData writes both values anyway.
        ActionListener l = new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                updateData();
            }
        };
        normalizeCheckBox.addActionListener(l);
        controlCheckBox.addActionListener(l);

        pointPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder("Points"),
                BorderFactory.createEmptyBorder(5, 5, 5, 5)));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        pointPanel.add(normalizeCheckBox, gridBagConstraints);
        gridBagConstraints.gridy = 1;
        pointPanel.add(controlCheckBox, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        // The common controls sit in row 0 and the point box below them in row 1; both fill the
        // width.
        add(defaultPanel, gridBagConstraints);
        gridBagConstraints.gridy = 1;
        add(pointPanel, gridBagConstraints);
    }
}
