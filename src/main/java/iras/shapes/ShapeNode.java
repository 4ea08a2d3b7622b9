/*
 * Builds a Java 3D subtree that draws one geometry twice: once as quads, triangles, lines or
 * points, and once as a point cloud of its vertices, with both reading the same coordinate array.
 * This node holds a detachable branch group, which holds an ordered group, so the main shape is
 * drawn before a switch that shows or hides the vertex points. Callers pass a GeometryReference to
 * synch, which rebuilds the by-reference arrays only when the vertex count or primitive type
 * changes and then copies coordinates, colors and normals into them. resetAppearance pushes an
 * IrasShapeParameters set into the attribute objects created at construction.
 */
package iras.shapes;

import iras.misc.IrasRandom;
import iras.shapes.parameters.IrasShapeParameters;

import javax.media.j3d.Appearance;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.ColoringAttributes;
import javax.media.j3d.Geometry;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.GeometryUpdater;
import javax.media.j3d.LineArray;
import javax.media.j3d.LineAttributes;
import javax.media.j3d.Material;
import javax.media.j3d.OrderedGroup;
import javax.media.j3d.PointArray;
import javax.media.j3d.PointAttributes;
import javax.media.j3d.PolygonAttributes;
import javax.media.j3d.QuadArray;
import javax.media.j3d.RenderingAttributes;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Switch;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.TransparencyAttributes;
import javax.media.j3d.TriangleArray;
import javax.vecmath.Color3f;

/**
 * As the root of the subtree, a transform set on this node moves both shapes together, and the
 * transform capabilities set in the constructor allow that after the node is live.
 */
public class ShapeNode extends TransformGroup
{
    // the visible polygon shape
    protected Shape3D shape;
    
    // the vertex shape
    protected Shape3D vShape;
    
    // ordered group for both shapes
    protected OrderedGroup oGroup;
    
    // branch group describing the shape
    protected BranchGroup bGroup;
    
    // switch group for the vertex shape
    protected Switch sGroup;
    
    // random number generator
    protected IrasRandom random;
    
    // arrays used for rendering the shape and vertices
    private float[] sCoords = null, sColors = null, vColors = null, normals = null;
    
    // verticies and type
    private int type=0, numVertices=0;
    
    /**
     * Wires this node -> bGroup -> oGroup -> {shape, sGroup -> vShape}. No geometry is attached
     * here, so both shapes draw nothing until the first synch with a reference that has vertices.
     */
    public ShapeNode()
    {
        // setup the shapes, do not set live yet
        shape = new Shape3D();
        vShape = new Shape3D();
        oGroup = new OrderedGroup();
        sGroup = new Switch(Switch.CHILD_MASK);
        bGroup = new BranchGroup();
        
        // set shape capabilities
        setCapability(TransformGroup.ALLOW_CHILDREN_READ);
        setCapability(TransformGroup.ALLOW_CHILDREN_WRITE);
        setCapability(TransformGroup.ALLOW_CHILDREN_EXTEND);
        setCapability(TransformGroup.ALLOW_PICKABLE_READ);
        setCapability(TransformGroup.ALLOW_PICKABLE_WRITE);
        setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
        setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
        
        oGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
        oGroup.setCapability(TransformGroup.ALLOW_CHILDREN_READ);
        oGroup.setCapability(TransformGroup.ALLOW_CHILDREN_WRITE);
        oGroup.setCapability(TransformGroup.ALLOW_CHILDREN_EXTEND);
        oGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
        oGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
        oGroup.setCapability(TransformGroup.ALLOW_PICKABLE_READ);
        oGroup.setCapability(TransformGroup.ALLOW_PICKABLE_WRITE);
        
        // These capabilities let resetVShapeAppearance toggle the vertex points while the scene is
        // live.
        sGroup.setCapability(Switch.ALLOW_SWITCH_READ);
        sGroup.setCapability(Switch.ALLOW_SWITCH_WRITE);
        
        // ALLOW_DETACH, together with this node's ALLOW_CHILDREN_WRITE, is what lets setLive
        // remove the branch once it sits under a live parent; Java 3D rejects detaching a live
        // branch group without it.
        bGroup.setCapability(BranchGroup.ALLOW_DETACH);
        bGroup.setCapability(ShapeNode.ALLOW_CHILDREN_READ);
        bGroup.setCapability(ShapeNode.ALLOW_CHILDREN_WRITE);
        bGroup.setCapability(ShapeNode.ALLOW_CHILDREN_EXTEND);
        
        // initialize shape/vertex shapes
        initialize(shape);
        initialize(vShape);
        
        // setup switch
        sGroup.addChild(vShape);
        
        // setup ordered group
        oGroup.addChild(shape);
        oGroup.addChild(sGroup);
        // Order {0,1} renders the main shape before the vertex switch, so the vertex points are
        // drawn over it.
        int[] index = {0,1};
        oGroup.setChildIndexOrder(index);
        
        // setup branch group
        bGroup.addChild(oGroup);
        addChild(bGroup);
    }
    
