/*
 * Lays out one chart view: the toolbar on top, the drawing panel in the centre and a data chooser
 * with its parameters panel on the right. setChart registers this container as a change listener
 * on the chart, and plotChanged then refreshes the data list and repaints. The chooser and the
 * popup menu items all report to actionPerformed, which dispatches on the event source. Painting
 * and mouse handling go through the shared ChartMouse, so the tool picked in the toolbar is both
 * the one that reacts to the mouse and the one drawn over the chart.
 */
package iras.chart.components;

import iras.chart.Chart;
import iras.chart.commands.ImportPointsCommand;
import iras.chart.commands.SaveAsciiCommand;
import iras.chart.commands.SaveImageCommand;
import iras.chart.components.data.DataParametersPanel;
import iras.chart.data.ChartData;
import iras.chart.data.PointData;
import iras.chart.dialogs.ChartParametersDialog;
import iras.chart.events.ChartChangedEvent;
import iras.chart.events.ChartChangedListener;
import iras.chart.io.AsciiFile;
import iras.chart.mouse.ChartMouse;
import iras.chart.painters.ChartPainter;
import iras.chart.painters.ToolPainter;
import iras.components.IrasFileChooser;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;

/**
 * Shows one Chart: the ChartToolBar above, the chart drawn by a ChartPainter with the current
 * tool of a ChartMouse over it, and on the right the parameters panel of the data chosen in a
 * list. The chart's popup menu saves the chart as an image or as ASCII points, imports points
 * from an ASCII file and opens the chart parameters dialog.
 */
public class ChartContainer extends JPanel implements ChartChangedListener, ActionListener {

    private Chart plot = null;
    private ChartToolBar toolBar = new ChartToolBar();
    private ChartMouse mouse = new ChartMouse();
    private ChartPainter painter = new ChartPainter();
    private ToolPainter toolPainter = new ToolPainter();
    private JComboBox<ChartData> dataComboBox = new JComboBox<ChartData>();
    private JPanel dataPanel = new JPanel(new BorderLayout());
    private JPopupMenu menu = new JPopupMenu();
    private JMenuItem saveImageMenuItem = new JMenuItem("Save Image");
    private JMenuItem saveAsciiMenuItem = new JMenuItem("Save Ascii");
    private JMenuItem importMenuItem = new JMenuItem("Import Points");
    private JMenuItem propertiesMenuItem = new JMenuItem("Properties");
    /**
     * Set while updateDataList refills the combo box, so the action events that refilling fires do
     * not rebuild the data panel once per item.
     */
    private boolean update = false;

    /** The component the chart is drawn on. */
    private JPanel chartPanel = new JPanel() {
        protected void paintComponent(Graphics g) {
            super.paintComponent(g);
            if (plot == null) {
                return;
            }
            Rectangle bounds = new Rectangle(0, 0, getWidth(), getHeight());
            // Painting goes to a copy of the graphics, so the painters' changes to transform, clip
            // or colour do not reach the rest of the Swing paint; the copy is disposed in finally
            // even when a painter throws.
            Graphics2D g2d = (Graphics2D) g.create();
            try {
                painter.paint(g2d, plot, bounds);
                // The tool is read again on every paint, so a tool change in the toolbar shows at
                // the next repaint.
                toolPainter.setTool(mouse.getTool());
                toolPainter.paint(g2d, plot, bounds);
            } finally {
                g2d.dispose();
            }
        }
    };

    public ChartContainer() {
        initComponents();
    }

    private void initComponents() {
        setLayout(new BorderLayout());
        toolBar.setMouse(mouse);
        add(toolBar, BorderLayout.NORTH);

        chartPanel.setPreferredSize(new Dimension(500, 400));
        // The single ChartMouse takes click, drag and wheel events for the chart panel.
        chartPanel.addMouseListener(mouse);
        chartPanel.addMouseMotionListener(mouse);
        chartPanel.addMouseWheelListener(mouse);
        add(chartPanel, BorderLayout.CENTER);

        menu.add(saveImageMenuItem);
        menu.add(saveAsciiMenuItem);
        menu.add(importMenuItem);
        menu.addSeparator();
        menu.add(propertiesMenuItem);
        saveImageMenuItem.addActionListener(this);
        saveAsciiMenuItem.addActionListener(this);
        importMenuItem.addActionListener(this);
        propertiesMenuItem.addActionListener(this);
        chartPanel.setComponentPopupMenu(menu);

        JPanel side = new JPanel(new BorderLayout());
        side.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        side.add(dataComboBox, BorderLayout.NORTH);
        side.add(new JScrollPane(dataPanel), BorderLayout.CENTER);
        side.setPreferredSize(new Dimension(280, 400));
        // Added last, after the combo box is empty, so the constructor fires no selection events
        // into actionPerformed.
        dataComboBox.addActionListener(this);
        add(side, BorderLayout.EAST);
    }

