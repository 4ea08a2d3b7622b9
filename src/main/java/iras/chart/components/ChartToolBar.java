/*
 * A Swing panel that shows a chart's title in an editable field next to a row of buttons that
 * drive that chart and its mouse handler. initComponents builds the layout and gives each control
 * a listener that forwards to a small handler, and every handler calls process, which picks a
 * branch by the event source. The mode toggles install a new tool on the ChartMouse given to
 * setMouse, while the command buttons and the title field act on the Chart given to setPlot.
 * setPlot also registers the toolbar as that chart's change listener, so parameter-change events
 * refresh the title field through plotChanged and updateToolBar. The command branches use the
 * chart without a null check, so setPlot must come before they are clicked; without a mouse the
 * mode toggles change only their own look.
 */
package iras.chart.components;

import iras.chart.Chart;
import iras.chart.commands.RemovePointsCommand;
import iras.chart.data.ChartData;
import iras.chart.data.PointData;
import iras.chart.dialogs.ChartParametersDialog;
import iras.chart.events.ChartChangedEvent;
import iras.chart.events.ChartChangedListener;
import iras.chart.mouse.ChartMouse;
import iras.chart.tools.GrabTool;
import iras.chart.tools.MovePointsTool;
import iras.chart.tools.PanTool;
import iras.chart.tools.PointSelectionTool;
import iras.chart.tools.ZoomTool;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.JToggleButton;

public class ChartToolBar extends JPanel implements ChartChangedListener{
    /**
     * The chart that the command buttons, the title field and the control toggle act on; it is set
     * only through setPlot and is null until then.
     */
    private Chart plot;
    /**
     * Receives the tools chosen by the mode toggles; when it is null, process skips every tool
     * branch.
     */
    protected ChartMouse mouse;

   
    //<editor-fold defaultstate="collapsed" desc=" Creates new form ChartToolBar ">
    public ChartToolBar() {
        // Starts with no chart and no mouse, so the toolbar acts on nothing until setPlot and
        // setMouse are called.
        initComponents();
    }
    //</editor-fold>
    
    protected void updateToolBar(){
        // Guard lets plotChanged or a subclass call this before any chart is set.
        if(plot == null) return;
        // The field is only written here; its text goes back to the chart only when its action
        // fires (Enter), in the nameField branch of process.
        nameField.setText(plot.getParameters().getName());
    }
    
    /**
     * Only stores the reference; the tool of the currently selected toggle is not pushed to the
     * new mouse, which keeps its own tool until a toggle is clicked.
     */
    public void setMouse(ChartMouse mouse){
        this.mouse = mouse;
    }
    
    /**
     * Compares the source by identity against the control fields, so at most one branch runs per
     * event and a source matching none of them does nothing.
     */
    private void process(ActionEvent evt){
        Object source = evt.getSource();
        if(source == zoomButton){
            // A fresh tool object is created on every click, so no tool state carries over from an
            // earlier selection of the same mode.
            if(mouse != null) mouse.setTool(new ZoomTool());
        }else
        if(source == grabButton){
            if(mouse != null) mouse.setTool(new GrabTool());
        }else
        if(source == panButton){
            if(mouse != null) mouse.setTool(new PanTool());
        }else
        if(source == moveButton){
            if(mouse != null) mouse.setTool(new MovePointsTool());
        }else
        if(source == selectButton){
            if(mouse != null) mouse.setTool(new PointSelectionTool());
        }else
        if(source == removeButton){
            // A new command is built per click and run against the current chart; which points go
            // is decided inside the command, not here.
            RemovePointsCommand command = new RemovePointsCommand ();
            command.execute(plot);
        }else
        if(source == resetRangeButton){
            plot.autoRange();
        }else
        if(source == propertiesButton){
            // The dialog is one shared instance, so it is positioned and pointed at this toolbar's
            // chart before setVisible; it edits the chart of whichever toolbar opened it last.
            ChartParametersDialog.instance().setLocationRelativeTo(this);
            ChartParametersDialog.instance().setPlot(plot);
            ChartParametersDialog.instance().setVisible(true);
        }else
        if(source == nameField){
            // The name is stored first and update() is called afterwards on the same parameters
            // object, so the update sees the new name.
            plot.getParameters().setName(nameField.getText());
            plot.getParameters().update();
            
        }else
        if(source == controlButton){
            // isSelected already reflects the click, so the new state is copied to every PointData
            // in the chart's list and other ChartData kinds are skipped; an empty list does
            // nothing.
            ArrayList <ChartData> dList = plot.getData();
            for(int i=0;i<dList.size();i++){
                if(dList.get(i) instanceof PointData){
                    ((PointData)dList.get(i)).setUseControl(controlButton.isSelected());
                    // Each changed series fires its own event, so three point series in a list of
                    // four items give three events, not one.
                    dList.get(i).fireChangedEvent();
                }
            }
        }
    }    
    