    /**
     * Gives a shape a white, wireframe, no-culling look and creates every attribute object up
     * front. resetShapeAppearance and resetVShapeAppearance only fetch these objects and modify
     * them, so any attribute those methods change must have its WRITE capability set here first.
     */
    private void initialize(Shape3D target)
    {
        // get shape capabilities
        target.setCapability(Shape3D.ALLOW_GEOMETRY_READ);
        target.setCapability(Shape3D.ALLOW_GEOMETRY_WRITE);
        target.setCapability(Shape3D.ALLOW_APPEARANCE_READ);
        target.setCapability(Shape3D.ALLOW_APPEARANCE_WRITE);
        
        PolygonAttributes pAtt = new PolygonAttributes();
        pAtt.setCapability(PolygonAttributes.ALLOW_MODE_READ);
        pAtt.setCapability(PolygonAttributes.ALLOW_MODE_WRITE);
        // Line mode is only the starting look; resetShapeAppearance replaces it with
        // param.polyMode.
        pAtt.setPolygonMode(PolygonAttributes.POLYGON_LINE);
        pAtt.setCullFace(PolygonAttributes.CULL_NONE);
        // With culling off both sides are drawn, and the normal flip lights back faces like front
        // faces.
        pAtt.setBackFaceNormalFlip(true);
        
        ColoringAttributes cAtt = new ColoringAttributes();
        cAtt.setCapability(ColoringAttributes.ALLOW_COLOR_READ);
        cAtt.setCapability(ColoringAttributes.ALLOW_COLOR_WRITE);
        cAtt.setColor(new Color3f(1.0f, 1.0f, 1.0f));
        
        TransparencyAttributes tAtt = new TransparencyAttributes();
        tAtt.setTransparencyMode(TransparencyAttributes.FASTEST);
        tAtt.setCapability(TransparencyAttributes.ALLOW_VALUE_READ);
        tAtt.setCapability(TransparencyAttributes.ALLOW_VALUE_WRITE);
        
        PointAttributes ptAtt = new PointAttributes();
        ptAtt.setCapability(PointAttributes.ALLOW_SIZE_READ);
        ptAtt.setCapability(PointAttributes.ALLOW_SIZE_WRITE);
        ptAtt.setCapability(PointAttributes.ALLOW_ANTIALIASING_READ);
        ptAtt.setCapability(PointAttributes.ALLOW_ANTIALIASING_WRITE);
        ptAtt.setPointAntialiasingEnable(true);
        
        LineAttributes lAtt = new LineAttributes();
        lAtt.setCapability(LineAttributes.ALLOW_WIDTH_READ);
        lAtt.setCapability(LineAttributes.ALLOW_WIDTH_WRITE);
        
        Material mat = new Material();
        mat.setCapability(Material.ALLOW_COMPONENT_READ);
        mat.setCapability(Material.ALLOW_COMPONENT_WRITE);
        // AMBIENT_AND_DIFFUSE makes the per-vertex colors in the geometry drive both material
        // terms when lighting is on.
        mat.setColorTarget(Material.AMBIENT_AND_DIFFUSE);
        
        RenderingAttributes rAtt = new RenderingAttributes();
        
        Appearance app = new Appearance();
        app.setCapability(Appearance.ALLOW_COLORING_ATTRIBUTES_READ);
        app.setCapability(Appearance.ALLOW_COLORING_ATTRIBUTES_WRITE);
        
        app.setCapability(Appearance.ALLOW_POLYGON_ATTRIBUTES_READ);
        app.setCapability(Appearance.ALLOW_POLYGON_ATTRIBUTES_WRITE);
        
        app.setCapability(Appearance.ALLOW_MATERIAL_READ);
        app.setCapability(Appearance.ALLOW_MATERIAL_WRITE);

        
        app.setPolygonAttributes(pAtt);
        app.setColoringAttributes(cAtt);
        app.setTransparencyAttributes(tAtt);
        app.setPointAttributes(ptAtt);
        app.setMaterial(mat);
        app.setLineAttributes(lAtt);
        app.setRenderingAttributes(rAtt);
        
        app.setCapability(Appearance.ALLOW_COLORING_ATTRIBUTES_READ);
        app.setCapability(Appearance.ALLOW_COLORING_ATTRIBUTES_WRITE);
        app.setCapability(Appearance.ALLOW_MATERIAL_READ);
        app.setCapability(Appearance.ALLOW_MATERIAL_WRITE);

        
        app.setCapability(Appearance.ALLOW_POINT_ATTRIBUTES_READ);
        app.setCapability(Appearance.ALLOW_POINT_ATTRIBUTES_WRITE);
        
        app.setCapability(Appearance.ALLOW_TRANSPARENCY_ATTRIBUTES_READ);
        app.setCapability(Appearance.ALLOW_TRANSPARENCY_ATTRIBUTES_WRITE);
        
        app.setCapability(Appearance.ALLOW_LINE_ATTRIBUTES_READ);
        app.setCapability(Appearance.ALLOW_LINE_ATTRIBUTES_WRITE);
        
        target.setAppearance(app);
    }
    
