/*
 * Edits a J3DCylinder's inner and outer radius, its length and its azimuth range. finish then adds
 * the shared controls and fills every field from the shape.
 */
package iras.j3d.shapes.panels;

import iras.j3d.shapes.J3DCylinder;

/**
 * Editor panel for a J3DCylinder: inner and outer radius, length and the azimuth range.
 */
public class CylinderPanel extends PropertyPanel<J3DCylinder> {

    private static final long serialVersionUID = 1L;

    public CylinderPanel(J3DCylinder shape) {
        addField("Inner radius:", () -> getShape().getInnerRadius(), v -> getShape().setInnerRadius(v)).setMin(0);
        addField("Outer radius:", () -> getShape().getOuterRadius(), v -> getShape().setOuterRadius(v)).setMin(0);
        addField("Length:", () -> getShape().getLength(), v -> getShape().setLength(v)).setMin(0);
        // Reuses the cone's azimuth fields, so both panels get the same -180 to 180 degree limits.
        ConePanel.addPhi(this, () -> getShape().getPhiMin(), v -> getShape().setPhiMin(v), () -> getShape().getPhiMax(), v -> getShape().setPhiMax(v));
        finish(shape);
    }
}
