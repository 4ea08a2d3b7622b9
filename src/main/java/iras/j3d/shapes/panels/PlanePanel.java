/*
 * Edits a J3DPlane's width and height. Each spinner change sets the value and rebuilds the shape,
 * and finish then adds the shared controls.
 */
package iras.j3d.shapes.panels;

import iras.j3d.shapes.J3DPlane;

/**
 * Editor panel for a J3DPlane: width and height.
 */
public class PlanePanel extends PropertyPanel<J3DPlane> {

    private static final long serialVersionUID = 1L;

    public PlanePanel(J3DPlane shape) {
        addField("Width:", () -> getShape().getWidth(), v -> getShape().setWidth(v)).setMin(0);
        addField("Height:", () -> getShape().getHeight(), v -> getShape().setHeight(v)).setMin(0);
        finish(shape);
    }
}
