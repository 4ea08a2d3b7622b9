/*
 * A Swing editor bound to one AnalyticFunction, with tabs for the expression, a template chooser,
 * xMin/xMax/default spinners and a VariablePanel. setFunction moves this panel's change listener
 * from the old function to the new one, then refreshes the fields. Data flows both ways.
 * updatePanel copies function values into the fields. updateFunction runs on action events from
 * the text field or the three spinners, writes every field back and calls f.update(). The shared
 * update flag makes each direction ignore calls that arrive while either is running, so values
 * don't bounce back and forth.
 */
package iras.mathparser.components;

import iras.components.IrasJComboBox;
import iras.components.IrasJSpinner;
import iras.components.VariablePanel;
import iras.error.ErrorHandler;
import iras.mathparser.events.FunctionChangedEvent;
import iras.mathparser.events.FunctionChangedListener;
import iras.mathparser.functions.AnalyticFunction;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

/**
 *   This panel wraps and updates an AnalyticFunction
 *
 */
public class AnalyticPanel extends JPanel implements FunctionChangedListener {

    /**
     * The function being edited. Only setFunction assigns it, which keeps the listener
     * registration in step with the reference.
     */
    private AnalyticFunction f;
    /**
     * Re-entrancy guard shared by updatePanel, updateFunction and the Apply handler: while it is
     * true, each of them returns at once. Spinner events raised by a refresh therefore do not
     * write back. A change callback raised during a write-back does not refresh the fields.
     */
    private boolean update = false;
    /**
     * Text for fxLabel. updatePanel writes it over the "f(x):" set in initComponents, so a default
     * panel shows "f(x)" without the colon.
     */
    private String functionName = "f(x)";

    private JButton applyButton;
    private VariablePanel constantPanel;
    private JPanel constraintsPanel;
    private IrasJSpinner defaultSpinner;
    private JTextField functionField;
    private JPanel functionPanel;
    private JLabel fxLabel;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JTabbedPane tabbedPanel;
    private IrasJComboBox templatesComboBox;
    private JPanel templatesPanel;
    private JPanel variablesPanel;
    private IrasJSpinner xMaxSpinner;
    private IrasJSpinner xMinSpinner;

    /**
     * Creates analytic panel with default function f(x)=x
     */
    public AnalyticPanel() {
        initComponents();
        // This constructor loads no templates, so the Templates combo box stays empty and Apply
        // returns without doing anything.
        setFunction(new AnalyticFunction("x"));
    }
    
    /** Creates panel editing the given function, with the available templates */
    public AnalyticPanel(AnalyticFunction f) {

        // The components must exist before setFunction runs, because it hands the function to
        // constantPanel and fills the fields.
        initComponents();

        /* add available templates to selection */
        update = true;
        // The combo box shows each template through its toString. With update true, any guarded
        // handler reached while the items are added returns early.
        ArrayList<AnalyticFunction> list = AnalyticFunction.getTemplates();
        for (int i=0; i<list.size(); i++) {
            templatesComboBox.addItem(list.get(i)); }
        update = false;

        setFunction(f);
    }
    
    /**
     * Sets the function edited by this panel.
     * @param f
     */
    public void setFunction(AnalyticFunction f) {
        // Detach from the previous function first, so its change events stop reaching this panel.
        if (this.f != null) this.f.removeChangedListener(this);
        this.f = f;
        // constantPanel receives the function even when it is null.
        constantPanel.setFunction( this.f );
        // With a null function no listener is added. updatePanel then only sets the label, because
        // the first getter throws a NullPointerException that its catch swallows.
        if (this.f != null) this.f.addChangedListener(this);
        updatePanel();
    }

    public void setFunctionName(String f) {
        // The name is stored even during an update. If updatePanel is skipped because update is
        // true, the new name appears on the next refresh.
        functionName = f;
        updatePanel();
    }

    /**
     * Refreshes the panel fields from the function
     */
    public void updatePanel() {

        if (update) return; // don't update if already in update
        update = true; // updating at present

        // The first exception skips every remaining field, which keep their old values, and the
        // catch discards it without logging.
        try {
            fxLabel.setText( functionName );
            functionField.setText( f.getFunctionString());
            // Setting a spinner value may fire its action listener, which calls updateFunction.
            // The update flag makes that call return, so half-refreshed fields are never written
            // back.
            xMinSpinner.setValue( f.getMinimum() );
            xMaxSpinner.setValue( f.getMaximum() );
            defaultSpinner.setValue( f.getDefault() );
        } catch (Exception e) {}

        update = false; // update finished
    }

