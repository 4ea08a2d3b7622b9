package iras.j3d.shapes.events;

import java.util.EventListener;

/**
 * A listener class for events that notify the system that a change has occurred
 * in a shape. The shape's geometry, appearance, transform or some other 
 * attribute have changed.
 */
public interface ShapeChangedListener extends EventListener {
    /**
     * Notifies all listeners that a Shape-Change event has occurred.
     * 
     * @param e The ShapeChangedEvent object.
     */
    public void shapeChanged(ShapeChangedEvent e);
}
