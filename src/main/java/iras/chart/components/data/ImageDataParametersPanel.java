/*
 * Edits an ImageData chart item through a Swing form stacked under a nested
 * DefaultDataParametersPanel. The form has a file name field with a browse button, a Location box
 * of x/y min and max spinners, a transparency spinner, a Modifiers dialog and a Save button.
 * updatePanel copies the data into the controls, and each spinner's action handler calls
 * updateData, which copies every spinner back and fires a change event. The file name field and
 * Modifiers button write to the data directly. Both sync directions share the inherited update
 * flag, so a change raised while one runs is ignored instead of bouncing back, and setData swaps
 * the data, drops the cached dialog and hands the same data to the nested panel.
 */
package iras.chart.components.data;

import iras.chart.data.ChartData;
import iras.chart.data.ImageData;
import iras.components.BrowseJButton;
import iras.components.ContainerFactory;
import iras.components.IrasJSpinner;
import iras.image.precisionimage.dialogs.ImagePropertiesDialog;
import iras.imaging.buffered.ImageFileChooser;
import iras.io.IrasFile;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Point2D;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Every handler casts the inherited data field to ImageData, so this panel must only be given
 * ImageData through setData; any other ChartData ends in a ClassCastException on first use.
 */
public class ImageDataParametersPanel extends DataParametersPanel
{
    /**
     * Cached properties dialog, null until the Modifiers button is pressed after a setData call,
     * and set back to null by setData.
     */
    private ImagePropertiesDialog dialog = null;

    public ImageDataParametersPanel()
    {
        // initComponents must run first because it creates browseButton and filenameField, which
        // are null before it; linking them earlier would fail.
        initComponents();
        browseButton.setTextField(filenameField);
    }

    @Override
    protected void updatePanel()
    {
        // prevents recursive updates
        if (update || getParameters() == null)
        {
            return;
        }

        // The flag is raised before any spinner is set. If setting a spinner's value triggers its
        // action listener, the resulting updateData call sees the flag and returns, rather than
        // writing a mix of new and old spinner values back into the data.
        update = true;

        try
        {
            // Example: min (0, 0) and max (10, 5) put 0 in X min, 10 in X max, 0 in Y min and 5 in
            // Y max; the file name is shown exactly as stored, which may be the relative form
            // produced by the field handler.
            ImageData iData = (ImageData) data;
            xMinSpinner.setValue(iData.getMin().getX());
            xMaxSpinner.setValue(iData.getMax().getX());
            yMinSpinner.setValue(iData.getMin().getY());
            yMaxSpinner.setValue(iData.getMax().getY());
            transparencySpinner.setValue(iData.getTransparency());
            filenameField.setText(iData.getFilename());
        }
        finally
        {
            // Cleared in finally, so an exception from the cast or a getter cannot leave the panel
            // ignoring every later update.
            update = false;
        }
    }

    @Override
    protected void updateData()
    {
        // prevents recursive updates
        if (update || getParameters() == null)
        {
            return;
        }

        update = true;

        try
        {
            // Each point pairs one x spinner with one y spinner: X min 2, Y min 1, X max 8, Y max
            // 6 give min (2, 1) and max (8, 6). The file name is not read here; only the text
            // field's own handler writes it.
            ImageData iData = (ImageData) data;
            iData.setMin(new Point2D.Double(xMinSpinner.getValue(), yMinSpinner.getValue()));
            iData.setMax(new Point2D.Double(xMaxSpinner.getValue(), yMaxSpinner.getValue()));
            iData.setTransparency(transparencySpinner.getValue());

            // let the data object know that it has changed
            iData.fireChangedEvent();
        }
        finally
        {
            // Reset only after the change event has been delivered, so a listener that calls back
            // into updatePanel or updateData during that event returns at once instead of
            // resetting the spinners mid-edit.
            update = false;
        }
    }

    @Override
    public void setData(ChartData data)
    {
        // The superclass call comes first; the nested default panel is then given the same object
        // so both sections edit one item.
        super.setData(data);
        dialog = null;
        defaultPanel.setData(data);
    }

