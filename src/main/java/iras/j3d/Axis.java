package iras.j3d;

import iras.events.ParametersChangedEvent;
import iras.events.ParametersChangedListener;

import javax.media.j3d.Appearance;
import javax.media.j3d.ColoringAttributes;
import javax.media.j3d.LineArray;
import javax.media.j3d.LineAttributes;
import javax.media.j3d.OrderedGroup;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Switch;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/**
 * This class displays a complete +/- axis system in a 3 dimensional universe.
 * The axies can be different drawn colors and be mathematically described by
 * any 3 arbitrary vectors.
 */
public class Axis extends TransformGroup implements ParametersChangedListener {
    /**
     * A Switch under this TransformGroup holds the grid and the three axis shapes so they show and
     * hide together.
     */
    private Shape3D xAxis = null;
    private Shape3D yAxis = null;
    private Shape3D zAxis = null;
    private Grid grid = new Grid();
    private OrderedGroup oGroup = new OrderedGroup();
    private Switch sGroup = new Switch();

    private AxisParameters param = new AxisParameters();

    /**
     * Creates this axis using the default parameters
     */
    public Axis() {
        super();
        /* Allow manipulation of transforms and read/write of children lists */
        this.setCapability(TransformGroup.ALLOW_CHILDREN_READ);
        this.setCapability(TransformGroup.ALLOW_CHILDREN_WRITE);
        this.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
        this.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);

        this.setCapability(TransformGroup.ALLOW_CHILDREN_EXTEND);

        oGroup.setCapability(OrderedGroup.ALLOW_CHILD_INDEX_ORDER_READ);
        oGroup.setCapability(OrderedGroup.ALLOW_CHILDREN_READ);
        oGroup.setCapability(OrderedGroup.ALLOW_CHILDREN_WRITE);
        oGroup.setCapability(OrderedGroup.ALLOW_CHILDREN_EXTEND);

        oGroup.setCapability(OrderedGroup.ALLOW_CHILD_INDEX_ORDER_READ);
        oGroup.setCapability(OrderedGroup.ALLOW_CHILD_INDEX_ORDER_WRITE);
        oGroup.setCapability(OrderedGroup.ALLOW_PICKABLE_READ);
        oGroup.setCapability(OrderedGroup.ALLOW_PICKABLE_WRITE);

        sGroup.setCapability(Switch.ALLOW_SWITCH_READ);
        sGroup.setCapability(Switch.ALLOW_SWITCH_WRITE);