    /**
     * Together with addButton and removeAllButtons, lets subclasses edit the button row;
     * revalidate is needed so the row is laid out again after its children change.
     */
    protected final void removeButton(JComponent c){
        buttonPanel.remove(c);
        revalidate();
    }
    
    /**
     * index counts the button panel's children, separators included: in the initial order grab,
     * zoom, pan, separator, index 3 inserts after pan and before the first separator, and -1
     * appends at the end.
     */
    protected final void addButton(JComponent c, int index){
        buttonPanel.add(c, index);
        revalidate();
    }
    
    /**
     * Also removes the built-in separators, so a subclass rebuilding the row must add its own, for
     * example with createSeparator.
     */
    protected final void removeAllButtons(){
        buttonPanel.removeAll();
        revalidate();
    }
    
    /**
     * Same orientation and 1x20 size as the separators inside the button row, so separators added
     * by subclasses match them.
     */
    protected JSeparator createSeparator(){
        JSeparator s = new JSeparator();
        s.setOrientation(JSeparator.VERTICAL);
        s.setPreferredSize(new Dimension(1, 20));
        return s;
    }
    
    @Override
    public void plotChanged(ChartChangedEvent evt) {
        // Only parameter changes touch the toolbar; every other chart status is ignored here.
        if(evt.getStatus() == ChartChangedEvent.PARAMETERSCHANGED){
            updateToolBar();
        }
    }
    
