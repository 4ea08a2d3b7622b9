/*
 * Defines the abstract base for every shape: a subclass fills a shared J3DGeometry in create, and
 * resetGeometry then applies the modifier list, builds normals, pushes the result into the lazily
 * built scene node and vertex node, and notifies change listeners. Appearance values such as
 * color, fill type, line width, point size and transparency live here and are copied into the
 * scene node by resetAppearance. The shape also answers geometric queries from its mesh: bounding
 * range, random surface and volume points, an inside test by ray-crossing parity, signed volume,
 * and a text export of faces. Transient members are rebuilt by readResolve after deserialization.
 */
package iras.j3d.shapes;

import com.sun.j3d.utils.geometry.GeometryInfo;

import iras.error.ErrorHandler;
import iras.events.ModifierListUpdatedEvent;
import iras.events.ModifierListUpdatedListener;
import iras.io.IrasFileWriter;
import iras.j3d.shapes.events.ShapeChangedEvent;
import iras.j3d.shapes.events.ShapeChangedListener;
import iras.j3d.shapes.geometry.J3DFace;
import iras.j3d.shapes.geometry.J3DGeometry;
import iras.j3d.shapes.geometry.J3DSurface;
import iras.misc.IrasRandom;
import iras.misc.Range;
import iras.modifiers.ShapeModifierList;
import iras.modifiers.shapemodifiers.SizeModifier;
import iras.shapes.parameters.IrasShapeParameters;
import iras.threads.Task;
import iras.threads.TaskManager;

import java.io.Serializable;
import java.util.ArrayList;

import javax.media.j3d.GeometryArray;
import javax.media.j3d.PolygonAttributes;
import javax.media.j3d.Transform3D;
import javax.swing.JPanel;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/**
 * This is the base class that all shapes will be derived from.  It provides all
 * of the required infrastructure.
 */
public abstract class J3DShape implements ModifierListUpdatedListener, Serializable
{
    ///////////////////////
    // Private Variables //
    ///////////////////////
    private static final long serialVersionUID = 1L;

    // Shape geometry info
    private J3DGeometry geo;
    /**
     * Mesh resolution values. Subclasses read them through getSegments and getDivisions and pass
     * them to their factories.
     */
    private int segments = 20;
    private int divisions = 1;

    // Shape Appearance info
    private Color3f color = new Color3f(1,0,0);
    private float lineWidth = 1;
    private int pointSize = 0;
    private double transparency = 0;
    /**
     * The default draws only polygon edges. The value goes straight to
     * PolygonAttributes.setPolygonMode in the scene node, so it must be one of that class's mode
     * constants.
     */
    private int fillType = PolygonAttributes.POLYGON_LINE;

    /**
     * This is transient because listeners are not serialized. readResolve builds a fresh one, so
     * listeners registered before serialization are not kept.
     */
    private transient ShapeChangedEvent evt = new ShapeChangedEvent();
    // Shape node
    private transient J3DShapeNode node;

    // Node for viewing vertexes
    private transient J3DVertexNode vertexNode;

    // GUI panel associated with the shape
    private transient JPanel panel = null;

    // List of Modifiers
    private ShapeModifierList modifiers = new ShapeModifierList();


    //////////////////
    // Constructors //
    //////////////////
    public J3DShape(IrasShapeParameters param)
    {
        // The parameters copy mesh and some appearance values. Color and point size keep their
        // field defaults because the parameters do not set them.
        initialize();

        // Initialize Shape Parameters
        divisions = param.divisions;
        fillType = param.polyMode;
        segments = param.segments;
        lineWidth = param.lineWidth;
        transparency = param.transparency;
    }

    public J3DShape()
    {
        initialize();
    }

    private void initialize()
    {

    }

    ///////////////////////
    // Geometry Creation //
    ///////////////////////
    /**
     * Disposes of resources used by the J3DShape
     */
    public void dispose()
    {
        // Detaches this shape from its modifier list so later list changes no longer trigger
        // resetGeometry on it.
        if(modifiers != null)
               modifiers.removeUpdateListener(this);

        if(geo != null)
               geo.dispose();
    }

    /**
     * Listeners are notified at the end of each successful resetGeometry and resetAppearance.
     */
    public void addChangedListener(ShapeChangedListener l)
    {
        evt.addEventListener(l);
    }

    public void removeChangedListener(ShapeChangedListener l)
    {
        evt.removeEventListener(l);
    }

    /**
     * Triggers a rebuilding of the shape.
     */
    public void reset()
    {
        // Geometry goes first because the first getNode call builds a J3DShapeNode whose
        // constructor reads getGeometry().getGeometryArray(). That needs geo to exist already.
        resetGeometry();
        resetAppearance();
    }