        // create() must follow so the three axis shapes exist for later refresh calls.
        setParameters(new AxisParameters());
        create();
    }

    /**
     * Sets this axis's parameters to the ones specified. This "axis" is then
     * drawn by these parameters. This class will listen for changes on this
     * parameter object, but it will not be changed.
     * 
     * @param param
     *            the set of parameters
     */
    public void setParameters(AxisParameters param) {
        // Detaches from the old parameters first, so changes made to that object no longer redraw
        // this axis.
        this.param.removeChangedListener(this);
        this.param = param;
        // The grid shares this same parameter object, so one change updates both.
        grid.setParameters(this.param);
        this.param.addChangedListener(this);
        refresh();
    }

    /**
     * Returns the axis parameters this object is defined by
     * 
     * @return the parameters
     */
    public AxisParameters getParameters() {
        return param;
    }

    /**
     * Draws the axes and grid. Use setParamters or refresh() to redraw this
     * after changes.
     */
    private void create() {
        // Run once only: the switch keeps its children, and adding the same shapes again would
        // give them a second parent.
        removeAllChildren();

        // The shapes are null on the first call, so buildAxis creates them here; later calls reuse
        // them.
        xAxis = buildAxis(xAxis, param.origin, param.xVector, param.xColor);
        yAxis = buildAxis(yAxis, param.origin, param.yVector, param.yColor);
        zAxis = buildAxis(zAxis, param.origin, param.zVector, param.zColor);

        /* Add the grid and axes to the switch */
        sGroup.addChild(grid);
        sGroup.addChild(xAxis);
        sGroup.addChild(yAxis);
        sGroup.addChild(zAxis);
        this.addChild(sGroup);

        param.addChangedListener(this);
        refresh();
    }

    /**
     * Updates the display of this axis. Call this after changing the parameters
     * on this class using the returned AxisParameter instance. This is not
     * needed if calling setParameters.
     */
    public void refresh() {
        // Updates the existing shapes in place; the returned shape is not stored, so this relies
        // on create() having assigned them.
        buildAxis(xAxis, param.origin, param.xVector, param.xColor);
        buildAxis(yAxis, param.origin, param.yVector, param.yColor);
        buildAxis(zAxis, param.origin, param.zVector, param.zColor);
        grid.refresh();

        // Visibility switches the whole group, grid included.
        if (param.visible) {
            sGroup.setWhichChild(Switch.CHILD_ALL);
        } else {
            sGroup.setWhichChild(Switch.CHILD_NONE);
        }
    }

    private Shape3D buildAxis(Shape3D shape, Point3d orig, Vector3d dir,
            Color3f c) {
        // Appearance and attributes are built once with write capabilities so color and width can
        // change after the scene is live.
        if (shape == null) {
            Appearance app = new Appearance();
            app.setCapability(Appearance.ALLOW_COLORING_ATTRIBUTES_READ);
            app.setCapability(Appearance.ALLOW_COLORING_ATTRIBUTES_WRITE);
            app.setCapability(Appearance.ALLOW_LINE_ATTRIBUTES_READ);
            app.setCapability(Appearance.ALLOW_LINE_ATTRIBUTES_WRITE);
            ColoringAttributes ca = new ColoringAttributes(c,
                    ColoringAttributes.SHADE_FLAT);
            ca.setCapability(ColoringAttributes.ALLOW_COLOR_READ);
            ca.setCapability(ColoringAttributes.ALLOW_COLOR_WRITE);
            LineAttributes la = new LineAttributes();
            la.setCapability(LineAttributes.ALLOW_ANTIALIASING_READ);
            la.setCapability(LineAttributes.ALLOW_ANTIALIASING_WRITE);
            la.setCapability(LineAttributes.ALLOW_WIDTH_READ);
            la.setCapability(LineAttributes.ALLOW_WIDTH_WRITE);
            la.setLineWidth((float) param.width);
            la.setLineAntialiasingEnable(true);
            app.setColoringAttributes(ca);
            app.setLineAttributes(la);
            shape = new Shape3D();
            shape.setCapability(Shape3D.ALLOW_APPEARANCE_READ);
            shape.setCapability(Shape3D.ALLOW_APPEARANCE_WRITE);
            shape.setCapability(Shape3D.ALLOW_GEOMETRY_READ);
            shape.setCapability(Shape3D.ALLOW_GEOMETRY_WRITE);
            shape.setAppearance(app);
        }

        Appearance app = shape.getAppearance();
        ColoringAttributes ca = app.getColoringAttributes();
        LineAttributes la = app.getLineAttributes();
        ca.setColor(c);
        la.setLineWidth((float) param.width);

        /* Draw axes */
        Point3d[] points = new Point3d[2];
        // Full draws from origin - length*dir to origin + length*dir, otherwise only from the
        // origin. With dir (1,0,0), length 400 and origin 0 that is (-400,0,0) to (400,0,0). dir
        // is not normalized, so dir (2,0,0) reaches 800.
        if (!param.full) {
            points[0] = new Point3d(orig);
        } else {
            points[0] = new Point3d(dir);
            points[0].scale(-param.length);
            points[0].add(orig);
        }
        points[1] = new Point3d(dir);
        points[1].scale(param.length);
        points[1].add(orig);
        LineArray geo = new LineArray(2, LineArray.COORDINATES);
        geo.setCoordinates(0, points);

        // Old geometry is replaced with a new line each refresh, which needs the geometry write
        // capability set when the shape was made.
        shape.removeAllGeometries();
        shape.setAppearance(app);
        shape.addGeometry(geo);
        return shape;
    }

    /**
     * {@inheritDoc}
     * 
     * Refreshes this axis
     */
    @Override
    public void parametersChanged(ParametersChangedEvent evt) {
        refresh();
    }
}