    /**
     * jPanel1 holds one row of three cells, namely the title panel in column 0, a vertical
     * separator in column 1 and the button row in column 2, and is itself added to fill the
     * toolbar with a 5-pixel margin.
     */
    private void initComponents() {
        buttonGroup = new ButtonGroup();
        jPanel1 = new JPanel();
        namePanel = new JPanel();
        jLabel1 = new JLabel();
        nameField = new JTextField();
        jSeparator3 = new JSeparator();
        buttonPanel = new JPanel();
        grabButton = new JToggleButton();
        zoomButton = new JToggleButton();
        panButton = new JToggleButton();
        jSeparator2 = new JSeparator();
        selectButton = new JToggleButton();
        moveButton = new JToggleButton();
        jSeparator1 = new JSeparator();
        removeButton = new JButton();
        resetRangeButton = new JButton();
        controlButton = new JToggleButton();
        propertiesButton = new JButton();

        setRequestFocusEnabled(false);
        setLayout(new GridBagLayout());

        jPanel1.setLayout(new GridBagLayout());

        namePanel.setLayout(new GridBagLayout());

        // The label has a fixed 50x20 size, so the field always starts at the same horizontal
        // offset.
        jLabel1.setText("Title:");
        jLabel1.setMaximumSize(new Dimension(50, 20));
        jLabel1.setMinimumSize(new Dimension(50, 20));
        jLabel1.setPreferredSize(new Dimension(50, 20));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        namePanel.add(jLabel1, gridBagConstraints);

        nameField.setMinimumSize(new Dimension(120, 20));
        nameField.setPreferredSize(new Dimension(120, 20));
        nameField.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                nameFieldActionPerformed(evt);
            }
        });
        // Only the field has weight in namePanel, so any extra width of the title panel goes to
        // the field and not to the label.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        namePanel.add(nameField, gridBagConstraints);

        // The title panel takes all spare width of jPanel1, while the button row, with no
        // horizontal weight, keeps its preferred width; the 5-pixel right inset keeps the panel
        // apart from the separator.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 0, 5);
        jPanel1.add(namePanel, gridBagConstraints);

        jSeparator3.setOrientation(JSeparator.VERTICAL);
        jSeparator3.setPreferredSize(new Dimension(5, 16));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.VERTICAL;
        jPanel1.add(jSeparator3, gridBagConstraints);

        // Zero gaps pack the 24x24 buttons edge to edge; the order of the add calls below is both
        // the visible order and the index order used by addButton.
        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));

        // The five mode toggles share one group, so selecting one clears the others; controlButton
        // is a toggle outside the group and keeps its own on/off state.
        buttonGroup.add(grabButton);
        // Each icon is loaded from the classpath at construction, so every image named here must
        // be packaged or building the toolbar fails.
        grabButton.setIcon(new ImageIcon(getClass().getResource("/iras/chart/images/hand_16.png")));
        // setSelected gives grab its selected look but fires no ActionEvent, so process does not
        // run and no GrabTool is sent to a mouse at start-up.
        grabButton.setSelected(true);
        grabButton.setToolTipText("Grab point");
        // The border is set but not painted and the content area is not filled, so only the icon
        // shows, and a toggle's state shows through its selected icon.
        grabButton.setBorder(BorderFactory.createEtchedBorder());
        grabButton.setBorderPainted(false);
        grabButton.setContentAreaFilled(false);
        grabButton.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        grabButton.setFocusPainted(false);
        grabButton.setMaximumSize(new Dimension(24, 24));
        grabButton.setMinimumSize(new Dimension(24, 24));
        grabButton.setPreferredSize(new Dimension(24, 24));
        grabButton.setSelectedIcon(new ImageIcon(getClass().getResource("/iras/chart/images/hand_16_on.png")));
        grabButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                grabButtonActionPerformed(evt);
            }
        });
        buttonPanel.add(grabButton);

        buttonGroup.add(zoomButton);
        zoomButton.setIcon(new ImageIcon(getClass().getResource("/iras/chart/images/zoom_16.png")));
        zoomButton.setToolTipText("Zoom graph");
        zoomButton.setBorder(BorderFactory.createEtchedBorder());
        zoomButton.setBorderPainted(false);
        zoomButton.setContentAreaFilled(false);
        zoomButton.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        zoomButton.setFocusPainted(false);
        zoomButton.setMaximumSize(new Dimension(24, 24));
        zoomButton.setMinimumSize(new Dimension(24, 24));
        zoomButton.setPreferredSize(new Dimension(24, 24));
        zoomButton.setSelectedIcon(new ImageIcon(getClass().getResource("/iras/chart/images/zoom_16_on.png")));
        zoomButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                zoomButtonActionPerformed(evt);
            }
        });
        buttonPanel.add(zoomButton);

        buttonGroup.add(panButton);
        panButton.setIcon(new ImageIcon(getClass().getResource("/iras/chart/images/pan_16.png")));
        panButton.setToolTipText("Pan graph");
        panButton.setBorder(BorderFactory.createEtchedBorder());
        panButton.setBorderPainted(false);
        panButton.setContentAreaFilled(false);
        panButton.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        panButton.setFocusPainted(false);
        panButton.setMaximumSize(new Dimension(24, 24));
        panButton.setMinimumSize(new Dimension(24, 24));
        panButton.setPreferredSize(new Dimension(24, 24));
        panButton.setSelectedIcon(new ImageIcon(getClass().getResource("/iras/chart/images/pan_16_on.png")));
        panButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                panButtonActionPerformed(evt);
            }
        });
        buttonPanel.add(panButton);

        jSeparator2.setOrientation(JSeparator.VERTICAL);
        jSeparator2.setPreferredSize(new Dimension(1, 20));
        buttonPanel.add(jSeparator2);

        buttonGroup.add(selectButton);
        selectButton.setIcon(new ImageIcon(getClass().getResource("/iras/chart/images/select_16.png")));
        selectButton.setToolTipText("Select points");
        selectButton.setBorder(BorderFactory.createEtchedBorder());
        selectButton.setBorderPainted(false);
        selectButton.setContentAreaFilled(false);
        selectButton.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        selectButton.setFocusPainted(false);
        selectButton.setMaximumSize(new Dimension(24, 24));
        selectButton.setMinimumSize(new Dimension(24, 24));
        selectButton.setPreferredSize(new Dimension(24, 24));
        selectButton.setSelectedIcon(new ImageIcon(getClass().getResource("/iras/chart/images/select_16_on.png")));
        selectButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                selectButtonActionPerformed(evt);
            }
        });
        buttonPanel.add(selectButton);

        buttonGroup.add(moveButton);
        moveButton.setIcon(new ImageIcon(getClass().getResource("/iras/chart/images/move_16.png")));
        moveButton.setToolTipText("Move selected points");
        moveButton.setBorder(BorderFactory.createEtchedBorder());
        moveButton.setBorderPainted(false);
        moveButton.setContentAreaFilled(false);
        moveButton.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        moveButton.setFocusPainted(false);
        moveButton.setMaximumSize(new Dimension(24, 24));
        moveButton.setMinimumSize(new Dimension(24, 24));
        moveButton.setPreferredSize(new Dimension(24, 24));
        moveButton.setSelectedIcon(new ImageIcon(getClass().getResource("/iras/chart/images/move_16_on.png")));
        moveButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                moveButtonActionPerformed(evt);
            }
        });
        buttonPanel.add(moveButton);

        jSeparator1.setOrientation(JSeparator.VERTICAL);
        jSeparator1.setPreferredSize(new Dimension(1, 20));
        buttonPanel.add(jSeparator1);

        // A plain button with no selected icon, since it runs a one-off command and keeps no
        // pressed state.
        removeButton.setIcon(new ImageIcon(getClass().getResource("/iras/chart/images/remove_16.png")));
        removeButton.setToolTipText("Remove selected points");
        removeButton.setBorder(BorderFactory.createEtchedBorder());
        removeButton.setBorderPainted(false);
        removeButton.setContentAreaFilled(false);
        removeButton.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        removeButton.setFocusPainted(false);
        removeButton.setMaximumSize(new Dimension(24, 24));
        removeButton.setMinimumSize(new Dimension(24, 24));
        removeButton.setPreferredSize(new Dimension(24, 24));
        removeButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                removeButtonActionPerformed(evt);
            }
        });
        buttonPanel.add(removeButton);

        resetRangeButton.setIcon(new ImageIcon(getClass().getResource("/iras/chart/images/refresh_16.png")));
        resetRangeButton.setToolTipText("Reset graph range");
        resetRangeButton.setBorder(BorderFactory.createEtchedBorder());
        resetRangeButton.setBorderPainted(false);
        resetRangeButton.setContentAreaFilled(false);
        resetRangeButton.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        resetRangeButton.setFocusPainted(false);
        resetRangeButton.setMaximumSize(new Dimension(24, 24));
        resetRangeButton.setMinimumSize(new Dimension(24, 24));
        resetRangeButton.setPreferredSize(new Dimension(24, 24));
        resetRangeButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                resetRangeButtonActionPerformed(evt);
            }
        });
        buttonPanel.add(resetRangeButton);

        // Not added to buttonGroup, so picking a mouse tool never clears it and turning it on
        // never clears the selected tool.
        controlButton.setIcon(new ImageIcon(getClass().getResource("/iras/chart/images/mirror_16.png")));
        controlButton.setToolTipText("Enable control points");
        controlButton.setBorder(BorderFactory.createEtchedBorder());
        controlButton.setBorderPainted(false);
        controlButton.setContentAreaFilled(false);
        controlButton.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        controlButton.setFocusPainted(false);
        controlButton.setMaximumSize(new Dimension(24, 24));
        controlButton.setMinimumSize(new Dimension(24, 24));
        controlButton.setPreferredSize(new Dimension(24, 24));
        controlButton.setSelectedIcon(new ImageIcon(getClass().getResource("/iras/chart/images/mirror_16_on.png")));
        controlButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                controlButtonActionPerformed(evt);
            }
        });
        buttonPanel.add(controlButton);

        propertiesButton.setIcon(new ImageIcon(getClass().getResource("/iras/chart/images/tool_16.png")));
        propertiesButton.setToolTipText("Properties");
        propertiesButton.setBorder(BorderFactory.createEtchedBorder());
        propertiesButton.setBorderPainted(false);
        propertiesButton.setContentAreaFilled(false);
        propertiesButton.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        propertiesButton.setFocusPainted(false);
        propertiesButton.setMaximumSize(new Dimension(24, 24));
        propertiesButton.setMinimumSize(new Dimension(24, 24));
        propertiesButton.setPreferredSize(new Dimension(24, 24));
        propertiesButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                propertiesButtonActionPerformed(evt);
            }
        });
        buttonPanel.add(propertiesButton);

        // With no fill the button row keeps its preferred size, and with weighty and the default
        // centre anchor it sits vertically centred in the row.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weighty = 1.0;
        jPanel1.add(buttonPanel, gridBagConstraints);

        // fill BOTH with both weights makes jPanel1 take the whole toolbar, minus the 5-pixel
        // inset on each side.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        add(jPanel1, gridBagConstraints);
    }

    /**
     * Each of these handlers only forwards to process, so all behaviour per control lives in
     * process's branches.
     */
    private void zoomButtonActionPerformed(ActionEvent evt) {
        process(evt);
    }

    private void panButtonActionPerformed(ActionEvent evt) {
        process(evt);
    }

    private void selectButtonActionPerformed(ActionEvent evt) {
        process(evt);
    }

    private void moveButtonActionPerformed(ActionEvent evt) {
        process(evt);
    }

    private void removeButtonActionPerformed(ActionEvent evt) {
        process(evt);
    }

    private void resetRangeButtonActionPerformed(ActionEvent evt) {
        process(evt);
    }

    private void propertiesButtonActionPerformed(ActionEvent evt) {
        process(evt);
    }

    private void nameFieldActionPerformed(ActionEvent evt) {
        process(evt);
    }

    private void grabButtonActionPerformed(ActionEvent evt) {
        process(evt);
    }

    private void controlButtonActionPerformed(ActionEvent evt) {
        process(evt);
    }
    
    /**
     * The chart must be non-null: it is stored, this toolbar is added as its change listener, and
     * then the title field is filled from its parameters.
     */
    public void setPlot(Chart plot) {
        this.plot = plot;
        this.plot.addChangedListener(this);
        updateToolBar();
    }

    /**
     * Lets subclasses reach the current chart; it returns null until setPlot is called.
     */
    protected Chart getChart() {
        return plot;
    }
    
    // Variables declaration - do not modify
    protected ButtonGroup buttonGroup;
    /**
     * Private, so subclasses change the row only through addButton, removeButton and
     * removeAllButtons, which also revalidate.
     */
    private JPanel buttonPanel;
    /**
     * Its state is copied to every PointData on each click; nothing here sets it from the data, so
     * it starts unselected whatever the chart holds.
     */
    protected JToggleButton controlButton;
    protected JToggleButton grabButton;
    private JLabel jLabel1;
    private JPanel jPanel1;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    private JSeparator jSeparator3;
    protected JToggleButton moveButton;
    /**
     * Private; written by updateToolBar and read back by process when its action fires.
     */
    private JTextField nameField;
    private JPanel namePanel;
    protected JToggleButton panButton;
    protected JButton propertiesButton;
    protected JButton removeButton;
    protected JButton resetRangeButton;
    protected JToggleButton selectButton;
    protected JToggleButton zoomButton;
    // End of variables declaration
    
}