    /**
     * This function is responsible for creating the shape.  It is called by
     * resetGeometry.  The J3DGeometry object should be filled out by the
     * factory inside of this function.
     * @param geo The J3DGeometry object to be filled out.
     */
    protected abstract void create(J3DGeometry geo);

    /**
     * Sets up the shape geometry
     */
    public synchronized void resetGeometry()
    {
        try
        {
            // The same geometry object is reused on every rebuild, and create refills it in place.
            if(geo == null)
            		geo = new J3DGeometry();

            // Modifiers see the freshly created mesh, so each rebuild starts from unmodified
            // geometry rather than stacking modifier effects.
            create(geo);

            // Apply the list of modifiers.
            modifiers.apply(this);

            // Generate the normal vectors
            geo.createNormals();
            geo.update();

            // Reset the branch groups.
            getNode().resetGeometry();
            // The vertex view is refreshed together with the main node so both show the same mesh.
            getVertexNode().resetGeometry();
    
            // The event is fired only when every step succeeds, because any exception jumps to the
            // catch block.
            evt.fireEvent(this);
        }
        catch (Exception e)
        {
            // Failures are logged and swallowed, so callers get no signal that the rebuild failed.
            ErrorHandler.writeError(e);
        }
    }

    /**
     * Resets the appearance of the J3DShape.
     */
    public synchronized void resetAppearance()
    {
        try
        {
            // Reset the branch groups.
            getNode().resetAppearance();
            getVertexNode().resetAppearance();
            evt.fireEvent(this);
        }
        catch(Exception e)
        {
            ErrorHandler.writeError(e);
        }
    }

    /**
     * Gets the J3DShapeNode which holds the shape specific J3D data
     * @return The J3DShapeNode for this J3DShape
     */
    public  J3DShapeNode getNode()
    {
        // Built lazily on first use. The J3DShapeNode constructor copies the current geometry and
        // appearance, so geo must already be set.
        if(node == null) node = new J3DShapeNode(this);

        return node;
    }

    public J3DVertexNode getVertexNode()
    {
        if(vertexNode == null) vertexNode = new J3DVertexNode(this);

        return vertexNode;
    }

    public void setTransform(Transform3D transform)
    {
        // Uses the field directly rather than getNode, so node is null until getNode or a reset
        // has run.
        node.setTransform(transform);
    }

    public Transform3D getTransform()
    {
		return node.getTransform();
    }

    // Get the panel for editing this shape if one exists.
    public JPanel getPanel()
    {
        // Built once and cached. Subclasses override createPanel to supply their editor.
        if (panel==null) panel = createPanel();
        return panel;
    }

    protected JPanel createPanel()
    {
        return new JPanel();
    }

    public Range getRange()
    {
        Range range = new Range();

        // Returns null when no geometry exists. If geometry exists with zero vertices, min stays
        // at +infinity and max at -infinity.
        if(geo == null) return null;

        int num = geo.getNumVertices();
        Point3d p = new Point3d();
        Point3d min = new Point3d(Double.POSITIVE_INFINITY,
                                  Double.POSITIVE_INFINITY,
                                  Double.POSITIVE_INFINITY);
        Point3d max = new Point3d(Double.NEGATIVE_INFINITY,
                                  Double.NEGATIVE_INFINITY,
                                  Double.NEGATIVE_INFINITY);

		// Tracks per-axis extremes. Vertices (1,-2,0) and (-1,3,5) give min (-1,-2,0) and max
		// (1,3,5).
		for(int i=0; i<num; i++)
		{
			geo.getCoordinate(i,p);
			min.x = Math.min(p.x,min.x);
			min.y= Math.min(p.y,min.y);
			min.z = Math.min(p.z,min.z);
			max.x = Math.max(p.x,max.x);
			max.y = Math.max(p.y,max.y);
			max.z = Math.max(p.z,max.z);

		}

		range.set(min,max);

        return range;
    }

    /**
     * Generate a random distribution of points over the surface of the
     * volume.
     * @param num The number of points to generate
     * @param normals Surface normal vectors to the points generated
     * @param seed The seed for the random generator
     * @return The distribution of points produced
     */
    public ArrayList<Point3d> getSurfaceDistribution(int num, Vector3d[] normals, int seed)
    {
        // Returns an empty list when no geometry has been created yet.
        if(geo == null) return new ArrayList<Point3d>();

        ArrayList<J3DFace> faces = geo.getFaces();
        J3DSurface surface = new J3DSurface(faces);

        ArrayList<Vector3d> nList = new ArrayList<Vector3d>();
        // The surface fills nList with one normal per generated point alongside the point list.
        ArrayList<Point3d> pList = surface.randomDistribution(num,nList,seed);

        if(normals==null) return pList;

        // Copies as many normals as both the caller's array and nList hold. Extra array slots are
        // left untouched.
        for(int i=0; i<normals.length && i<nList.size(); i++)
       	{
            normals[i] = nList.get(i);
		}

        return pList;
    }