    /**
     * Rebuilds both geometries only when the vertex count or primitive type differs from the last
     * build; otherwise the existing arrays are reused and synch just overwrites them. Example: two
     * synchs with 36 triangle vertices build once, then a switch to 24 quad vertices rebuilds
     * both. The main shape must be built first because the vertex point array reuses the sCoords
     * array allocated there.
     */
    private void initialize(GeometryReference ref)
    {
        if(numVertices == ref.numVerticies() && type == ref.getType())
            return;
        
        initializeShape(ref);
        initializeVertex(ref);
        numVertices = ref.numVerticies();
        type = ref.getType();
    }
    
    /**
     * Detaches or reattaches the whole branch. The parent check prevents adding the branch a
     * second time, which Java 3D would refuse because a node can have only one parent.
     */
    public void setLive(boolean value)
    {
        if(!value)
            removeChild(bGroup);
        else if(bGroup.getParent() == null)
            super.addChild(bGroup);
    }
    
    /**
     * Replaces the main geometry with a by-reference array of the primitive named by ref, sized to
     * its vertex count. Early returns leave the branch detached; initializeVertex reattaches it
     * when the count is positive.
     */
    private void initializeShape(GeometryReference ref)
    {
        setLive(false);
        
        // remove current shape so we can update the format
        shape.setGeometry(null);
        
        // if we have no verticies to worry about do nothing
        if(ref.numVerticies() <= 0)
            return;
        
        GeometryArray geo;
        
        // setup coords/colors; the type is the number of vertices per primitive
        if(ref.getType() == GeometryReference.QUAD)
            geo = new QuadArray(ref.numVerticies(),
                    GeometryArray.COORDINATES |
                    GeometryArray.COLOR_3 |
                    GeometryArray.NORMALS |
                    GeometryArray.BY_REFERENCE);
        else if(ref.getType() == GeometryReference.TRIANGLE)
            geo = new TriangleArray(ref.numVerticies(),
                    GeometryArray.COORDINATES |
                    GeometryArray.COLOR_3 |
                    GeometryArray.NORMALS |
                    GeometryArray.BY_REFERENCE);
        else if(ref.getType() == GeometryReference.LINE)
            geo = new LineArray(ref.numVerticies(),
                    GeometryArray.COORDINATES |
                    GeometryArray.COLOR_3 |
                    GeometryArray.NORMALS |
                    GeometryArray.BY_REFERENCE);
        else if(ref.getType() == GeometryReference.POINT)
            geo = new PointArray(ref.numVerticies(),
                    GeometryArray.COORDINATES |
                    GeometryArray.COLOR_3 |
                    GeometryArray.NORMALS |
                    GeometryArray.BY_REFERENCE);
        else
            return;
        
        geo.setCapability(GeometryArray.ALLOW_COORDINATE_READ);
        geo.setCapability(GeometryArray.ALLOW_COORDINATE_WRITE);
        geo.setCapability(GeometryArray.ALLOW_COLOR_READ);
        geo.setCapability(GeometryArray.ALLOW_COLOR_WRITE);
        geo.setCapability(GeometryArray.ALLOW_NORMAL_READ);
        geo.setCapability(GeometryArray.ALLOW_NORMAL_WRITE);
        
        // ALLOW_REF_DATA_WRITE is required for the updateData calls in synchShape once this
        // geometry is live.
        geo.setCapability(GeometryArray.ALLOW_REF_DATA_READ);
        
        geo.setCapability(GeometryArray.ALLOW_REF_DATA_WRITE);
        geo.setCapability(GeometryArray.ALLOW_REF_DATA_WRITE);
        
        // Coordinates, COLOR_3 colors and normals each take three floats per vertex, so 36
        // vertices need 108 floats per array. Java 3D reads these arrays directly, so later writes
        // to them go through updateData.
        sCoords = new float[ref.numVerticies()*3];
        sColors = new float[ref.numVerticies()*3];
        normals = new float[ref.numVerticies()*3];
        
        geo.setCoordRefFloat(sCoords);
        geo.setNormalRefFloat(normals);
        geo.setColorRefFloat(sColors);
        
        shape.setGeometry(geo);
        setLive(true);
    }
    
