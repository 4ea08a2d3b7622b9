/*
 * Shows a dialog that asks for a file name and an image width and height in pixels, with the width
 * and height starting at 800 by 600. Browse fills the text field from an IrasFileChooser and
 * leaves the dialog open. Ok stores the trimmed field text and closes the dialog; Cancel stores ""
 * and closes it. Afterwards getFilename gives the stored name and getDimensions reads the two
 * spinners, so a caller checks the name before using the size.
 */
package iras.chart.dialogs;

import iras.components.IrasFileChooser;
import iras.components.IrasJSpinner;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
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

/**
 * Asks for the file name and the size in pixels of a chart image. After Ok getFilename gives the
 * name typed or browsed; after Cancel it gives "".
 */
public class SaveImageDialog extends JDialog implements ActionListener {

    private JTextField filenameField = new JTextField(20);
    private JButton browseButton = new JButton("Browse");
    private IrasJSpinner widthSpinner = new IrasJSpinner();
    private IrasJSpinner heightSpinner = new IrasJSpinner();
    private JButton okButton = new JButton("Ok");
    private JButton cancelButton = new JButton("Cancel");
    /**
     * Starts as "", so closing the window frame, which disposes the dialog without an action,
     * reads like Cancel.
     */
    private String filename = "";

    public SaveImageDialog(Frame parent, boolean modal) {
        super(parent, "Save Image", modal);
        widthSpinner.setMin(1);
        heightSpinner.setMin(1);
        widthSpinner.setPrecision(0);
        heightSpinner.setPrecision(0);
        widthSpinner.setValue(800);
        heightSpinner.setValue(600);

        JPanel fields = new JPanel(new GridBagLayout());
        fields.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // Only the file row gets a third cell for the Browse button; the spinner rows pass null.
        addRow(fields, 0, "File:", filenameField, browseButton);
        addRow(fields, 1, "Width:", widthSpinner, null);
        addRow(fields, 2, "Height:", heightSpinner, null);

        JPanel buttons = new JPanel();
        buttons.add(okButton);
        buttons.add(cancelButton);
        browseButton.addActionListener(this);
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(fields, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        pack();
        setLocationRelativeTo(parent);
    }

    /**
     * One constraints object serves the whole row. Its default gridx is RELATIVE, so each add
     * lands in the next column. The label gets no fill and no weight, the main component stretches
     * with weightx 1, and the extra component keeps the horizontal fill but has its weight reset
     * to 0 so it does not widen.
     */
    private static void addRow(JPanel panel, int row, String label, JComponent c, JComponent extra) {
        GridBagConstraints gc = new GridBagConstraints();
        gc.gridy = row;
        gc.anchor = GridBagConstraints.WEST;
        gc.insets = new Insets(2, 2, 2, 5);
        panel.add(new JLabel(label), gc);
        gc.fill = GridBagConstraints.HORIZONTAL;
        gc.weightx = 1.0;
        panel.add(c, gc);
        if (extra != null) {
            gc.weightx = 0;
            panel.add(extra, gc);
        }
    }

    public void actionPerformed(ActionEvent evt) {
        Object source = evt.getSource();
        if (source == browseButton) {
            // When the chooser gives null, the field keeps its text; the return keeps the dialog
            // open without touching filename.
            String name = new IrasFileChooser().getSaveFilename();
            if (name != null) {
                filenameField.setText(name);
            }
            return;
        }
        // Any source other than Browse and Ok, which here is Cancel, clears the name. An Ok with a
        // blank field also yields "", the same as Cancel.
        filename = source == okButton ? filenameField.getText().trim() : "";
        dispose();
    }

    /** The chosen file name, or "" when cancelled. */
    public String getFilename() {
        return filename;
    }

    /** The image size in pixels. */
    public Dimension getDimensions() {
        // The casts truncate the spinner values to whole pixels, and each call returns a new
        // Dimension.
        return new Dimension((int) widthSpinner.getValue(), (int) heightSpinner.getValue());
    }
}