    public ArrayList<Point3d> getSurfaceDistribution(int num, Vector3d[] normals)
    {
        // The seed is the low 32 bits of System.nanoTime, so repeated calls give different
        // distributions.
        return getSurfaceDistribution(num,normals,(int)System.nanoTime());
    }

    public ArrayList<Point3d> getVolumeDistribution(int num)
    {
        return getVolumeDistribution(num,(int)System.nanoTime());
    }

    public ArrayList<Point3d> getVolumeDistribution(int num, int seed)
    {
        // These are final so the local task class can capture them.
        final ArrayList<Point3d> vPoints = new ArrayList<Point3d>();
        final int numPoints = num;

        // Runs rejection sampling inside the bounding box as a Task, so progress is reported
        // through setSteps and advance.
        class VolumeTask extends Task
		{
        	@Override
        	public void task()
			{
				setName("Getting Volume Distribution");
				setSteps(numPoints);

				Range bounds = new Range(J3DShape.this.getRange());

				Point3d min = bounds.getMin();
				Point3d max = bounds.getMax();

				double width = max.x - min.x;
				double height = max.y - min.y;
				double depth = max.z - min.z;

				IrasRandom random = new IrasRandom(seed);
				Point3d rPoint = new Point3d();

				// A point hit on attempt k leaves tries at k-1. After 101 straight misses tries is
				// 101, and a hit on the 101st attempt leaves it at 100. Both cases skip the add,
				// so the result can hold fewer than num points.
				int tries = 0;
				int limit = 100;

				for(int i=0; i<numPoints; i++)
				{
					tries = 0;

					// Sample the bounding box until a point falls inside the shape
					do
					{
						// When check() returns false the task returns at once, and the caller gets
						// the points collected so far.
						if(!check())
						{
							return;
						}

						// Each coordinate is uniform over its extent and then offset by min. With
						// min.x = -1 and width 2, a draw of 0.25 gives x = -0.5.
						rPoint.x = random.nextDouble() * width;
						rPoint.y = random.nextDouble() * height;
						rPoint.z = random.nextDouble() * depth;
						rPoint.add(min);
					}
					while(!J3DShape.this.isPointInVolume(rPoint) && tries++ < limit);

					if(tries < limit)
					{
						vPoints.add(new Point3d(rPoint));

						// Progress advances only for accepted points.
						advance(1);
					}
				}
			}
        }

        // run is invoked statically, and waitForTask then blocks this caller until the sampling
        // task finishes.
        TaskManager.run(new VolumeTask());

        TaskManager.instance().waitForTask();

        return vPoints;
    }

    // Returns true is the point is within the volume of the shape.
    public boolean isPointInVolume(Point3d point)
    {
        // Casts a ray from the point along its own position vector, away from the origin, and
        // counts mesh crossings. An odd count means inside: a point inside a closed convex mesh
        // crosses once, a point outside crosses zero or two times.
        Vector3d dir = new Vector3d(point);
        dir.normalize();

        ArrayList<Point3d> iPoints = geo.intersections(point,dir);

        int num = iPoints.size();

        if(num%2 != 0) return true;

        return false;
    }

    public double getVolume()
    {
        // Uses the shape's current geometry, triangulated by GeometryInfo, so quads and other
        // polygons are split first.
        GeometryInfo gInfo = new GeometryInfo(getGeometry().getGeometryArray());

        gInfo.convertToIndexedTriangles();
        GeometryArray tGeo = gInfo.getGeometryArray();

        // The array returned here lists three consecutive vertices per triangle, which the loop
        // below walks with index.
        int numTriangles = tGeo.getVertexCount()/3;

        Point3d[] tPoints = new Point3d[tGeo.getVertexCount()];

        for(int i=0; i<tPoints.length; i++) tPoints[i] = new Point3d();

        tGeo.getCoordinates(0,tPoints);

        double volume = 0;

        int index = 0;

        Vector3d v0 = new Vector3d();
        Vector3d v1 = new Vector3d();
        Vector3d v2 = new Vector3d();
        Vector3d cross = new Vector3d();

        // Sum of signed tetrahedron volumes spanned by each triangle and the origin
        for(int i=0; i<numTriangles; i++)
        {
            v0.set(tPoints[index++]);
            v1.set(tPoints[index++]);
            v2.set(tPoints[index++]);

            cross.cross(v1,v2);

            volume += v0.dot(cross);
        }

        volume /= 6;

        return volume;
    }

