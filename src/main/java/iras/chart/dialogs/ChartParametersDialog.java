/*
 * Groups the x axis, y axis and tick panels in tabs. setPlot hands the same chart to all three
 * panels, and Close only hides the window, so the panels keep their chart until setPlot is called
 * again.
 */
package iras.chart.dialogs;

import iras.chart.Chart;
import iras.chart.components.parameters.TickParametersPanel;
import iras.chart.components.parameters.XAxisParametersPanel;
import iras.chart.components.parameters.YAxisParametersPanel;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Non-modal dialog with the x axis, y axis and tick panels of one chart. One instance is shared;
 * setPlot points it at the chart to edit.
 */
public class ChartParametersDialog extends JDialog {

    /**
     * Created on first call to instance() and reused afterwards.
     */
    private static ChartParametersDialog instance = null;

    private XAxisParametersPanel xAxisPanel = new XAxisParametersPanel();
    private YAxisParametersPanel yAxisPanel = new YAxisParametersPanel();
    private TickParametersPanel tickPanel = new TickParametersPanel();

    public static ChartParametersDialog instance() {
        if (instance == null) {
            instance = new ChartParametersDialog();
        }
        return instance;
    }

    private ChartParametersDialog() {
        // No owner frame, and false makes it non-modal, so the chart can still be used while the
        // dialog is open.
        super((java.awt.Frame) null, "Chart Parameters", false);
        JTabbedPane tabs = new JTabbedPane();
        tabs.addTab("X Axis", xAxisPanel);
        tabs.addTab("Y Axis", yAxisPanel);
        tabs.addTab("Ticks", tickPanel);

        JButton closeButton = new JButton("Close");
        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                setVisible(false);
            }
        });
        JPanel buttonPanel = new JPanel();
        buttonPanel.add(closeButton);

        JPanel content = new JPanel(new BorderLayout());
        content.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        content.add(tabs, BorderLayout.CENTER);
        content.add(buttonPanel, BorderLayout.SOUTH);
        setContentPane(content);
        // Closing from the title bar also hides instead of disposing, so the shared instance can
        // be shown again.
        setDefaultCloseOperation(HIDE_ON_CLOSE);
        pack();
    }

    /** Points the panels at the chart. */
    public void setPlot(Chart plot) {
        xAxisPanel.setPlot(plot);
        yAxisPanel.setPlot(plot);
        tickPanel.setPlot(plot);
        // Packed again because another chart's settings can change the panels' preferred sizes.
        pack();
    }
}
