/*
 * Holds the controls every shape panel shows below its own fields. The spinners work as in
 * PropertyPanel and call reset on the shape. The fill box and colour button call resetAppearance
 * instead.
 */
package iras.j3d.shapes.panels;

import iras.components.ColorJButton;
import iras.j3d.shapes.J3DShape;

import javax.media.j3d.PolygonAttributes;
import javax.swing.JComboBox;
import javax.vecmath.Color3f;

/**
 * The controls every J3D shape shares: segments, divisions, fill type, colour, transparency,
 * line width and point size.
 */
public class DefaultShapePanel extends PropertyPanel<J3DShape> {

    private static final long serialVersionUID = 1L;

    // fill types in the order of the combo box
    private static final int[] FILL_TYPES = { PolygonAttributes.POLYGON_POINT, PolygonAttributes.POLYGON_LINE,
            PolygonAttributes.POLYGON_FILL };

    /**
     * The item at index i stands for FILL_TYPES[i]: choosing "Lines" at index 1 sets POLYGON_LINE.
     */
    private final JComboBox<String> fillBox = new JComboBox<String>(new String[] { "Points", "Lines", "Filled" });
    private final ColorJButton colorButton = new ColorJButton();

    public DefaultShapePanel() {
        // The cast drops the fraction: a spinner value of 3.7 gives 3 segments.
        addField("Segments:", () -> getShape().getSegments(), v -> getShape().setSegments((int) v)).setMin(1);
        addField("Divisions:", () -> getShape().getDivisions(), v -> getShape().setDivisions((int) v)).setMin(0);
        addField("Transparency:", () -> getShape().getTransparency(), v -> getShape().setTransparency(v));
        addField("Line width:", () -> getShape().getLineWidth(), v -> getShape().setLineWidth((float) v)).setMin(1);
        addField("Point size:", () -> getShape().getPointSize(), v -> getShape().setPointSize((int) v)).setMin(1);
        addRow("Fill:", fillBox);
        addRow("Color:", colorButton);
        // This skips the change while update is set. That way updatePanel's own selection of the
        // shape's fill type is not written back, which would rebuild the appearance for nothing.
        fillBox.addActionListener(e -> {
            if (update || getShape() == null) return;
            getShape().setFillType(FILL_TYPES[fillBox.getSelectedIndex()]);
            getShape().resetAppearance();
        });
        colorButton.addActionListener(e -> {
            if (getShape() == null) return;
            getShape().setColor(new Color3f(colorButton.getColor()));
            getShape().resetAppearance();
        });
    }

    /**
     * Refreshes the controls at once, so a newly set shape shows its values without waiting for a
     * change event.
     */
    @Override
    public void setShape(J3DShape shape) {
        super.setShape(shape);
        updatePanel();
    }

    @Override
    protected void updatePanel() {
        // The parent fills the spinners and clears update again, so the check below goes on unless
        // an outer refresh is still running.
        super.updatePanel();
        if (update || getShape() == null) return;
        update = true;
        for (int i = 0; i < FILL_TYPES.length; i++)
            if (FILL_TYPES[i] == getShape().getFillType()) fillBox.setSelectedIndex(i);
        if (getShape().getColor() != null) colorButton.setColor(getShape().getColor().get());
        update = false;
    }
}