    public void setChart(Chart plot) {
        // Detaches from the previous chart so its changes no longer repaint this container.
        if (this.plot != null) {
            this.plot.removeChangedListener(this);
        }
        this.plot = plot;
        mouse.setPlot(plot);
        if (plot != null) {
            plot.addChangedListener(this);
            toolBar.setPlot(plot);
        }
        updateDataList();
        repaint();
    }

    public Chart getChart() {
        return plot;
    }

    public JPanel getChartPanel() {
        return chartPanel;
    }

    /** Fills the data list from the chart, keeping the chosen data where it is still there. */
    private void updateDataList() {
        // The selection is read before clearing. For example, with data A, B and C and B chosen,
        // refilling keeps B; if B was removed, the first item that addItem selected, A, stays
        // chosen.
        update = true;
        Object selected = dataComboBox.getSelectedItem();
        dataComboBox.removeAllItems();
        if (plot != null) {
            for (ChartData d : plot.getData()) {
                dataComboBox.addItem(d);
            }
        }
        if (selected != null && plot != null && plot.getData().contains(selected)) {
            dataComboBox.setSelectedItem(selected);
        }
        update = false;
        // Called once after the guard is cleared, so the panel is rebuilt exactly once for the
        // final selection.
        showDataPanel();
    }

    private void showDataPanel() {
        // The old parameters panel is disposed before it is dropped from the layout.
        if (dataPanel.getComponentCount() > 0 && dataPanel.getComponent(0) instanceof DataParametersPanel) {
            ((DataParametersPanel) dataPanel.getComponent(0)).dispose();
        }
        dataPanel.removeAll();
        ChartData data = (ChartData) dataComboBox.getSelectedItem();
        if (data != null) {
            dataPanel.add(DataParametersPanel.getPanel(data), BorderLayout.NORTH);
        }
        dataPanel.revalidate();
        dataPanel.repaint();
    }

    public void plotChanged(ChartChangedEvent evt) {
        // Only adding or removing data changes what the list holds; every other change just
        // repaints.
        if (evt.getStatus() == ChartChangedEvent.DATAADDED || evt.getStatus() == ChartChangedEvent.DATAREMOVED) {
            updateDataList();
        }
        chartPanel.repaint();
    }

    /**
     * The point data that imported points go to: the chosen data when it holds points, else the
     * first point data of the chart, else a new one added to the chart.
     */
    private PointData getImportData() {
        Object selected = dataComboBox.getSelectedItem();
        if (selected instanceof PointData) {
            return (PointData) selected;
        }
        // plot is not null here, since actionPerformed returns before reaching the import branch
        // when no chart is set.
        ArrayList<ChartData> list = plot.getData();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) instanceof PointData) {
                return (PointData) list.get(i);
            }
        }
        // When the chart holds no point data, a new set is made and added to the chart so the
        // imported points have somewhere to go.
        PointData data = new PointData("Imported");
        plot.addData(data);
        return data;
    }

    public void actionPerformed(ActionEvent evt) {
        Object source = evt.getSource();
        // Selection changes are handled before the null check because the combo box also fires
        // while it is refilled for a null chart.
        if (source == dataComboBox) {
            if (!update) {
                showDataPanel();
            }
            return;
        }
        if (plot == null) {
            return;
        }
        if (source == saveImageMenuItem) {
            new SaveImageCommand().execute(plot);
        } else if (source == saveAsciiMenuItem) {
            String filename = new IrasFileChooser().getSaveFilename();
            if (filename != null) {
                new SaveAsciiCommand().execute(plot, filename);
            }
        } else if (source == importMenuItem) {
            String filename = new IrasFileChooser().getOpenFilename(null);
            if (filename != null) {
                AsciiFile file = new AsciiFile();
                file.setFilename(filename);
                // The column separator is taken from the file's own content, not from a setting.
                file.setSeparator(AsciiFile.detectSeparator(filename));
                new ImportPointsCommand().execute(getImportData(), file);
            }
        } else if (source == propertiesMenuItem) {
            // The dialog is shared by every chart view, so it is pointed at this chart each time
            // before it is shown.
            ChartParametersDialog.instance().setLocationRelativeTo(this);
            ChartParametersDialog.instance().setPlot(plot);
            ChartParametersDialog.instance().setVisible(true);
        }
    }
}
