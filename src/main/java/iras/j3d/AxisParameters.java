/*
 * Holds the settings for a 3D axis system and its grid: per-axis direction vectors and colors, a
 * shared origin and length, line widths, visibility and grid options. setDefault and copy each
 * rewrite every field and then call update(); the constructor runs setDefault, so its values win
 * over the field initializers.
 */
package iras.j3d;

import iras.parameters.Parameters;

import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/**
 * This class holds the parameters for a coordinate axis system in a 3
 * dimensional space. The different components of the axes are each given their
 * own vector direction and an origin point. Changes of the parameters of this
 * object can be listened for be external interest classes.
 */
public class AxisParameters extends Parameters {
    private static final long serialVersionUID = 1L;
    public Vector3d xVector = new Vector3d(1, 0, 0);
    public Vector3d yVector = new Vector3d(0, 1, 0);
    public Vector3d zVector = new Vector3d(0, 0, 1);
    public Color3f xColor = new Color3f(0.0f, 0.4f, 0.8f);
    public Color3f yColor = new Color3f(1.0f, 0.4f, 0.4f);
    public Color3f zColor = new Color3f(0.4f, 1.0f, 0.4f);
    /**
     * Axis draws each line from origin to origin plus vector times length, so the default x axis
     * ends at (400,0,0); with full set it also starts at minus that point.
     */
    public double length = 400;
    public Point3d origin = new Point3d(0, 0, 0);
    public boolean full = false;
    public boolean visible = true;
    public double width = 2.0;
    public double gridInc = 50;
    public boolean showGrid = false;
    public boolean axisColors = false;
    public double gridWidth = 1.0;
    public double gridTransparency = 0.5;
    public Color3f gridColor = new Color3f(0.5f, 0.5f, 0.5f);

    public AxisParameters() {
        super();
        setDefault();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setDefault() {
        // Vectors and origin get new objects here while colors are set in place, so holders of the
        // old vector or origin references miss the reset.
        xVector = new Vector3d(1, 0, 0);
        yVector = new Vector3d(0, 1, 0);
        zVector = new Vector3d(0, 0, 1);
        // Overrides the initializer, so a new instance's x color is (0, 0.4, 1.0), not (0, 0.4,
        // 0.8).
        xColor.set(0.0f, 0.4f, 1.0f);
        yColor.set(1.0f, 0.4f, 0.4f);
        zColor.set(0.4f, 1.0f, 0.4f);
        length = 400;
        origin = new Point3d(0, 0, 0);
        full = false;
        visible = true;
        width = 2.0;
        gridInc = 50;
        gridColor.set(0.5f, 0.5f, 0.5f);
        showGrid = false;
        axisColors = false;
        gridWidth = 1.0;
        gridTransparency = 0.5;
        update();
    }

    @Override
    public void copy(Parameters p) {
        // Other Parameters types are ignored silently, without calling update().
        if (!(p instanceof AxisParameters)) {
            return;
        }
        AxisParameters c = (AxisParameters) p;

        // Copies values into this instance's own objects, so later changes to c do not show here.
        xVector.set(c.xVector);
        yVector.set(c.yVector);
        zVector.set(c.zVector);
        xColor.set(c.xColor);
        yColor.set(c.yColor);
        zColor.set(c.zColor);
        length = c.length;
        origin.set(c.origin);
        full = c.full;
        visible = c.visible;
        width = c.width;
        gridColor.set(c.gridColor);
        showGrid = c.showGrid;
        gridInc = c.gridInc;
        axisColors = c.axisColors;
        gridWidth = c.gridWidth;
        gridTransparency = c.gridTransparency;

        update();
    }

}
