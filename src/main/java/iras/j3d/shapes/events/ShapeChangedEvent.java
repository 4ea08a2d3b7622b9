package iras.j3d.shapes.events;

import iras.events.Event;
import iras.j3d.shapes.J3DShape;

/**
 * Used to signify that a change in shape has occurred.
 * 
 */
public class ShapeChangedEvent extends Event<ShapeChangedListener> {
    // The serialization ID for this class
    private static final long serialVersionUID = 1L;

    // The updated shape information
    private J3DShape shape;

    /**
     * Fires an event to all the ShapeChangeListeners of an updated shape.
     * 
     * @param shape The updated shape.
     */
    public void fireEvent(J3DShape shape) {
        // The shape is stored before update() so each listener reads it through getShape().
        this.shape = shape;
        update();
    }

    @Override
    protected void update(ShapeChangedListener l) {
        // Each listener gets this same event object, so all of them see the same shape.
        l.shapeChanged(this);
    }

    /**
     * Gets the updated shape.
     * 
     * @return The updated shape.
     */
    public J3DShape getShape() {
        return shape;
    }
}
