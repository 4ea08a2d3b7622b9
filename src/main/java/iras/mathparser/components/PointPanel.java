/*
 * Swing panel offering two actions on a PointFunction held in field f: one button reads a file
 * chosen through IrasFileChooser into that function, the other opens a PointsDialog on it. Both
 * constructors build the buttons first and then install a function, the no-argument one a newly
 * constructed PointFunction. The update flag is shared by updatePanel and updateFunction, so a
 * change driven from one side does not re-enter the other while it is running.
 */
package iras.mathparser.components;

import iras.components.IrasFileChooser;
import iras.mathparser.dialogs.PointsDialog;
import iras.mathparser.functions.PointFunction;

import javax.swing.JButton;
import javax.swing.JPanel;

public class PointPanel extends JPanel {

    /**
     * Function every button acts on; it is read at click time, so replacing it through
     * setPointFunction changes what the next load or edit works on.
     */
    private PointFunction f;
    /**
     * Re-entry guard, true only while updatePanel or updateFunction is running; either method
     * returns at once if it is already set.
     */
    private boolean update = false;

    private JButton editButton;
    private JPanel jPanel1;
    private JButton loadButton;

    public PointPanel() {
        initComponents();
        setPointFunction(new PointFunction());
    }

    public PointPanel(PointFunction f) {
        initComponents();
        setPointFunction(f);
    }

    /**
     * Keeps the given reference itself, so a later load writes into the caller's object.
     */
    public void setPointFunction(PointFunction function) {
        f = function;
	updatePanel();
    }

    public void updatePanel() {
        if (update) return;
        update = true;
	

        update = false;
    }

    public void updateFunction() {
        if (update) return;
        update = true;

        update = false;
    }

    private void initComponents() {
        java.awt.GridBagConstraints gridBagConstraints;

        jPanel1 = new JPanel();
        loadButton = new JButton();
        editButton = new JButton();

        // Both panels are transparent so the parent's background shows through.
        setOpaque(false);
        setLayout(new java.awt.GridBagLayout());

        jPanel1.setOpaque(false);
        jPanel1.setLayout(new java.awt.GridBagLayout());

        loadButton.setText("Load Ascii");
		loadButton.setToolTipText("Loads ascii data into the graph");
        // Minimum, maximum and preferred sizes are all 100x23, so GridBagLayout keeps the button
        // at exactly that size.
        loadButton.setMaximumSize(new java.awt.Dimension(100, 23));
        loadButton.setMinimumSize(new java.awt.Dimension(100, 23));
        loadButton.setPreferredSize(new java.awt.Dimension(100, 23));
        loadButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                loadButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        // The 5-pixel bottom inset separates this button from the Edit button below it.
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 0);
        jPanel1.add(loadButton, gridBagConstraints);

        editButton.setText("Edit");
		editButton.setToolTipText("Edit points");
        editButton.setMaximumSize(new java.awt.Dimension(100, 23));
        editButton.setMinimumSize(new java.awt.Dimension(100, 23));
        editButton.setPreferredSize(new java.awt.Dimension(100, 23));
        editButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                editButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        // The Edit button takes all spare weight in the inner grid, so both buttons stay stacked
        // in the top-left corner instead of spreading apart.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jPanel1.add(editButton, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        // The inner panel fills the whole outer panel, with a 5-pixel margin on every side.
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        add(jPanel1, gridBagConstraints);

    }

    private void loadButtonActionPerformed(java.awt.event.ActionEvent evt) {
		IrasFileChooser chooser = new IrasFileChooser();
		String filename = chooser.getOpenFilename(null);
        // A null filename ends the action without calling load, leaving f unchanged.
        if (filename == null) return;
        f.load(filename);
    }

    private void editButtonActionPerformed(java.awt.event.ActionEvent evt) {


       // A new dialog is built on every click and handed the panel's current function.
       PointsDialog dialog = new PointsDialog(this, false);
       dialog.setPointFunction(f);
        dialog.setVisible(true);
    }

}