    /**
     * Deserialization leaves the transient node, vertex node and panel null. reset rebuilds
     * geometry and recreates the nodes lazily through getNode and getVertexNode.
     */
    public Object readResolve()
    {
        evt = new ShapeChangedEvent();

        reset();

        return this;
    }

    //////////////////////////////////////
    // Implement Interface Requirements //
    //////////////////////////////////////
    public void modifierListUpdated(ModifierListUpdatedEvent evt)
    {
        // Any change to the modifier list rebuilds the whole geometry.
        resetGeometry();
    }

    ////////////////////
    // Shared Methods //
    ////////////////////
    protected void generateNormals(J3DGeometry geo)
    {
        // Normals are taken as the direction each vertex moves when a copy of the mesh is scaled
        // by 1.1. The scaled copy must keep the same vertex order, so index i matches in both
        // meshes.
        J3DGeometry innerGeo = geo;

        J3DGeometry outerGeo = new J3DGeometry();
        outerGeo.copy(geo);

        SizeModifier sModifier = new SizeModifier();
        sModifier.setScale(new Vector3d(1.1,1.1,1.1));

        sModifier.apply(outerGeo);

        Vector3d n = new Vector3d();
        Point3d p = new Point3d();
        Point3d innerPoint = new Point3d();

        for(int i=0; i<outerGeo.getNumVertices(); i++)
        {
            innerGeo.getCoordinate(i,innerPoint);
            outerGeo.getCoordinate(i,p);

            n.x = p.x - innerPoint.x;
            n.y = p.y - innerPoint.y;
            n.z = p.z - innerPoint.z;

            // A vertex that does not move under scaling has no direction and keeps its existing
            // normal.
            if(n.length() <=0) continue;

            n.normalize();
            geo.setNormal(i,n);
        }
    }

	/**
	 * Writes one line per face, with each point as "(x,y,z)," including a trailing comma. Errors
	 * are logged, and close still runs afterward.
	 */
	public void export(String filename)
	{
		IrasFileWriter writer = new IrasFileWriter();

		try
		{
			writer.open(filename);

			ArrayList<J3DFace> faces = geo.getFaces();

			for(int i=0; i<faces.size(); i++)
			{
				J3DFace face = faces.get(i);

				String buffer = "";
				for(int j=0; j<face.getNumPoints(); j++)
				{
					Point3d p = face.getPoint(j);

					buffer = buffer + "(" +
                			p.x + "," + p.y + "," + p.z + "),";

				}

				writer.writeLine(buffer);
			}
		}
		catch(Exception e)
        {
			ErrorHandler.writeError(e);
		}

		writer.close();
    }

	////////////////////////////////
    // Setters and Getters Below  //
    ////////////////////////////////
    public J3DGeometry getGeometry()
    {
        return geo;
    }

    public int getSegments()
    {
        return segments;
    }

    public void setSegments(int segments)
    {
        this.segments = segments;
    }

    public int getDivisions()
    {
        return divisions;
    }

    public void setDivisions(int divisions)
    {
        this.divisions = divisions;
    }

    public Color3f getColor()
    {
        return color;
    }

    public void setColor(Color3f color)
    {
        this.color = color;
    }

    public int getFillType()
    {
        return fillType;
    }

    public void setFillType(int fillType)
    {
        this.fillType = fillType;
    }

    public double getTransparency()
    {
        return transparency;
    }

    public void setTransparency(double transparency)
    {
        this.transparency = transparency;
    }

    public ShapeModifierList getModifiers()
    {
        return modifiers;
    }

    /**
     * Moves listener registration from the old list to the new one. Passing null leaves the shape
     * with no list and no registration.
     */
    public void setModifiers(ShapeModifierList modifiers)
    {
        if(this.modifiers != null)
        	this.modifiers.removeUpdateListener(this);

        this.modifiers = modifiers;

        if(modifiers != null)
        	this.modifiers.addUpdateListener(this);
    }

    public float getLineWidth()
    {
        return lineWidth;
    }

    public void setLineWidth(float lineWidth)
    {
        this.lineWidth = lineWidth;
    }

    public int getPointSize()
    {
        return pointSize;
    }

    public void setPointSize(int pointSize)
    {
        this.pointSize = pointSize;
    }
}
