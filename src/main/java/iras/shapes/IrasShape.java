package iras.shapes;

import com.sun.j3d.utils.geometry.GeometryInfo;

import iras.error.ErrorHandler;
import iras.events.GeometryChangedEvent;
import iras.events.GeometryChangedListener;
import iras.events.ModifierListUpdatedEvent;
import iras.events.ModifierListUpdatedListener;
import iras.events.ShapeChangedEvent;
import iras.events.ShapeChangedListener;
import iras.j3d.IntersectionUtils;
import iras.j3d.Intersections;
import iras.misc.IrasRandom;
import iras.misc.ProcessTimer;
import iras.misc.Range;
import iras.modifiers.ShapeModifierList;
import iras.modifiers.shapemodifiers.ColorModifier;
import iras.modifiers.shapemodifiers.ShapeModifier;
import iras.shapes.geometry.IrasGenericGeometry;
import iras.shapes.geometry.IrasGeometry;
import iras.shapes.parameters.IrasShapeParameters;
import iras.threads.Task;
import iras.threads.TaskManager;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Random;

import javax.media.j3d.Appearance;
import javax.media.j3d.BoundingBox;
import javax.media.j3d.Bounds;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/**
 * IrasShape is the base class used for all shape objects. If you need to create your own shape
 * you will want to extend this class.
 */