    /**
     * Builds the vertex point cloud over the shape's sCoords array, so its points follow the
     * shape's coordinates and only colors need copying. It must run after initializeShape has
     * allocated sCoords for the current count.
     */
    private void initializeVertex(GeometryReference ref)
    {
        setLive(false);
        
        vShape.setGeometry(null);
        
        if(ref.numVerticies() <= 0)
            return;
        
        // No NORMALS flag: the points carry only coordinates and their own colors.
        PointArray pArray = new PointArray(ref.numVerticies(),
                PointArray.COORDINATES |
                PointArray.COLOR_3 |
                PointArray.BY_REFERENCE);
        
        pArray.setCapability(PointArray.ALLOW_COORDINATE_READ);
        pArray.setCapability(PointArray.ALLOW_COORDINATE_WRITE);
        pArray.setCapability(PointArray.ALLOW_COLOR_READ);
        pArray.setCapability(PointArray.ALLOW_COLOR_WRITE);
        
        pArray.setCapability(PointArray.ALLOW_REF_DATA_READ);
        
        pArray.setCapability(PointArray.ALLOW_REF_DATA_WRITE);
        
        vColors = new float[ref.numVerticies()*3];
        
        pArray.setCoordRefFloat(sCoords);
        pArray.setColorRefFloat(vColors);
        
        vShape.setGeometry(pArray);
        setLive(true);
    }
    
    /**
     * Entry point for new data: rebuilds the arrays if the size or type changed, then copies the
     * reference's data in. Each source array must hold at least three floats per vertex, since
     * every copy takes the full length of the local array.
     */
    public void synch(GeometryReference ref)
    {
        initialize(ref);
        synchShape(ref);
        synchVShape(ref);
    }
    
