/*
 * Builds and maintains the Java 3D subgraph for one J3DShape: this branch holds a detachable
 * group, which holds a transform group, which holds a single Shape3D. That Shape3D has one
 * Appearance whose attribute objects are created once and then updated in place. Capabilities are
 * set during construction so geometry, transform and appearance values can still be written after
 * the graph is live. resetGeometry swaps in the shape's current geometry array, and
 * resetAppearance copies the shape's color, fill mode, line width, point size and transparency.
 */
package iras.j3d.shapes;

import javax.media.j3d.Appearance;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.ColoringAttributes;
import javax.media.j3d.LineAttributes;
import javax.media.j3d.Material;
import javax.media.j3d.PointAttributes;
import javax.media.j3d.PolygonAttributes;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.TransparencyAttributes;

/**
 * This class will handle the creation of the J3D Branch Group for the shape.
 */
public class J3DShapeNode extends BranchGroup
{
    ///////////////////////
    // Private Variables //
    ///////////////////////
    private static final long serialVersionUID = 1L;

    // Geometry
    private J3DShape shape;
    /**
     * The single rendered leaf. Its geometry is replaced on every resetGeometry.
     */
    private Shape3D node;

    // Groups
    private TransformGroup tGroup = new TransformGroup();
    /**
     * Marked detachable so the shape's subtree can be removed from a live scene.
     */
    private BranchGroup dGroup = new BranchGroup();

    // Appearance
    private Appearance appearance = new Appearance();
    private Material material = new Material();
    private ColoringAttributes colorAttributes = new ColoringAttributes();
    private PolygonAttributes polygonAttributes = new PolygonAttributes();
    private TransparencyAttributes transparencyAttributes = new TransparencyAttributes();
    private LineAttributes lineAttributes = new LineAttributes();
    private PointAttributes pointAttributes = new PointAttributes();

    //////////////////
    // Constructors //
    //////////////////
    public J3DShapeNode(J3DShape shape)
    {
        this.shape = shape;

        initialize();
    }

    /**
     * Sets up the initial node with default settings
     */
    private void initialize()
    {
        node = new Shape3D();
        // Java 3D only allows these writes on live or compiled nodes when the capability bits were
        // set beforehand, so they are set here before the node is attached anywhere.
        node.setCapability(Shape3D.ALLOW_GEOMETRY_WRITE);

        setCapability(BranchGroup.ALLOW_CHILDREN_READ);
        setCapability(BranchGroup.ALLOW_CHILDREN_WRITE);
        setCapability(BranchGroup.ALLOW_CHILDREN_EXTEND);

        dGroup.setCapability(BranchGroup.ALLOW_DETACH);
        tGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
        tGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);

        // Appearance capability
        lineAttributes.setCapability(LineAttributes.ALLOW_WIDTH_WRITE);
        lineAttributes.setCapability(LineAttributes.ALLOW_ANTIALIASING_WRITE);
        lineAttributes.setLineAntialiasingEnable(true);

        pointAttributes.setCapability(PointAttributes.ALLOW_SIZE_WRITE);
        pointAttributes.setPointAntialiasingEnable(true);

        material.setCapability(Material.ALLOW_COMPONENT_WRITE);
        // Lets per-vertex colors drive both ambient and diffuse material response.
        material.setColorTarget(Material.AMBIENT_AND_DIFFUSE);

        colorAttributes.setCapability(ColoringAttributes.ALLOW_COLOR_WRITE);

        polygonAttributes.setCapability(PolygonAttributes.ALLOW_MODE_WRITE);
        // With culling off, both faces of each polygon render, so open or inward-facing surfaces
        // stay visible.
        polygonAttributes.setCullFace(PolygonAttributes.CULL_NONE);

        transparencyAttributes.setCapability(TransparencyAttributes.ALLOW_VALUE_WRITE);
        // Blended mode makes the transparency value below take visible effect.
        transparencyAttributes.setTransparencyMode(TransparencyAttributes.BLENDED);

        appearance.setMaterial(material);
        appearance.setColoringAttributes(colorAttributes);
        appearance.setPolygonAttributes(polygonAttributes);
        appearance.setLineAttributes(lineAttributes);
        appearance.setTransparencyAttributes(transparencyAttributes);
        appearance.setPointAttributes(pointAttributes);

        node.setAppearance(appearance);

        // Order of nesting: Shape3D inside the transform group, inside the detachable group,
        // inside this branch.
        tGroup.addChild(node);
        dGroup.addChild(tGroup);
        addChild(dGroup);

        // Copies the shape's state immediately, so the shape's geometry must already exist when
        // this node is constructed.
        resetGeometry();
        resetAppearance();
    }

    public void dispose()
    {

    }

    ////////////////////////////
    //  Geometry/Appearance   //
    ////////////////////////////
    public void resetAppearance()
    {
        colorAttributes.setColor(shape.getColor());
        material.setAmbientColor(shape.getColor());
        material.setDiffuseColor(shape.getColor());
        material.setSpecularColor(shape.getColor());
        polygonAttributes.setPolygonMode(shape.getFillType());

        // Widths below 1 are clamped. For example, 0.5 renders at width 1 with antialiasing turned
        // off.
        if(shape.getLineWidth() < 1)
        {
            lineAttributes.setLineWidth(1);
            lineAttributes.setLineAntialiasingEnable(false);
        }
        else
        {
            lineAttributes.setLineWidth(shape.getLineWidth());
            lineAttributes.setLineAntialiasingEnable(true);
        }
        // The shape's default point size of 0 is passed through unchanged.
        pointAttributes.setPointSize(shape.getPointSize());
        // The double is narrowed to float. In Java 3D, 0 is opaque and 1 is fully transparent.
        transparencyAttributes.setTransparency((float)shape.getTransparency());
    }

    /**
     * This sets up the actual geometry of the shape object.
     */
    public void resetGeometry()
    {
        // Replacing the geometry on the live Shape3D relies on ALLOW_GEOMETRY_WRITE set in
        // initialize.
        node.setGeometry(shape.getGeometry().getGeometryArray());
    }

    ////////////////////////////////
    // Setters and Getters Below  //
    ////////////////////////////////
    public void setTransform(Transform3D transform)
    {
       tGroup.setTransform(transform);
    }

    public Transform3D getTransform()
    {
        // Returns a new Transform3D filled from the group, so changing it does not move the shape
        // until it is passed to setTransform.
        Transform3D transform = new Transform3D();
        tGroup.getTransform(transform);

		return transform;
    }
}