public abstract class IrasShape extends TransformGroup implements GeometryChangedListener,
		ModifierListUpdatedListener, Serializable {
	private static final long serialVersionUID = 1L;
	
	protected ArrayList<Face> faces = new ArrayList<Face>();	//list of faces
	protected ArrayList<Integer> sList = new ArrayList<Integer>();		//list of selected vertex indicies
	protected ShapeModifierList mList = new ShapeModifierList();//the list of modifiers
	private IrasGeometry iGeo = new IrasGenericGeometry();		//the iras geometry
	protected transient ShapeNode node = new ShapeNode();		//the shape node
	protected transient GeometryReference geoRef = new GeometryReference();	//a reference to the shape node geometry
	protected transient IrasRandom random = new IrasRandom(System.nanoTime());	//a pseudorandom class
	protected transient Range extent = null;						//the bounds of the object
	
	protected transient ShapeChangedEvent changedEvent = null;
	
	/**
	 * Constructor
	 */
	public IrasShape() {
		setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
		setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
		
		mList.addUpdateListener(this);
		
		addChild(node);
		
		getIrasGeometry().addChangedListener(this);
		
		mList.addUpdateListener(this);
		
		resetGeometry();
		
		changedEvent = new ShapeChangedEvent();
	}
	
	public void addChangedListener(ShapeChangedListener l) {
		changedEvent.addEventListener(l);
	}
	
	public void removeChangedListener(ShapeChangedListener l) {
		changedEvent.removeEventListener(l);
	}
	
	/**
	 * Sends the geometry reference to the shape node
	 * and resets the appearance incase of backface
	 * culling changes.
	 */
	public void synch() {
		node.synch(geoRef);
		// The faces are rebuilt from the current geometry, so they are only as fresh as the last
		// synch().
		faces.clear();
		faces.addAll(IrasGeometry.getFaces(geoRef.getGeometry()));
	
		node.resetAppearance(getParameters());
	}
	
	public void setModifierList(ShapeModifierList list) {
		mList.removeUpdateListener(this);
		mList = list;
		mList.addUpdateListener(this);
		refresh();
	}
	
	/**
	 * @return the ShapeModifierList
	 */
	public ShapeModifierList getModifierList() {
		return mList;
	}
	
	protected void setIrasGeometry(IrasGeometry geo) {
		iGeo.removeChangedListener(this);
		iGeo = geo;
		iGeo.addChangedListener(this);
		
		refresh();
	}
	
	/**
	 * @return the IrasGeometry object
	 */
	public IrasGeometry getIrasGeometry() {
		return iGeo;
	}
	
	public void setParameters(IrasShapeParameters p) {
		getIrasGeometry().setParameters(p);
		refresh();
	}
	
	/**
	 * @return the shapes parameters
	 */
	public IrasShapeParameters getParameters() {
		return getIrasGeometry().getParameters();
	}
	
	/**
	 * Resets the geometry and sends it to the geometry
	 * reference.  This will cause a synchronize of the 
	 * shape and thus reset all faces and edges.
	 */
	public void refresh() {
		extent = null;
		
		GeometryInfo geoInfo = getIrasGeometry().getInfo();
		
		
		GeometryArray geo = null;
		if (geoInfo != null) {
			geo = geoInfo.getGeometryArray();
			
			geoRef.set(geo);
		}
		
		colorVertices();
		
		synch();
	}
	
	/**
	 * Sets the IrasGeometry to the shape.
	 */
	private void resetGeometry() {
		GeometryInfo geoInfo = getIrasGeometry().getInfo();
		
		setGeometry(geoInfo);
	}
	
	/**
	 * Sets the Geometry array from the GeometryInfo
	 * @param geoInfo
	 */
	private void setGeometry(GeometryInfo geoInfo) {
		if (geoInfo == null) return;
		setGeometry(geoInfo.getGeometryArray());
	}
	
	/**
	 * Sets the reference to the current polygon geometry
	 * @param geo
	 */
	public void setGeometry(GeometryArray geo) {
		if (geo == null) return;
		try {
			geoRef.set(geo);
		} catch (Exception e) {
			ErrorHandler.display(e);
		}
	}
	
	/**
	 * @return the geometry of the shape
	 */
	public GeometryArray getGeometry() {
		return geoRef.getGeometry();
	}
	
	/**
	 * @return the geometry reference of the shape
	 */
	public GeometryReference getGeometryReference() {
		return geoRef;
	}
	
	/**
	 * @return An array of the verticies of the loaded model
	 */
	public float[] getCoordinates() {
		return geoRef.getCoords();
	}
	
	/**
	 * @return the vertex colors of the shape
	 */
	public float[] getColors() {
		return geoRef.getSColors();
	}
	
	/**
	 * Sets the whole shape to the given color
	 * @param color
	 */
	public void setColor(Color3f color) {
		float[] colors = getColors();
		if (colors == null) return;
		for (int i=0; i < colors.length; i+=3) {
			colors[i] = color.x;
			colors[i+1] = color.y;
			colors[i+2] = color.z;
		}
		
		synch();
	}
	
	public void addSelectedVertex(int index) {
		if (sList.contains(index)) return;
		sList.add(index);
	}
	
	/**
	 * Adds the given list of indexes to the selected vertices
	 * @param list
	 */
	public void setSelectedVertices(ArrayList<Integer> list) {
		sList.clear();
		for (int i=0; i < list.size(); i++) addSelectedVertex(list.get(i));
		
		colorVertices();
	}
	
	/**
	 * Uses the bounds and the transform to compute
	 * the vertices that intersect the bounds.
	 * @param bounds
	 * @param transform
	 */
	public void setSelectedVertices(Bounds bounds, Transform3D transform) {
		GeometryArray geo = getGeometry();
		
		sList.clear();
		Point3d[] coord = new Point3d[geo.getVertexCount()];
		for (int i=0; i < coord.length; i++) coord[i] = new Point3d();
		
		geo.getCoordinates(0, coord);
		for (int i=0; i < coord.length; i++) {
			Point3d p = coord[i];
			transform.transform(p);
			if (bounds.intersect(p)) {
				sList.add(i);
			}
		}
		colorVertices();
	}
	
	/**
	 * @return A list of integers indicating the selected vertices
	 */
	public ArrayList<Integer> getSelectedVertices() {
		return sList;
	}
	
	/**
	 * Uses the current selection list to color the model at the 
	 * proper vertices.
	 */
	public void colorVertices() {
		int vertexNum = geoRef.numVerticies();
		float[] c = geoRef.getVColors();
		
		if (c == null) return;
		
		for (int i=0; i < vertexNum; i++) {
			// Colors are packed as RGB triples, so vertex i starts at 3*i.
			int index = (i*3);
			c[index+0] = getParameters().unSelectedColor.getRed()/255f;
			c[index+1] = getParameters().unSelectedColor.getGreen()/255f;
			c[index+2] = getParameters().unSelectedColor.getBlue()/255f;
		}
		
		for (int i=0; i < sList.size(); i++) {
			int index = 3*sList.get(i);
			
			// Selected indices outside the color array are skipped rather than throwing.
			if (index < 0 || index >= c.length) continue;
			
			c[index+0] = getParameters().selectedColor.getRed()/255f;
			c[index+1] = getParameters().selectedColor.getGreen()/255f;
			c[index+2] = getParameters().selectedColor.getBlue()/255f;
		}
	}
	
	/**
	 * @return a list of the shapes faces
	 */
	public ArrayList<Face> getFaces() {
		return faces;
	}
	
	/**
	 * @return A list of the shapes edges
	 */
	public ArrayList<Edge> getEdges() {
		return IrasGeometry.getEdges(getGeometry());
	}

	/**
	 * @param seed
	 * @return A random point on the surface of the shape
	 */
	public Point3d getRandomSurfacePoint(int seed) {
		
		// The seed is multiplied by the clock, so equal seeds still give different points on each
		// call.
		IrasRandom random = new IrasRandom(seed*System.nanoTime());
		
		ArrayList<Point3d> iList = new ArrayList<Point3d>();
		int tries = 0;
		// Up to 20 random rays are cast from the origin; a ray can miss when the origin lies
		// outside the shape, so this can return null.
		while (iList.size() <= 0 && tries < 20) {
			Vector3d dir = random.nextRandomDirection();
			iList = IntersectionUtils.getIntersections(new Point3d(0, 0, 0), dir, this);
			tries++;
		}
		if (iList.size() <= 0) {
			return null;
		}
		int index = random.nextInt(iList.size());
		return (iList.get(index));
	}
	
	/**
	 * @param seed
	 * @return A random point in the volume of the shape
	 */
	public Point3d getRandomVolumePoint(int seed) {
		
		// Two different seed multipliers keep the two surface points from being drawn the same
		// way.
		Point3d A = getRandomSurfacePoint(seed*100);
		Point3d B = getRandomSurfacePoint(seed*2);
		
		if (A == null || B == null) return null;
		
		Vector3d dir = new Vector3d();
		dir.sub(B,A);
		dir.normalize();
		
		ArrayList<Point3d> iList = IntersectionUtils.getIntersections(A,dir,getGeometry());
		// A hit at A itself comes first on some rays and is skipped; the next hit is taken as the
		// far end of the chord from A.
		int far = (iList.size() > 0 && iList.get(0).distance(A) < 1e-4 * A.distance(B)) ? 1 : 0;
		if (iList.size() <= far) return null;
		
		Point3d c = iList.get(far);
		// t in [0,1) places the point linearly between A and c. For example, A=(0,0,0), c=(2,0,0)
		// and t=0.25 give (0.5,0,0).
		double t = new Random(System.nanoTime()*seed).nextDouble();
		
		Point3d point = new Point3d();
		point.sub(c,A);
		point.scale(t);
		point.add(A);
		
		return point;
	}
	
	/**
	 * @param point
	 * @return whether or not the point lies on the surface of the shape
	 */
	public boolean isPointOnSurface(Point3d point) {
		for (int i=0; i < faces.size(); i++) {
			Face face = faces.get(i);
			if (face.onFace(point)) return true;
		}
		
		return false;
	}
	
	/**
	 * @param point
	 * @return whether or not the point lies in the volume of the shape
	 */
	public boolean isPointInVolume(Point3d point) {
		// The ray runs outward from the point, along the direction from the origin to it. An odd
		// crossing count means the point is inside. A point at the origin gives a zero vector
		// here, so the normalized direction is undefined.
		Vector3d dir = new Vector3d(point);
		dir.normalize();
		
		int num = Intersections.numIntersections(point, dir, this);
		
		if ((num % 2) != 0)
			return true;
		
		return false;
	}
	
	/**
	 * @return The surface area of the shape
	 */
	public double getSurfaceArea() {
		double area = 0.0;
		// Faces are only rebuilt by synch(), so an empty list triggers one rebuild before summing.
		if (faces.size() <= 0) synch();
		for (int i=0; i < faces.size(); i++) {
			area += faces.get(i).surfaceArea();
		}
		
		return area;
	}
	
	/**
	 * @return the volume of the shape
	 */
	public double getVolume() {
		// Signed volume as the sum of v0·(v1×v2)/6 over triangles. A unit right tetrahedron with
		// corners at the origin, (1,0,0), (0,1,0) and (0,0,1) gives 1/6. The sign follows the
		// triangle winding.
		GeometryInfo gInfo = new GeometryInfo(getGeometry());
		gInfo.convertToIndexedTriangles();
		
		GeometryArray tGeo = gInfo.getGeometryArray();
		// This assumes that every three consecutive coordinates form one triangle.
		int numTriangles = tGeo.getVertexCount()/3;
		Point3d[] tPoints = new Point3d[tGeo.getVertexCount()];
		for (int i=0; i < tPoints.length; i++)	 tPoints[i] = new Point3d();
		
		tGeo.getCoordinates(0, tPoints);
		
		double volume = 0;
		int index = 0;
		Vector3d v0 = new Vector3d();
		Vector3d v1 = new Vector3d();
		Vector3d v2 = new Vector3d();
		Vector3d cross = new Vector3d();
		for (int i=0; i < numTriangles; i++) {
			v0.set(tPoints[index++]);
			v1.set(tPoints[index++]);
			v2.set(tPoints[index++]);
			
			cross.cross(v1, v2);
			volume += v0.dot(cross);
		}
		volume = volume/6.0;
		
		return volume;
	}
	
	/**
	 * Returns a distribution of points on the surface of the object.
	 * If normals is not null it will fill with the corresponding
	 * normal of each point.
	 * @param num
	 * @param normals
	 * @return A list of points on the surface of the shape
	 */
	public ArrayList<Point3d> getSurfaceDistribution(int num, Vector3d[] normals) {
		
		Surface surface = new Surface(faces);
		
		ArrayList<Vector3d> nList = new ArrayList<Vector3d>();
		ArrayList<Point3d> pList = surface.randomDistribution(num,nList);
		
		for (int i=0; normals != null && i < normals.length && i < nList.size(); i++) {
			normals[i] = nList.get(i);
		}
		return pList;
	}
	
	/**
	 * Returns a list of random points in the volume of the shape.
	 * @param num
	 * @return A list of random points in the volume of the shape
	 */
	public ArrayList<Point3d> getVolumeDistribution(int num) {
		ArrayList<Point3d> vPoints = new ArrayList<Point3d>();
		
		new ProcessTimer();
		
		class VolumeTask extends Task {
			@Override
			public void task() {
				setName("Getting Volume Distribution");
				
				setSteps(num);
				
				// The bounding box of the faces is the sampling region for rejection sampling.
				// getExtent() returns null when there are no faces.
				Range bounds = new Range(getExtent());
				Point3d min = bounds.getMin();
				Point3d max = bounds.getMax();
				
				double width = max.x - min.x;
				double height = max.y - min.y;
				double depth = max.z - min.z;
				
				Random random = new Random(num*System.nanoTime());
				Point3d rPoint = new Point3d();
				
				int tries = 0;
				int limit = 100;
				
				for (int i=0; i < num; i++) {
					tries = 0;
					do {
						// check() lets the task manager cancel; the points gathered so far are
						// still returned.
						if (!check()) return;
						rPoint.x = (random.nextDouble() * width);
						rPoint.y = (random.nextDouble() * height);
						rPoint.z = (random.nextDouble() * depth);
						rPoint.add(min);
						
					} while (!isPointInVolume(rPoint) && tries++ < limit);
					
					if (tries < limit) {
						vPoints.add(new Point3d(rPoint));
						advance(1);
					}
				}
			}
		}
		
		TaskManager.run(new VolumeTask());
		// This blocks until the task ends, so vPoints is complete, or cancelled, when returned.
		TaskManager.instance().waitForTask();
		
		return vPoints;
	}
	
	/**
	 * @param origin
	 * @param dir
	 * @param length
	 * @return A list of intersections with the shape along the given ray
	 */
	public ArrayList<Point3d> getIntersections(Point3d origin, Vector3d dir, 
			double length) {
		ArrayList<Point3d> list = new ArrayList<Point3d>();
		
		int numFaces = faces.size();
		for (int i=0; i < numFaces; i++) {
			Face face = faces.get(i);
			Point3d p = face.getIntersection(origin, dir);
			
			if (p == null) continue;
			
			list.add(p);
		}
		return list;
	}
	
	public Range getExtent() {
		// The extent is cached until refresh() clears it; a stale value remains after geometry
		// edits that bypass refresh().
		if (extent != null) return extent;
		if (faces.size() <= 0) return null;
		
		BoundingBox[] boxes = new BoundingBox[faces.size()];
		for (int i=0; i < faces.size(); i++) {
			boxes[i] = new BoundingBox(faces.get(i).getBounds());
		}
		
		BoundingBox box = new BoundingBox(boxes);
		Point3d lower = new Point3d();
		Point3d upper = new Point3d();
		box.getLower(lower);
		box.getUpper(upper);
		
		extent = new Range(lower,upper);
		
		return extent;
	}
	
	/**
	 * Copy the parameters and geometry of the given shape to this shape.
	 * @param shape
	 */
	public void copy(IrasShape shape) {
		// The listener is detached so that the copy steps below do not each fire refresh(); one
		// refresh() runs at the end.
		getIrasGeometry().removeChangedListener(this);
		
		getParameters().copy(shape.getParameters());
		setSelectedVertices(shape.getSelectedVertices());
		iGeo.copy(shape.iGeo);
		
		geoRef.copy(shape.geoRef);
		
		// The modifier list is copied, not shared, so later edits to either shape's modifiers stay
		// separate.
		setModifierList((ShapeModifierList)shape.getModifierList().copy());
		
		getIrasGeometry().addChangedListener(this);
		
		refresh();
	}
	
	/**
	 * Creates a copy of this geometry and returns
	 * it to the user.
	 * @return copy of the shape
	 */
	public abstract <T extends IrasShape> T copy();
	
	/**
	 * Resets the geometries appearance.  
	 * Call this when the parameters attributed to appearance change.
	 */
	public void resetAppearance() {
		node.resetAppearance(getParameters());
	}
	
	/**
	 * @return the Geometries Appearance
	 */
	public Appearance getAppearance() {
		return node.getShape().getAppearance();
	}
	
	/**
	 * Sets the appearance of the geometry
	 */
	public void setAppearance(Appearance app) {
		node.getShape().setAppearance(app);
	}
	
	/**
	 * A shape counts as basic when it has no modifiers or only ColorModifiers; subclasses use this
	 * to choose closed-form geometry tests.
	 */
	public boolean isBasic() {
		for (int i=0; i < mList.size(); i++) {
			ShapeModifier m = mList.get(i);
			if (m instanceof ColorModifier) continue;
			return false;
		}
		return true;
	}

	public void geometryChanged(GeometryChangedEvent evt) {
		refresh();
	}
	
	public void modifierListUpdated(ModifierListUpdatedEvent evt) {
		refresh();
	}
	
	/**
	 * Transient fields are null after deserialization and the Java3D capabilities are not
	 * restored, so everything the constructor set up is rebuilt here before refresh().
	 */
	protected Object readResolve() throws ObjectStreamException {
		setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
		setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
		
		random = new IrasRandom((int)System.nanoTime());
		
		node = new ShapeNode();
		addChild(node);
		
		getIrasGeometry().addChangedListener(this);
		
		mList.addUpdateListener(this);
		
		geoRef = new GeometryReference();
		
		changedEvent = new ShapeChangedEvent();
		
		refresh();
		
		return this;
	}

	
}
