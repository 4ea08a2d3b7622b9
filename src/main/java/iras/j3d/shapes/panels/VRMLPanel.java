package iras.j3d.shapes.panels;

import iras.components.BrowseJButton;
import iras.j3d.shapes.J3DVRML;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Editor panel for a J3DVRML shape: the VRML97 file it is loaded from.
 */
public class VRMLPanel extends PropertyPanel<J3DVRML> {

    private static final long serialVersionUID = 1L;

    private final JTextField fileField = new JTextField(20);

    public VRMLPanel(J3DVRML shape) {
        // Loads only on the field's action, not on each keystroke.
        fileField.addActionListener(e -> load(fileField.getText()));
        // the browse button fills the field and fires its action, as Enter in the field does
        BrowseJButton browse = new BrowseJButton();
        browse.setTextField(fileField);
        JPanel filePanel = new JPanel(new BorderLayout());
        filePanel.add(fileField, BorderLayout.CENTER);
        filePanel.add(browse, BorderLayout.EAST);
        addRow("File:", filePanel);
        finish(shape);
    }

    private void load(String filename) {
        // Skips loading while the panel is being filled from the shape.
        if (update || getShape() == null) return;
        getShape().setFilename(filename);
        // Rebuilds the shape from the new file name.
        getShape().reset();
    }

    @Override
    protected void updatePanel() {
        super.updatePanel();
        // A null file name is shown as an empty field.
        if (getShape() != null) fileField.setText(getShape().getFilename() == null ? "" : getShape().getFilename());
    }
}
