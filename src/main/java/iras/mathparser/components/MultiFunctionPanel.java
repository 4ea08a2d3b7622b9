/*
 * A Swing editor for a MultiFunction. On the left it shows the list of component functions with
 * Add and Remove buttons and a "Scale"/"Add" operation selector. Below that sits the selected
 * component's own properties panel, and a graph draws the selected component together with the
 * combined function in red. setFunction must be called before the list, graph and buttons do
 * anything useful: it registers this panel as a change listener, fills the list and redraws. The
 * boolean update flag makes updatePanel, updateFunction and valueChanged return early while a
 * redraw or operation change is already running. Redraws set the combo box and list selections,
 * which would otherwise fire listeners that call straight back in.
 */
package iras.mathparser.components;

import iras.components.IrasCollapsiblePanel;
import iras.components.IrasJList;
import iras.graph.Graph;
import iras.graph.data.AnalyticFunctionData;
import iras.graph.data.FunctionData;
import iras.graph.data.MultiFunctionData;
import iras.graph.data.PointFunctionData;
import iras.graph.keyboards.GraphKeyboard;
import iras.graph.mouse.GraphMouse;
import iras.graph.parameters.GraphParameters;
import iras.mathparser.dialogs.FunctionsDialog;
import iras.mathparser.events.FunctionChangedEvent;
import iras.mathparser.events.FunctionChangedListener;
import iras.mathparser.functions.AnalyticFunction;
import iras.mathparser.functions.Function;
import iras.mathparser.functions.MultiFunction;
import iras.mathparser.functions.PointFunction;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class MultiFunctionPanel extends JPanel implements ListSelectionListener, FunctionChangedListener {

    public MultiFunctionPanel() {
        // Builds every child component, so it has to run before functionList or graph is touched
        // below.
        initComponents();
        functionList.addListSelectionListener(this);
        // Init Graph
        GraphParameters param = graph.getParameters();
        // Graph display settings only take effect once param.update() is called after them.
        param.margines.set(50, 50, 50, 50);
        param.numTickmarks = 5;
        param.labelSize = 10;
        param.drawAxisNames = false;
        param.showGrid = false;
        param.update();
        GraphMouse mouse = new GraphMouse();
        // The popup menu is given the same GraphMouse instance that is registered below as click,
        // drag and wheel listener.
        mouse.setPopupMenu(new FunctionGraphPopupMenu(mouse));
        graph.addMouseListener(mouse);
        graph.addMouseMotionListener(mouse);
        graph.addMouseWheelListener(mouse);
        GraphKeyboard keyboard = new GraphKeyboard();
        graph.addKeyListener(keyboard);
        graph.getParameters().update();
    }

    public Graph getGraph() {
        return graph;
    }

    public void setGraphTitle(String title) {
        graph.getParameters().title = title;
        graph.getParameters().update();
    }

    public void setFunction(MultiFunction f) {
        // No null check is made, so passing null fails on the next line.
        function = f;
        function.addChangedListener(this);
        createList();
        updatePanel();
    }

    public MultiFunction getFunction() {
        return function;
    }

    /**
     * Rebuilds the list from the MultiFunction and selects the first entry. If the update flag is
     * clear, that selection fires valueChanged, which swaps in that entry's properties panel and
     * redraws. With an empty list nothing is selected.
     */
    protected void createList() {
        functionList.clearList();
        ArrayList<Function> functions = function.getList();
        for (int i = 0; i < functions.size(); i++) {
            functionList.addListData(functions.get(i));
        }
        functionList.setSelectedIndex(0);
    }

    /**
     * Redraws the graph from scratch: the selected component first, then a MultiFunctionData for
     * the whole function in red. The update flag stops the combo selection change below from
     * re-entering through operationComboBoxActionPerformed.
     */
    protected void updatePanel() {
        if (update) {
            return;
        }
        update = true;
        try {
            // The stored operation code is used directly as the combo index, so code 0 shows
            // "Scale" and 1 shows "Add".
            operationComboBox.setSelectedIndex(function.getOperation());
            // Clearing happens before the selection check, so with nothing selected the graph is
            // left empty.
            graph.removeAllData();
            // Add Current Function
            Function sFunction = getSelectedFunction();
            if (sFunction == null) {
                // Used only to jump to the empty catch, skipping all drawing when nothing is
                // selected; the flag is still reset afterwards.
                throw new Exception();
            }
            if (sFunction instanceof AnalyticFunction) {
                data = new AnalyticFunctionData((AnalyticFunction) sFunction);
                // Analytic components are drawn with graph type 1 and point components with type
                // 2.
                data.getParameters().type = 1;
            } else if (sFunction instanceof PointFunction) {
                data = new PointFunctionData((PointFunction) sFunction);
                data.getParameters().type = 2;
            }
            data.setFunction(sFunction);
            graph.addData(data);
            // Add MultiFunction
            FunctionData tData = new MultiFunctionData();
            tData.setFunction(function);
            tData.getParameters().type = 1;
            tData.getParameters().selectedColor = Color.red;
            tData.getParameters().color = Color.red;
            graph.addData(tData);

            repaint();
        } catch (Exception e) {
        }
        // Reset outside the try so that any exception in the drawing code leaves the panel able to
        // redraw next time.
        update = false;
    }

    /**
     * Copies the combo box index into the MultiFunction's operation and recomputes it. Any
     * functionChanged callback raised during function.update() finds the flag set and returns
     * without redrawing, which is why the combo handler calls updatePanel itself afterwards.
     */
    protected void updateFunction() {
        if (update) {
            return;
        }
        update = true;
        try {
            function.setOperation(operationComboBox.getSelectedIndex());
            function.update();
        } catch (Exception e) {
        }
        update = false;
    }

    public void collapsePropertiesPanel(boolean value) {
        propertiesCollapsiblePanel.setCollapsed(value);
    }

    public void collapseFunctionsPanel(boolean value) {
        listCollapsiblePanel.setCollapsed(value);
    }

    /**
     * Returns null when the list has no selection; the cast assumes every list entry was added as
     * a Function by createList.
     */
    protected Function getSelectedFunction() {
        return (Function) functionList.getSelectedValue();
    }

    /**
     * Ignored during a redraw. Otherwise it replaces the properties area with the newly selected
     * function's own panel and redraws the graph for that function.
     */
    public void valueChanged(ListSelectionEvent evt) {
        if (update) {
            return;
        }
        Function sFunction = getSelectedFunction();
        if (sFunction == null) {
            return;
        }
        innerPanel.removeAll();
        innerPanel.add(sFunction.getPanel());
        // Re-lays out the collapsible panel so the swapped-in component is sized and shown.
        propertiesCollapsiblePanel.validate();
        updatePanel();
    }

    public void functionChanged(FunctionChangedEvent evt) {
        updatePanel();
    }
    /**
     * Graph data for the currently selected component, replaced on each redraw; it keeps its old
     * value if the selection is neither an analytic nor a point function.
     */
    private FunctionData data;
    private MultiFunction function;
    /**
     * Re-entry guard shared by updatePanel, updateFunction and valueChanged.
     */
    private boolean update = false;

    // This method is called from within the constructor to
    // initialize the form.
    // WARNING: Do NOT modify this code. The content of this method is
    // always regenerated by the Form Editor.
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {
        listCollapsiblePanel = new IrasCollapsiblePanel();
        jScrollPane1 = new JScrollPane();
        functionList = new IrasJList();
        addButton = new JButton();
        removeButton = new JButton();
        operationComboBox = new JComboBox<>();
        propertiesCollapsiblePanel = new IrasCollapsiblePanel();
        innerPanel = new JPanel();
        graph = new Graph();

        setOpaque(false);
        setLayout(new GridBagLayout());

        listCollapsiblePanel.setOpaque(false);
        listCollapsiblePanel.setTitle("Functions");
        listCollapsiblePanel.getContentPane().setLayout(new GridBagLayout());

        jScrollPane1.setViewportView(functionList);

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        // A gridheight of 0 is GridBagConstraints.REMAINDER, so the list's scroll pane spans all
        // remaining rows of its column beside the buttons.
        gridBagConstraints.gridheight = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        listCollapsiblePanel.getContentPane().add(jScrollPane1, gridBagConstraints);

        addButton.setText("Add");
        addButton.setMaximumSize(new Dimension(80, 23));
        addButton.setMinimumSize(new Dimension(80, 23));
        addButton.setPreferredSize(new Dimension(80, 23));
        addButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 10, 5, 0);
        listCollapsiblePanel.getContentPane().add(addButton, gridBagConstraints);

        removeButton.setText("Remove");
        removeButton.setMaximumSize(new Dimension(80, 23));
        removeButton.setMinimumSize(new Dimension(80, 23));
        removeButton.setPreferredSize(new Dimension(80, 23));
        removeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                removeButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 10, 5, 0);
        listCollapsiblePanel.getContentPane().add(removeButton, gridBagConstraints);

        // Item order is the operation code: the selected index goes straight to setOperation, so
        // reordering or inserting items changes which operation each choice means.
        operationComboBox.setModel(new DefaultComboBoxModel<>(new String[]{"Scale", "Add"}));
        operationComboBox.setMaximumSize(new Dimension(80, 23));
        operationComboBox.setMinimumSize(new Dimension(80, 23));
        operationComboBox.setPreferredSize(new Dimension(80, 23));
        operationComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                operationComboBoxActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.SOUTHWEST;
        gridBagConstraints.insets = new Insets(0, 10, 5, 0);
        listCollapsiblePanel.getContentPane().add(operationComboBox, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        add(listCollapsiblePanel, gridBagConstraints);

        propertiesCollapsiblePanel.setOpaque(false);
        propertiesCollapsiblePanel.setTitle("Properties");
        propertiesCollapsiblePanel.getContentPane().setLayout(new GridBagLayout());

        innerPanel.setOpaque(false);
        innerPanel.setLayout(new BorderLayout());

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        propertiesCollapsiblePanel.getContentPane().add(innerPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        add(propertiesCollapsiblePanel, gridBagConstraints);

        graph.setPreferredSize(new Dimension(500, 500));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        // Only the graph and the two content areas carry weights, so the graph takes the extra
        // space while the collapsible panels keep their preferred size.
        add(graph, gridBagConstraints);
    }// </editor-fold>//GEN-END:initComponents

    private void addButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_addButtonActionPerformed
        // A null result from the dialog is taken as nothing chosen, and adding is also skipped
        // until setFunction has supplied a MultiFunction.
        FunctionsDialog dialog = new FunctionsDialog(this, true);
        dialog.setVisible(true);
        Function f = dialog.getFunction();
        if (f == null || function == null) {
            return;
        }
        function.addFunction(f);
        // After adding, the list is rebuilt and the selection jumps back to the first entry rather
        // than the new function.
        createList();
        updatePanel();
    }//GEN-LAST:event_addButtonActionPerformed

    private void removeButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_removeButtonActionPerformed
        Function sFunction = getSelectedFunction();
        if (sFunction == null) {
            return;
        }
        // The selected entry is removed with ArrayList.remove(Object), which drops the first
        // element equal to it, from the list returned by getList. An empty list leaves nothing
        // selected, so the earlier null check also covers the case where no function has been set
        // yet.
        ArrayList<Function> functions = function.getList();
        functions.remove(sFunction);
        createList();
        updatePanel();
    }//GEN-LAST:event_removeButtonActionPerformed

    private void operationComboBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_operationComboBoxActionPerformed
        // The operation is stored first and the graph redrawn second, so the red combined curve
        // reflects the new choice.
        updateFunction();
        updatePanel();
    }//GEN-LAST:event_operationComboBoxActionPerformed
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton addButton;
    private IrasJList functionList;
    private Graph graph;
    private JPanel innerPanel;
    private JScrollPane jScrollPane1;
    private IrasCollapsiblePanel listCollapsiblePanel;
    /**
     * Raw JComboBox type holding the two operation names; its selected index is the operation
     * code.
     */
    private JComboBox operationComboBox;
    private IrasCollapsiblePanel propertiesCollapsiblePanel;
    private JButton removeButton;
    // End of variables declaration//GEN-END:variables
}
