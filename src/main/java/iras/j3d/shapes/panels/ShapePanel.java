package iras.j3d.shapes.panels;

import iras.j3d.shapes.J3DShape;
import iras.j3d.shapes.events.ShapeChangedEvent;
import iras.j3d.shapes.events.ShapeChangedListener;

import javax.swing.JPanel;

/**
 * Base of the editor panels of the J3D shapes. The panel listens to its shape and refreshes its
 * controls through updatePanel whenever the shape changes.
 */
public abstract class ShapePanel<T extends J3DShape> extends JPanel implements ShapeChangedListener {

    private static final long serialVersionUID = 1L;

    // the shape being edited
    private T shape = null;

    /**
     * Sets the shape to edit and listens to its changes instead of the old shape's.
     * 
     * @param shape The shape to edit.
     */
    public void setShape(T shape) {
        // Stops listening to the old shape first, so its changes no longer refresh this panel.
        if (this.shape != null) this.shape.removeChangedListener(this);
        this.shape = shape;
        // A null shape detaches the panel; the controls then ignore edits.
        if (shape != null) shape.addChangedListener(this);
    }

    /**
     * @return The shape being edited.
     */
    public T getShape() {
        return shape;
    }

    /**
     * Copies the shape's state into the controls.
     */
    protected abstract void updatePanel();

    @Override
    public void shapeChanged(ShapeChangedEvent e) {
        if (shape != null) updatePanel();
    }
}