    /**
     * The copies are done inside a GeometryUpdater because Java 3D only allows the by-reference
     * arrays of live geometry to change within updateData. Any exception is swallowed; a source
     * array that is too short throws before its copy starts, so that copy and the ones after it
     * are skipped.
     */
    private void synchShape(final GeometryReference ref)
    {
        try
        {
            final GeometryArray geo = (GeometryArray)shape.getGeometry();
            
            // No geometry means the last build found no vertices or an unhandled type, so there is
            // nothing to fill.
            if(geo == null)
                return;
            
            geo.updateData(new GeometryUpdater()
            {
                public void updateData(Geometry geometry)
                {
                    // Writing sCoords also moves the vertex points, because the vertex point array
                    // shares it.
                    System.arraycopy(ref.getCoords(), 0, sCoords, 0, sCoords.length);
                    System.arraycopy(ref.getSColors(), 0, sColors, 0, sColors.length);
                    System.arraycopy(ref.getNormals(), 0, normals, 0, normals.length);
                }
            });
        }
        catch(Exception e) { }
    }
    
    /**
     * Only vertex colors are copied here; coordinates arrive through synchShape's copy into the
     * shared sCoords.
     */
    private void synchVShape(final GeometryReference ref)
    {
        try
        {
            final GeometryArray geo = (GeometryArray)vShape.getGeometry();
            
            if(geo == null)
                return;
            
            geo.updateData(new GeometryUpdater()
            {
                public void updateData(Geometry geometry)
                {
                    System.arraycopy(ref.getVColors(), 0, vColors, 0, vColors.length);
                }
            });
        }
        catch(Exception e) { }
    }
    
    public Shape3D getShape()
    {
        return shape;
    }
    
    public Shape3D getVertexShape()
    {
        return vShape;
    }
    
    /**
     * Applies one parameter set to both shapes. The main shape takes color, polygon mode, line
     * width and pointSize, while the vertex shape takes vertexSize as its point size and shares
     * only transparency and antialiasing.
     */
    public void resetAppearance(IrasShapeParameters param)
    {
        resetShapeAppearance(param);
        resetVShapeAppearance(param);
    }
    
    private void resetShapeAppearance(IrasShapeParameters param)
    {
        Appearance app = shape.getAppearance();
        
        Material mat = app.getMaterial();
        if (mat == null)
        {
            mat = new Material();
            mat.setCapability (Material.ALLOW_COMPONENT_READ);
            mat.setCapability (Material.ALLOW_COMPONENT_WRITE);
            app.setMaterial (mat);
        }
        
        if(mat != null)
            mat.setAmbientColor(new Color3f(param.color));

        // These getters rely on the objects created in initialize(Shape3D); an appearance without
        // them would make the setter calls throw NullPointerException.
        ColoringAttributes cAtt = app.getColoringAttributes();
        cAtt.setColor(new Color3f(param.color));

        PolygonAttributes pAtt  = app.getPolygonAttributes();
        pAtt.setPolygonMode(param.polyMode);

        TransparencyAttributes tAtt = app.getTransparencyAttributes();
        tAtt.setTransparency((float)param.transparency);

        PointAttributes ptAtt = app.getPointAttributes();
        ptAtt.setPointSize(param.pointSize);
        ptAtt.setPointAntialiasingEnable(param.antialiased);
        
        LineAttributes lAtt = app.getLineAttributes();
        lAtt.setLineWidth(param.lineWidth);
    }
    
    /**
     * The vertex points keep their colors from vColors; only transparency, point size and
     * antialiasing are changed here.
     */
    private void resetVShapeAppearance(IrasShapeParameters param)
    {
        Appearance app = vShape.getAppearance();
        
        ColoringAttributes cAtt = app.getColoringAttributes();
        Material mat = app.getMaterial();
        PolygonAttributes pAtt  = app.getPolygonAttributes();
        TransparencyAttributes tAtt = app.getTransparencyAttributes();
        tAtt.setTransparency((float)param.transparency);
        PointAttributes ptAtt = app.getPointAttributes();
        ptAtt.setPointSize(param.vertexSize);
        ptAtt.setPointAntialiasingEnable(param.antialiased);
        
        // A vertexSize of zero or less hides the vertex points entirely: 0 selects CHILD_NONE,
        // while 3 selects CHILD_ALL.
        if(param.vertexSize <= 0)
            sGroup.setWhichChild(Switch.CHILD_NONE);
        else
            sGroup.setWhichChild(Switch.CHILD_ALL);
    }
}
