package iras.j3d.shapes.panels;

import iras.j3d.shapes.J3DTorus;

/**
 * Editor panel for a J3DTorus: inner and outer radius and the swept azimuth range.
 */
public class TorusPanel extends PropertyPanel<J3DTorus> {

    private static final long serialVersionUID = 1L;

    public TorusPanel(J3DTorus shape) {
        // Both radii are kept at zero or more; the phi fields come from the cone panel.
        addField("Inner radius:", () -> getShape().getrInner(), v -> getShape().setrInner(v)).setMin(0);
        addField("Outer radius:", () -> getShape().getrOuter(), v -> getShape().setrOuter(v)).setMin(0);
        ConePanel.addPhi(this, () -> getShape().getPhiMin(), v -> getShape().setPhiMin(v), () -> getShape().getPhiMax(), v -> getShape().setPhiMax(v));
        // Called last, so the shared controls sit below the fields.
        finish(shape);
    }
}
