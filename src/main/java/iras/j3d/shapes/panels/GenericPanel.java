package iras.j3d.shapes.panels;

import iras.j3d.shapes.J3DGeneric;

/**
 * Editor panel for a J3DGeneric shape, whose geometry is given whole: the shared controls only.
 */
public class GenericPanel extends PropertyPanel<J3DGeneric> {

    private static final long serialVersionUID = 1L;

    public GenericPanel(J3DGeneric shape) {
        // With no fields of its own, finish adds only the shared controls.
        finish(shape);
    }
}
