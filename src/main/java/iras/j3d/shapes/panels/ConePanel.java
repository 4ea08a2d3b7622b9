/*
 * Edits a J3DCone's two radii at each end, its length and its azimuth range. Every field writes
 * through its setter and rebuilds the shape. The azimuth fields come from addPhi, which the
 * cylinder and torus panels also use.
 */
package iras.j3d.shapes.panels;

import iras.j3d.shapes.J3DCone;

/**
 * Editor panel for a J3DCone: the inner and outer radius at each end, the length and the azimuth
 * range.
 */
public class ConePanel extends PropertyPanel<J3DCone> {

    private static final long serialVersionUID = 1L;

    public ConePanel(J3DCone shape) {
        addField("Min inner radius:", () -> getShape().getMinInnerRadius(), v -> getShape().setMinInnerRadius(v)).setMin(0);
        addField("Max inner radius:", () -> getShape().getMaxInnerRadius(), v -> getShape().setMaxInnerRadius(v)).setMin(0);
        addField("Min outer radius:", () -> getShape().getMinOutterRadius(), v -> getShape().setMinOutterRadius(v)).setMin(0);
        addField("Max outer radius:", () -> getShape().getMaxOutterRadius(), v -> getShape().setMaxOutterRadius(v)).setMin(0);
        addField("Length:", () -> getShape().getLength(), v -> getShape().setLength(v)).setMin(0);
        // The phi getters and setters are passed in as lambdas, so addPhi works for any shape with
        // an azimuth range.
        addPhi(this, () -> getShape().getPhiMin(), v -> getShape().setPhiMin(v), () -> getShape().getPhiMax(), v -> getShape().setPhiMax(v));
        finish(shape);
    }

    /**
     * Adds the azimuth range fields, -180 to 180 degrees.
     */
    static void addPhi(PropertyPanel<?> panel, java.util.function.DoubleSupplier getMin, java.util.function.DoubleConsumer setMin,
            java.util.function.DoubleSupplier getMax, java.util.function.DoubleConsumer setMax) {
        iras.components.IrasJSpinner min = panel.addField("<HTML>&#966 min:</HTML>", getMin, setMin);
        iras.components.IrasJSpinner max = panel.addField("<HTML>&#966 max:</HTML>", getMax, setMax);
        // The bounds are set on each spinner after both are added, and each spinner gets the same
        // range of -180 to 180.
        min.setMin(-180);
        min.setMax(180);
        max.setMin(-180);
        max.setMax(180);
    }
}
