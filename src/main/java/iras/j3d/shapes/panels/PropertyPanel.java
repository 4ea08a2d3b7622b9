package iras.j3d.shapes.panels;

import iras.components.IrasJSpinner;
import iras.error.ErrorHandler;
import iras.j3d.shapes.J3DShape;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.function.DoubleConsumer;
import java.util.function.DoubleSupplier;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * A shape panel made of labelled spinners, each tied to one getter and setter of the shape. A
 * change in any spinner writes that value to the shape and rebuilds it; a change of the shape
 * is copied back into the spinners.
 */
abstract class PropertyPanel<T extends J3DShape> extends ShapePanel<T> {

    private static final long serialVersionUID = 1L;

    // guards against feedback loops between the controls and the shape
    protected boolean update = false;
    /**
     * spinners and getters are parallel lists: index i of each belongs to the same field, and
     * addField keeps them in step.
     */
    private final ArrayList<IrasJSpinner> spinners = new ArrayList<IrasJSpinner>();
    private final ArrayList<DoubleSupplier> getters = new ArrayList<DoubleSupplier>();
    private int row = 0;

    PropertyPanel() {
        setLayout(new GridBagLayout());
    }

    /**
     * Adds a labelled spinner for one value of the shape.
     */
    protected IrasJSpinner addField(String label, DoubleSupplier getter, DoubleConsumer setter) {
        final IrasJSpinner spinner = new IrasJSpinner();
        spinner.addChangeListener(e -> {
            // While update is set, updatePanel is writing into the spinners or another edit is
            // running; skipping stops the value being written back.
            if (update || getShape() == null) return;
            update = true;
            try {
                setter.accept(spinner.getValue());
                // Every single field change rebuilds the whole shape.
                getShape().reset();
            } catch (Exception ex) {
                ErrorHandler.writeError(ex);
            }
            // This is outside the try, so update is cleared even after an exception and the panel
            // keeps responding.
            update = false;
        });
        spinners.add(spinner);
        getters.add(getter);
        addRow(label, spinner);
        return spinner;
    }

    /**
     * Adds a row of a label and a control.
     */
    protected void addRow(String label, JComponent component) {
        GridBagConstraints c = new GridBagConstraints();
        // Rows go down the grid in the order they are added.
        c.gridy = row++;
        c.insets = new Insets(2, 4, 2, 4);
        c.anchor = GridBagConstraints.WEST;
        if (label != null) add(new JLabel(label), c);
        c.gridx = 1;
        c.weightx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        // A row with no label spans both columns and fills in both directions; the shared panel
        // uses this.
        if (label == null) {
            c.gridx = 0;
            c.gridwidth = 2;
            c.fill = GridBagConstraints.BOTH;
        }
        add(component, c);
    }

    @Override
    protected void updatePanel() {
        if (update || getShape() == null) return;
        update = true;
        try {
            // Values are written in the order addField was called.
            for (int i = 0; i < spinners.size(); i++)
                spinners.get(i).setValue(getters.get(i).getAsDouble());
        } catch (Exception e) {
            ErrorHandler.writeError(e);
        }
        update = false;
    }

    /**
     * Sets the shape, adds the shared DefaultShapePanel below the fields and fills the controls.
     */
    protected void finish(T shape) {
        // The shared panel gets the shape itself and keeps its own controls up to date.
        DefaultShapePanel defaultPanel = new DefaultShapePanel();
        defaultPanel.setShape(shape);
        // Added after every field, so subclasses must call finish last in their constructors.
        addRow(null, defaultPanel);
        // Registers this panel as a listener of the shape.
        setShape(shape);
        updatePanel();
    }
}