    /**
     * Writes the panel fields back to the function
     */
    public void updateFunction() {
        if (update) return; // don't update if already updating
        update = true;

        try {
            // Every field is written each time, not only the one that fired. If a setter throws,
            // the earlier setters stay applied, the rest are skipped, and the stack trace goes to
            // standard error.
            f.setFunctionString( functionField.getText() );
            f.setMaximum( xMaxSpinner.getValue() );
            f.setMinimum( xMinSpinner.getValue() );
            f.setDefault( defaultSpinner.getValue() );
            // The variable view is refreshed after the new function string is set and before
            // f.update() runs.
            constantPanel.updatePanel();
            // A functionChanged callback that reaches this panel while f.update() runs finds
            // update true, so its updatePanel call returns without touching the fields.
            f.update();
        } catch (Exception e) { System.err.println( ErrorHandler.getStack(e) ); }

        update = false;
    }

    public void removeTab(int index) {
        // Tabs are Function 0, Templates 1, Constraints 2 and Variables 3, in the order
        // initComponents adds them. Each removal shifts later indices down, and an out-of-range
        // index is silently ignored.
        try {
            tabbedPanel.removeTabAt( index );
        } catch (Exception e) {}
    }

    private void setFxLabel(String s) {
        fxLabel.setText(s);
    }


    // FUNCTION CHANGED EVENT
    // A change by another editor to this AnalyticFunction
    // ==================================================
    @Override
    public void functionChanged(FunctionChangedEvent evt) {
        // This is an identity test: an event about any other function object, even an equal copy,
        // is ignored.
        if (evt.getFunction() != f) return;

        // update panel (just in case function changed variables)
        updatePanel();
    }


