/*
 * Edits a J3DBox's width, height and depth with three spinners; each spinner change calls its
 * setter and then reset on the shape. finish comes last, so the shared controls sit below these
 * fields.
 */
package iras.j3d.shapes.panels;

import iras.j3d.shapes.J3DBox;

/**
 * Editor panel for a J3DBox: width, height and depth.
 */
public class BoxPanel extends PropertyPanel<J3DBox> {

    private static final long serialVersionUID = 1L;

    public BoxPanel(J3DBox shape) {
        addField("Width:", () -> getShape().getWidth(), v -> getShape().setWidth(v)).setMin(0);
        addField("Height:", () -> getShape().getHeight(), v -> getShape().setHeight(v)).setMin(0);
        addField("Depth:", () -> getShape().getDepth(), v -> getShape().setDepth(v)).setMin(0);
        finish(shape);
    }
}