    public void showComponent(String name, boolean value)
    {
        // Matches use Component.getName, compared case-insensitively, and every match is toggled,
        // not just the first; components with no name are skipped. Of the components built in this
        // class only defaultPanel ("defaultpanel") and saveButton ("savebutton") are named, so
        // showComponent("SaveButton", false) hides the Save button.
        ArrayList<Component> list = ContainerFactory.getSubComponents(this);

        for (int i = 0; i < list.size(); i++)
        {
            Component c = list.get(i);
            if ((c.getName() != null) && c.getName().equalsIgnoreCase(name))
            {
                c.setVisible(value);
            }
        }
    }

    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">
    private void initComponents()
    {
        // Builds a two-row layout: the nested default panel first, then functionPanel holding the
        // File box, Location box, Attributes box and Save button in rows 0 to 3.
        defaultPanel = new DefaultDataParametersPanel();
        functionPanel = new JPanel();
        filePanel = new JPanel();
        filenameField = new JTextField();
        browseButton = new BrowseJButton();
        jPanel1 = new JPanel();
        jLabel10 = new JLabel();
        xMaxSpinner = new IrasJSpinner();
        jLabel11 = new JLabel();
        yMinSpinner = new IrasJSpinner();
        jLabel12 = new JLabel();
        yMaxSpinner = new IrasJSpinner();
        jLabel13 = new JLabel();
        xMinSpinner = new IrasJSpinner();
        attributesPanel = new JPanel();
        jLabel17 = new JLabel();
        transparencySpinner = new IrasJSpinner();
        modifiersButton = new JButton();
        saveButton = new JButton();

        setLayout(new GridBagLayout());

        defaultPanel.setName("defaultpanel"); // NOI18N
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        // Default constraints place this panel first, at the top; it has no weight, so spare space
        // goes to functionPanel in the row below.
        add(defaultPanel, gridBagConstraints);

        functionPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder("Image"), BorderFactory.createEmptyBorder(5, 5, 5, 5)));
        functionPanel.setLayout(new GridBagLayout());

        filePanel.setBorder(BorderFactory.createTitledBorder("File"));
        filePanel.setLayout(new GridBagLayout());

        filenameField.setMaximumSize(new Dimension(180, 20));
        filenameField.setMinimumSize(new Dimension(180, 20));
        filenameField.setPreferredSize(new Dimension(180, 20));
        // Pressing Enter in a JTextField raises its action event, which is the only way a typed
        // name reaches the data from this panel.
        filenameField.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                filenameFieldActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        filePanel.add(filenameField, gridBagConstraints);

        browseButton.setMaximumSize(new Dimension(20, 20));
        browseButton.setMinimumSize(new Dimension(20, 20));
        browseButton.setPreferredSize(new Dimension(20, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        filePanel.add(browseButton, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        functionPanel.add(filePanel, gridBagConstraints);

        // jPanel1 is the Location box. Rows follow gridy, not the order of construction: X min in
        // row 0, X max in row 1, Y min in row 2, Y max in row 3, with labels in column 0 and
        // spinners in column 1.
        jPanel1.setBorder(BorderFactory.createTitledBorder("Location"));
        jPanel1.setLayout(new GridBagLayout());

        jLabel10.setText("X max:");
        jLabel10.setMaximumSize(new Dimension(100, 20));
        jLabel10.setMinimumSize(new Dimension(100, 20));
        jLabel10.setPreferredSize(new Dimension(100, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        jPanel1.add(jLabel10, gridBagConstraints);

        xMaxSpinner.setMaximumSize(new Dimension(100, 20));
        xMaxSpinner.setMinimumSize(new Dimension(100, 20));
        xMaxSpinner.setPreferredSize(new Dimension(100, 20));
        xMaxSpinner.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                xMaxSpinnerActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        jPanel1.add(xMaxSpinner, gridBagConstraints);

        jLabel11.setText("Y min:");
        jLabel11.setMaximumSize(new Dimension(100, 20));
        jLabel11.setMinimumSize(new Dimension(100, 20));
        jLabel11.setPreferredSize(new Dimension(100, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        jPanel1.add(jLabel11, gridBagConstraints);

        yMinSpinner.setMaximumSize(new Dimension(100, 20));
        yMinSpinner.setMinimumSize(new Dimension(100, 20));
        yMinSpinner.setPreferredSize(new Dimension(100, 20));
        yMinSpinner.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                yMinSpinnerActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        jPanel1.add(yMinSpinner, gridBagConstraints);

        jLabel12.setText("Y max:");
        jLabel12.setMaximumSize(new Dimension(100, 20));
        jLabel12.setMinimumSize(new Dimension(100, 20));
        jLabel12.setPreferredSize(new Dimension(100, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        jPanel1.add(jLabel12, gridBagConstraints);

        yMaxSpinner.setMaximumSize(new Dimension(100, 20));
        yMaxSpinner.setMinimumSize(new Dimension(100, 20));
        yMaxSpinner.setPreferredSize(new Dimension(100, 20));
        yMaxSpinner.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                yMaxSpinnerActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        // Only the Y max cell carries weight in this box, so it takes any spare width and height
        // of the Location panel.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jPanel1.add(yMaxSpinner, gridBagConstraints);

        jLabel13.setText("X min:");
        jLabel13.setMaximumSize(new Dimension(100, 20));
        jLabel13.setMinimumSize(new Dimension(100, 20));
        jLabel13.setPreferredSize(new Dimension(100, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        jPanel1.add(jLabel13, gridBagConstraints);

        xMinSpinner.setMaximumSize(new Dimension(100, 20));
        xMinSpinner.setMinimumSize(new Dimension(100, 20));
        xMinSpinner.setPreferredSize(new Dimension(100, 20));
        xMinSpinner.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                xMinSpinnerActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        jPanel1.add(xMinSpinner, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        functionPanel.add(jPanel1, gridBagConstraints);

        attributesPanel.setBorder(BorderFactory.createTitledBorder("Attributes"));
        attributesPanel.setLayout(new GridBagLayout());

        jLabel17.setText("Transparency:");
        jLabel17.setMaximumSize(new Dimension(100, 20));
        jLabel17.setMinimumSize(new Dimension(100, 20));
        jLabel17.setPreferredSize(new Dimension(100, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        attributesPanel.add(jLabel17, gridBagConstraints);

        // Configured for 0.0 to 1.0 in steps of 0.1, so one step up from 0.5 gives 0.6; updateData
        // passes the value to ImageData.setTransparency.
        transparencySpinner.setIncrement(0.1);
        transparencySpinner.setMax(1.0);
        transparencySpinner.setMaximumSize(new Dimension(100, 20));
        transparencySpinner.setMin(0.0);
        transparencySpinner.setMinimumSize(new Dimension(100, 20));
        transparencySpinner.setPreferredSize(new Dimension(100, 20));
        transparencySpinner.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                transparencySpinnerActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        attributesPanel.add(transparencySpinner, gridBagConstraints);

        modifiersButton.setText("Modifiers");
        modifiersButton.setMaximumSize(new Dimension(100, 20));
        modifiersButton.setMinimumSize(new Dimension(100, 20));
        modifiersButton.setPreferredSize(new Dimension(100, 20));
        modifiersButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                modifiersButtonActionPerformed(evt);
            }
        });
        // The Modifiers button sits in column 1 under the transparency spinner, leaving column 0
        // of that row empty; its weights let it take the box's spare space.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        attributesPanel.add(modifiersButton, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        functionPanel.add(attributesPanel, gridBagConstraints);

        saveButton.setText("Save");
        saveButton.setMaximumSize(new Dimension(75, 20));
        saveButton.setMinimumSize(new Dimension(75, 20));
        // This name is what lets showComponent("savebutton", ...) hide or show this button from
        // outside the panel.
        saveButton.setName("savebutton"); // NOI18N
        saveButton.setPreferredSize(new Dimension(75, 20));
        saveButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                saveButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        functionPanel.add(saveButton, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(functionPanel, gridBagConstraints);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * All five spinner handlers call updateData, which rereads every spinner, so changing any one
     * rewrites both points and the transparency together.
     */
    private void xMaxSpinnerActionPerformed(ActionEvent evt)//GEN-FIRST:event_xMaxSpinnerActionPerformed
    {//GEN-HEADEREND:event_xMaxSpinnerActionPerformed
        updateData();
}//GEN-LAST:event_xMaxSpinnerActionPerformed

private void yMinSpinnerActionPerformed(ActionEvent evt)//GEN-FIRST:event_yMinSpinnerActionPerformed
{//GEN-HEADEREND:event_yMinSpinnerActionPerformed
    updateData();
}//GEN-LAST:event_yMinSpinnerActionPerformed

private void yMaxSpinnerActionPerformed(ActionEvent evt)//GEN-FIRST:event_yMaxSpinnerActionPerformed
{//GEN-HEADEREND:event_yMaxSpinnerActionPerformed
    updateData();
}//GEN-LAST:event_yMaxSpinnerActionPerformed

private void xMinSpinnerActionPerformed(ActionEvent evt)//GEN-FIRST:event_xMinSpinnerActionPerformed
{//GEN-HEADEREND:event_xMinSpinnerActionPerformed
    updateData();
}//GEN-LAST:event_xMinSpinnerActionPerformed

private void transparencySpinnerActionPerformed(ActionEvent evt)//GEN-FIRST:event_transparencySpinnerActionPerformed
{//GEN-HEADEREND:event_transparencySpinnerActionPerformed
	updateData();
}//GEN-LAST:event_transparencySpinnerActionPerformed

private void modifiersButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_modifiersButtonActionPerformed
{//GEN-HEADEREND:event_modifiersButtonActionPerformed
    // The dialog is built from this object's image and modifiers only when none is cached, so the
    // cast happens on every press even if the dialog is reused.
    ImageData iData = (ImageData) data;
    if (dialog == null)
    {
        // The dialog is built once and reused, and it captures the image and modifiers of the data
        // that was current at that moment; setData discards it so that a new one is built for
        // another ImageData.
        dialog = new ImagePropertiesDialog(this, true, iData.getImage(), iData.getModifiers());
    }

    // The change event follows setVisible and fires whether or not anything was altered in the
    // dialog; it is sent directly, not through the update flag.
    dialog.setVisible(true);
    iData.fireChangedEvent();
}//GEN-LAST:event_modifiersButtonActionPerformed

private void filenameFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_filenameFieldActionPerformed
{//GEN-HEADEREND:event_filenameFieldActionPerformed
    ImageData iData = (ImageData) data;
    // The typed text is stored as the path returned by IrasFile.getRelativePath, so the data may
    // hold a different string from the one shown; the event fires directly, outside the update
    // guard.
    iData.setFilename(IrasFile.getRelativePath(filenameField.getText()));
    iData.fireChangedEvent();
}//GEN-LAST:event_filenameFieldActionPerformed

private void saveButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_saveButtonActionPerformed
{//GEN-HEADEREND:event_saveButtonActionPerformed
    ImageFileChooser chooser = new ImageFileChooser();
    // A null or empty name skips saving; any other name is passed unchanged to ImageData.save.
    String filename = chooser.getSaveFilename();
    if ((filename != null) && !filename.isEmpty())
    {
        ImageData iData = (ImageData) data;
        iData.save(filename);
    }
}//GEN-LAST:event_saveButtonActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JPanel attributesPanel;
    /**
     * Linked to filenameField in the constructor, after initComponents has created both.
     */
    private BrowseJButton browseButton;
    /**
     * Receives the same ChartData object as this panel whenever setData runs.
     */
    private DefaultDataParametersPanel defaultPanel;
    private JPanel filePanel;
    private JTextField filenameField;
    private JPanel functionPanel;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel17;
    private JPanel jPanel1;
    private JButton modifiersButton;
    private JButton saveButton;
    /**
     * Read by updateData together with the four location spinners, and set from the data by
     * updatePanel.
     */
    private IrasJSpinner transparencySpinner;
    private IrasJSpinner xMaxSpinner;
    private IrasJSpinner xMinSpinner;
    private IrasJSpinner yMaxSpinner;
    private IrasJSpinner yMinSpinner;
    // End of variables declaration//GEN-END:variables
}