    /**
     * Builds a tabbed pane with four tabs. Action events from functionField and the three spinners
     * all lead to updateFunction. Apply copies the selected template, and the templates box's own
     * handler does nothing. One GridBagConstraints variable is reassigned for each component.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        tabbedPanel = new JTabbedPane();
        functionPanel = new JPanel();
        fxLabel = new JLabel();
        functionField = new JTextField();
        templatesPanel = new JPanel();
        templatesComboBox = new IrasJComboBox();
        applyButton = new JButton();
        constraintsPanel = new JPanel();
        jLabel4 = new JLabel();
        xMinSpinner = new IrasJSpinner();
        jLabel5 = new JLabel();
        xMaxSpinner = new IrasJSpinner();
        jLabel3 = new JLabel();
        defaultSpinner = new IrasJSpinner();
        variablesPanel = new JPanel();
        constantPanel = new VariablePanel();

        setLayout(new GridBagLayout());

        tabbedPanel.setOpaque(true);
        functionPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        functionPanel.setLayout(new GridBagLayout());

        fxLabel.setText("f(x):");
        fxLabel.setMaximumSize(new Dimension(50, 20));
        fxLabel.setMinimumSize(new Dimension(50, 20));
        fxLabel.setPreferredSize(new Dimension(50, 20));
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.insets = new Insets(0, 0, 10, 5);
        functionPanel.add(fxLabel, gridBagConstraints1);

        functionField.setMaximumSize(new Dimension(60, 20));
        functionField.setMinimumSize(new Dimension(60, 20));
        functionField.setPreferredSize(new Dimension(60, 20));
        // Pressing Enter commits every panel field, not just the expression.
        functionField.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent evt) {
                functionFieldActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new Insets(0, 0, 10, 0);
        functionPanel.add(functionField, gridBagConstraints1);

        tabbedPanel.addTab("Function", functionPanel);

        templatesPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        templatesPanel.setLayout(new GridBagLayout());

        templatesComboBox.setMinimumSize(new Dimension(120, 20));
        templatesComboBox.setPreferredSize(new Dimension(120, 20));
        templatesComboBox.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent evt) {
                templatesComboBoxActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new Insets(0, 0, 5, 0);
        templatesPanel.add(templatesComboBox, gridBagConstraints1);

        applyButton.setText("Apply");
        applyButton.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent evt) {
                applyButtonActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weighty = 1.0;
        templatesPanel.add(applyButton, gridBagConstraints1);

        tabbedPanel.addTab("Templates", templatesPanel);

        constraintsPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        constraintsPanel.setLayout(new GridBagLayout());

        jLabel4.setText("xMin:");
        jLabel4.setMinimumSize(new Dimension(80, 20));
        jLabel4.setPreferredSize(new Dimension(80, 20));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.insets = new Insets(0, 0, 5, 0);
        constraintsPanel.add(jLabel4, gridBagConstraints1);

        // GridBagLayout does not consult maximum sizes, so only the minimum and preferred sizes
        // here affect this spinner's layout.
        xMinSpinner.setMaximumSize(null);
        xMinSpinner.setMinimumSize(new Dimension(80, 20));
        xMinSpinner.setPreferredSize(new Dimension(80, 20));
        xMinSpinner.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent evt) {
                xMinSpinnerActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.insets = new Insets(0, 0, 5, 0);
        constraintsPanel.add(xMinSpinner, gridBagConstraints1);

        jLabel5.setText("xMax:");
        jLabel5.setMinimumSize(new Dimension(80, 20));
        jLabel5.setPreferredSize(new Dimension(80, 20));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.insets = new Insets(0, 0, 5, 0);
        constraintsPanel.add(jLabel5, gridBagConstraints1);

        xMaxSpinner.setMaximumSize(null);
        xMaxSpinner.setMinimumSize(new Dimension(80, 20));
        xMaxSpinner.setPreferredSize(new Dimension(80, 20));
        xMaxSpinner.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent evt) {
                xMaxSpinnerActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.insets = new Insets(0, 0, 5, 0);
        constraintsPanel.add(xMaxSpinner, gridBagConstraints1);

        jLabel3.setText("Default:");
        jLabel3.setMinimumSize(new Dimension(80, 20));
        jLabel3.setPreferredSize(new Dimension(80, 20));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.insets = new Insets(0, 0, 5, 0);
        constraintsPanel.add(jLabel3, gridBagConstraints1);

        defaultSpinner.setToolTipText("Default value for when outside the constraints");
        defaultSpinner.setMaximumSize(null);
        defaultSpinner.setMinimumSize(new Dimension(80, 20));
        defaultSpinner.setPreferredSize(new Dimension(80, 20));
        defaultSpinner.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent evt) {
                defaultSpinnerActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new Insets(0, 0, 5, 0);
        constraintsPanel.add(defaultSpinner, gridBagConstraints1);

        tabbedPanel.addTab("Constraints", constraintsPanel);

        variablesPanel.setLayout(new GridBagLayout());

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        variablesPanel.add(constantPanel, gridBagConstraints1);

        tabbedPanel.addTab("Variables", variablesPanel);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        // The tab pane is the panel's only child and fills it in both directions.
        add(tabbedPanel, gridBagConstraints1);

    }//GEN-END:initComponents

    private void defaultSpinnerActionPerformed(ActionEvent evt) {//GEN-FIRST:event_defaultSpinnerActionPerformed
        updateFunction();
    }//GEN-LAST:event_defaultSpinnerActionPerformed

    private void xMaxSpinnerActionPerformed(ActionEvent evt) {//GEN-FIRST:event_xMaxSpinnerActionPerformed
        updateFunction();
    }//GEN-LAST:event_xMaxSpinnerActionPerformed

    private void xMinSpinnerActionPerformed(ActionEvent evt) {//GEN-FIRST:event_xMinSpinnerActionPerformed
        updateFunction();
    }//GEN-LAST:event_xMinSpinnerActionPerformed

    private void applyButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_applyButtonActionPerformed

        // don't bother if already updating
        if (update) return;
        // return if nothing selected
        if (templatesComboBox.getSelectedItem() == null) return;

        // copy is called on the edited object and f is not reassigned, so the listener
        // registration and the constantPanel binding stay on the same function. updatePanel then
        // shows the result.
        AnalyticFunction t = (AnalyticFunction) templatesComboBox.getSelectedItem();
        f.copy( t );
        updatePanel();
    }//GEN-LAST:event_applyButtonActionPerformed

    /**
     * Selecting a template changes nothing by itself; only Apply acts on the selection.
     */
    private void templatesComboBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_templatesComboBoxActionPerformed

    }//GEN-LAST:event_templatesComboBoxActionPerformed

    private void functionFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_functionFieldActionPerformed
        updateFunction();
    }//GEN-LAST:event_functionFieldActionPerformed



}
