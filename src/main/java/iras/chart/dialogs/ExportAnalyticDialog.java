/*
 * Collects an x range, a step count and a file name, then calls the function data's export with
 * them. The data has to be set through setAnalyticData before Export does anything; Browse only
 * fills the file field. Each button other than Browse hides the dialog, and the field values stay
 * for the next showing.
 */
package iras.chart.dialogs;

import iras.chart.data.AnalyticFunctionData;
import iras.components.IrasFileChooser;
import iras.components.IrasJSpinner;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Exports an analytic function to an ASCII file of points: x from min to max in the given number
 * of steps, one "x tab y" line each.
 */
public class ExportAnalyticDialog extends JDialog implements ActionListener {

    private AnalyticFunctionData data = null;
    private IrasJSpinner minSpinner = new IrasJSpinner();
    private IrasJSpinner maxSpinner = new IrasJSpinner();
    private IrasJSpinner stepsSpinner = new IrasJSpinner();
    private JTextField filenameField = new JTextField(20);
    private JButton browseButton = new JButton("Browse");
    private JButton okButton = new JButton("Export");
    private JButton cancelButton = new JButton("Cancel");

    public ExportAnalyticDialog(Component parent, boolean modal) {
        // The owner is the window that holds parent; modal selects application-wide modality,
        // otherwise the dialog blocks nothing.
        super(SwingUtilities.getWindowAncestor(parent), "Export Function",
                modal ? Dialog.ModalityType.APPLICATION_MODAL : Dialog.ModalityType.MODELESS);
        minSpinner.setValue(0);
        maxSpinner.setValue(1);
        // At least one step, shown without decimals; the default range is 0 to 1 in 100 steps.
        stepsSpinner.setMin(1);
        stepsSpinner.setPrecision(0);
        stepsSpinner.setValue(100);

        JPanel fields = new JPanel(new GridBagLayout());
        fields.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        addRow(fields, 0, "Min X:", minSpinner);
        addRow(fields, 1, "Max X:", maxSpinner);
        addRow(fields, 2, "Steps:", stepsSpinner);
        addRow(fields, 3, "File:", filenameField);
        GridBagConstraints gc = new GridBagConstraints();
        // The Browse button goes in column 2 of the file row, to the right of the name field.
        gc.gridx = 2;
        gc.gridy = 3;
        fields.add(browseButton, gc);

        JPanel buttons = new JPanel();
        buttons.add(okButton);
        buttons.add(cancelButton);
        browseButton.addActionListener(this);
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(fields, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        setDefaultCloseOperation(HIDE_ON_CLOSE);
        pack();
        setLocationRelativeTo(parent);
    }

    private static void addRow(JPanel panel, int row, String label, JComponent c) {
        GridBagConstraints gc = new GridBagConstraints();
        gc.gridy = row;
        gc.anchor = GridBagConstraints.WEST;
        gc.insets = new Insets(2, 2, 2, 5);
        panel.add(new JLabel(label), gc);
        gc.fill = GridBagConstraints.HORIZONTAL;
        gc.weightx = 1.0;
        panel.add(c, gc);
    }

    public void setAnalyticData(AnalyticFunctionData data) {
        this.data = data;
    }

    public void actionPerformed(ActionEvent evt) {
        Object source = evt.getSource();
        if (source == browseButton) {
            // Only a non-null name replaces the field, so leaving the chooser keeps the name typed
            // before.
            String name = new IrasFileChooser().getSaveFilename();
            if (name != null) {
                filenameField.setText(name);
            }
            return;
        }
        // Nothing is written when no data is set or the trimmed name is blank; in that case Export
        // only closes the dialog, as Cancel does.
        if (source == okButton && data != null && !filenameField.getText().trim().isEmpty()) {
            data.export(filenameField.getText().trim(), minSpinner.getValue(), maxSpinner.getValue(),
                    (int) stepsSpinner.getValue());
        }
        // Reached for Export and Cancel alike.
        setVisible(false);
    }
}
