package iras.j3d.shapes;

import iras.j3d.shapes.geometry.J3DGeometry;

import java.awt.Color;
import java.util.ArrayList;

import javax.media.j3d.Appearance;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.PointAttributes;
import javax.media.j3d.PolygonAttributes;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Color3f;

/**
 * Used to represent a shape or set of shapes that represent the vertex points.
 */
public class J3DVertexNode extends BranchGroup {
    // serialization ID for this class
    private static final long serialVersionUID = 1L;

    // the color to draw selected vertices
    private static final Color selectedColor = Color.GREEN;
    // the color to draw unselected vertices
    private static final Color unselectedColor = Color.BLUE;

    // reference to the actual shape that this is a node for
    private J3DShape shape;

    // reference to the actual node that our geometry is stored in
    private Shape3D node;

    // transform group for transforming the verticies
    private TransformGroup tGroup;

    // contains our TransformGroup
    private BranchGroup dGroup;

    // the appearance of this node
    private Appearance appearance;

    // used to set the shape's polygon attributes (cull face and polygon mode)
    private PolygonAttributes polygonAttributes;

    // used to set the shape's point size
    private PointAttributes pointAttributes;

    // list of selected vertices
    private ArrayList<Integer> selected;

    /**
     * Constructs the vertex node using the given shape for this node.
     * 
     * @param shape The shape this node represents.
     */
    public J3DVertexNode(J3DShape shape) {
        // The shape's point size decides whether dGroup stays attached, so the groups are built
        // before initialize() wires them together.
        tGroup = new TransformGroup();
        dGroup = new BranchGroup();
        appearance = new Appearance();
        polygonAttributes = new PolygonAttributes();
        pointAttributes = new PointAttributes();
        selected = new ArrayList<Integer>();

        this.shape = shape;

        initialize();
    }

    /**
     * Initializes this class.
     */
    private void initialize() {
        // construct the node this item will represent
        node = new Shape3D();
        // Geometry write is needed because resetGeometry() replaces the geometry after the node
        // may already be live.
        node.setCapability(Shape3D.ALLOW_GEOMETRY_WRITE);
        // construct the branch group
        this.setCapability(BranchGroup.ALLOW_CHILDREN_READ);
        // Children write and extend let resetAppearance() remove and re-add dGroup while this
        // group is live.
        this.setCapability(BranchGroup.ALLOW_CHILDREN_WRITE);
        this.setCapability(BranchGroup.ALLOW_CHILDREN_EXTEND);
        // allow the dGroup to be detached
        dGroup.setCapability(BranchGroup.ALLOW_DETACH);
        // construct the tGroup
        tGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
        // Read is needed by getTransform(), which copies the current transform out of tGroup.
        tGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
        // construct the pointAttributes
        pointAttributes.setCapability(PointAttributes.ALLOW_SIZE_WRITE);
        // construct the polygonAttributes
        polygonAttributes.setCapability(PolygonAttributes.ALLOW_MODE_WRITE);
        // With no culling, the vertex points of back-facing polygons are drawn too.
        polygonAttributes.setCullFace(PolygonAttributes.CULL_NONE);
        // Point mode draws only the vertices of each polygon, which is what this node is for.
        polygonAttributes.setPolygonMode(PolygonAttributes.POLYGON_POINT);
        // construct the appearance object
        appearance.setPolygonAttributes(polygonAttributes);
        appearance.setPointAttributes(pointAttributes);
        // set the nodes appearance
        node.setAppearance(appearance);
        // set up the node tree
        tGroup.addChild(node);
        dGroup.addChild(tGroup);
        this.addChild(dGroup);
        // Geometry is set first; resetAppearance() may then detach dGroup when the point size is
        // zero or less.
        resetGeometry();
        resetAppearance();
    }

    /**
     * Disposes all resources used by this class.
     */
    public void dispose() {
    }

    /**
     * Resets the vertex node appearance.
     */
    public void resetAppearance() {
        // set the child structure 
        if (shape.getPointSize() <= 0) {
            // A point size of zero or less hides the vertices by detaching the whole subtree
            // rather than drawing zero-size points.
            this.removeChild(dGroup);
        } else if (!getAllChildren().hasMoreElements()) {
            // dGroup is the only child, so no children means it was detached earlier and must be
            // re-added.
            this.addChild(dGroup);
        }
        pointAttributes.setPointSize(shape.getPointSize());
    }

    /**
     * Resets the vertex node geometry.
     */
    public void resetGeometry() {
        // A copy is coloured, so the shape's own geometry keeps its colours.
        J3DGeometry geo = new J3DGeometry();
        geo.setUseIndividualColors(true);
        geo.copy(shape.getGeometry());
        try {
            // change the colors of the verticies
            Color3f c = new Color3f(unselectedColor);
            // Every vertex starts unselected, then selected indices are painted over it.
            for (int i = 0; i < geo.getNumVertices(); i++) {
                geo.setColor(i, c);
            }
            c = new Color3f(selectedColor);
            for (int i = 0; i < getSelected().size(); i++) {
                int index = getSelected().get(i);
                // Selected indices past the vertex count are skipped, so a stale selection after
                // the geometry shrinks does no harm.
                if (index < geo.getNumVertices()) geo.setColor(index, c);
            }
            // update the geometry
            geo.update();
            // set the geometry in the node
            node.setGeometry(geo.getGeometryArray());
        } catch (Exception e) {
        }
    }

    /**
     * Sets the transform for this node.
     * 
     * @param transform  The Transform to apply.
     */
    public void setTransform(final Transform3D transform) {
        // Needs ALLOW_TRANSFORM_WRITE, set in initialize(), once the node is live.
        tGroup.setTransform(transform);
    }

    /**
     * Gets the currently set transform for this node.
     * 
     * @return The currently set transform.
     */
    public Transform3D getTransform() {
        // A new Transform3D is returned each call, so callers can change it without affecting the
        // node.
        Transform3D transform = new Transform3D();
        tGroup.getTransform(transform);
        return transform;
    }

    /**
     * Gets the selected vertices.
     * @return List of selected vertices.
     */
    public ArrayList<Integer> getSelected() {
        // The live list is returned; changes to it show on the next resetGeometry().
        return selected;
    }

    /**
     * Sets the currently selected verticies.
     * 
     * @param s List of selected verticies.
     */
    public void setSelected(ArrayList<Integer> s) {
        // The list is stored as given, not copied, and colours only change on the next
        // resetGeometry().
        selected = s;
    }
}
