/*
 * Builds and owns a Java 3D scene on one Locale: a root BranchGroup holding a TransformGroup for
 * content, and a separate view BranchGroup holding the background, a light branch and cameras.
 * Content, cameras and lights go in through add and remove helpers that skip duplicates and absent
 * nodes. setLive detaches both top branches and, when asked, re-adds them to the Locale; clear
 * uses this to rebuild the content branch. Renderer and frame-rate helpers reach canvases through
 * the cameras found under the view branch, and picks run against the root branch only.
 */
package iras.j3d;

import com.sun.j3d.utils.geometry.Cone;
import com.sun.j3d.utils.geometry.Sphere;
import com.sun.j3d.utils.picking.PickCanvas;
import com.sun.j3d.utils.picking.PickResult;
import com.sun.j3d.utils.picking.PickTool;

import iras.j3d.cameras.Camera;
import iras.shapes.IrasSphere;
import iras.shapes.parameters.SphereParameters;

import java.awt.Point;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;

import javax.media.j3d.AmbientLight;
import javax.media.j3d.Appearance;
import javax.media.j3d.Background;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.DirectionalLight;
import javax.media.j3d.Geometry;
import javax.media.j3d.Group;
import javax.media.j3d.ImageComponent2D;
import javax.media.j3d.Leaf;
import javax.media.j3d.Locale;
import javax.media.j3d.Material;
import javax.media.j3d.Node;
import javax.media.j3d.PickCylinder;
import javax.media.j3d.PickShape;
import javax.media.j3d.PolygonAttributes;
import javax.media.j3d.Shape3D;
import javax.media.j3d.SpotLight;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.View;
import javax.media.j3d.VirtualUniverse;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3d;
import javax.vecmath.Vector3f;

public class IrasUniverse extends VirtualUniverse {
	// Handedness
	public static final int LEFT_HANDED = -1;
	/**
	 * LEFT_HANDED (-1) and RIGHT_HANDED (1) are the z scale factors setHandedness applies; -1
	 * mirrors all content along z.
	 */
	public static final int RIGHT_HANDED = 1;
	// Java3d elements
	private Locale locale = null;
	private BranchGroup rootBranch = null;
	/**
	 * Parent of all scene content, including the axis; clear() empties its children but leaves its
	 * transform as set.
	 */
	private TransformGroup nodeBranch = null;
	private BranchGroup viewBranch = null;
	private BranchGroup lightBranch = null;
	private Background bg = new Background();
	
	/**
	 * Kept as a field so clear() can re-add the same axis after emptying the content branch.
	 */
	protected transient Axis axis = new Axis();
	private int frameRate = 60;
	//Constructors
	public IrasUniverse() { create(); }
	/**
	 * Capability bits are set and children attached while the branches are not yet live, since
	 * Java 3D refuses capability changes on live nodes; setLive(true) at the end puts them on the
	 * Locale.
	 */
	private void create() {
		// Create branches
		locale = new Locale(this);
		rootBranch = new BranchGroup();
		viewBranch = new BranchGroup();
		nodeBranch = new TransformGroup();
		lightBranch = new BranchGroup();
		bg = new Background();
		
		// Background
	    bg.setApplicationBounds(new BoundingSphere(new Point3d(), Double.MAX_VALUE));
	    // Capability bits on the background must be set before it goes live so color and image
	    // can still be changed afterwards.
	    bg.setCapability(Background.ALLOW_COLOR_READ);
	    bg.setCapability(Background.ALLOW_COLOR_WRITE);
	    bg.setCapability(Background.ALLOW_IMAGE_WRITE);
	    // SCALE_FIT_ALL stretches a background image to fill the canvas in both directions, so its
	    // aspect ratio may change.
	    bg.setImageScaleMode(Background.SCALE_FIT_ALL);
		// Root branch
		rootBranch.setCapability(BranchGroup.ALLOW_CHILDREN_WRITE);
		rootBranch.setCapability(BranchGroup.ALLOW_CHILDREN_READ);
		rootBranch.setCapability(BranchGroup.ALLOW_CHILDREN_EXTEND);
		// ALLOW_DETACH is required because setLive detaches this branch on every call.
		rootBranch.setCapability(BranchGroup.ALLOW_DETACH);
	    // Add capability to allow modification to transform
		nodeBranch.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
		nodeBranch.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
		nodeBranch.setCapability(TransformGroup.ALLOW_CHILDREN_EXTEND);
		nodeBranch.setCapability(TransformGroup.ALLOW_CHILDREN_READ);
		nodeBranch.setCapability(TransformGroup.ALLOW_CHILDREN_WRITE);
		// Lights
		lightBranch.setCapability(BranchGroup.ALLOW_CHILDREN_WRITE);
		lightBranch.setCapability(BranchGroup.ALLOW_CHILDREN_READ);
		lightBranch.setCapability(BranchGroup.ALLOW_CHILDREN_EXTEND);
		lightBranch.setCapability(BranchGroup.ALLOW_DETACH);
		// View Branch
		getViewBranch().setCapability(BranchGroup.ALLOW_CHILDREN_WRITE);
		getViewBranch().setCapability(BranchGroup.ALLOW_CHILDREN_READ);
		getViewBranch().setCapability(BranchGroup.ALLOW_CHILDREN_EXTEND);
		getViewBranch().setCapability(BranchGroup.ALLOW_DETACH);
		// The background and lights sit in the view branch, not under nodeBranch, so neither the
		// handedness scale nor clear() affects them.
		getViewBranch().addChild(bg);
		getViewBranch().addChild(lightBranch);
		rootBranch.addChild(nodeBranch);
		this.addToNodeBranch(axis);
		this.createLights();
		// Make the scene live
		setLive(true);
	}
	// Handedness
	public void setHandedness(int handedness) {
		// Replaces the whole content transform with a scale of (1, 1, handedness): with
		// LEFT_HANDED a point at z = 5 is drawn at z = -5. Values other than 1 and -1 would also
		// stretch z.
		Transform3D transform = new Transform3D();
		transform.setScale(new Vector3d(1.0,1.0,handedness));
		nodeBranch.setTransform(transform);
	}
	// Background 
	public void setBackgroundColor(Color3f color) {
		bg.setColor(color);
	}
	public void setBackgroundImage(BufferedImage image) {
		// The image is wrapped as an RGB ImageComponent2D; ALLOW_IMAGE_WRITE set in create is what
		// lets this run after the scene is live.
		ImageComponent2D c = new ImageComponent2D(ImageComponent2D.FORMAT_RGB, image);
		bg.setImage(c);
	}
	public Color3f getBackgroundColor() {
		// getColor fills a fresh Color3f, which the ALLOW_COLOR_READ capability permits while
		// live.
		Color3f c = new Color3f();
		bg.getColor(c);
		return c;
	}
	// Nodes
	public void addToNodeBranch(Node node) {
		add(node, nodeBranch);
	}
	public void removeFromNodeBranch(Node node) {
		remove(node,nodeBranch);
	}
	/**
	 * Searches only direct children of nodeBranch, case-insensitively, and returns the first
	 * match; unnamed nodes are skipped, and null means no match, including when name is null.
	 */
	public Node getFromNodeBranch(String name) {
		Enumeration e = nodeBranch.getAllChildren();
		while (e.hasMoreElements()) {
			Object o = e.nextElement();
			Node n = (Node)o;
			if ((n.getName()!=null)&&(n.getName().equalsIgnoreCase(name))) 
				return n;
		}
		return null;
	}
	// Views
	public void addToViewBranch(Node node) {
		add(node, getViewBranch());
	}
	public void removeFromViewBranch(Node node) {
		remove(node,getViewBranch());
	}
	/**
	 * Cameras live in the view branch, where getViews later finds them by type.
	 */
	public void addCamera(Camera c) { addToViewBranch(c); }
	public void removeCamera(Camera c) { removeFromViewBranch(c); }
	/**
	 * A repeated add is ignored; Java 3D throws if a node that already has a parent is added
	 * again.
	 */
	protected void add(Node node, Group branch) {
		if (contains(node, branch)) return;
		branch.addChild(node);
	}
	/**
	 * Removing a node that is not a direct child of the branch does nothing.
	 */
	protected void remove(Node node, Group branch) {
		if (!contains(node, branch)) return;
		branch.removeChild(node);
	}
	/**
	 * Linear scan of direct children only, so a node nested deeper counts as absent.
	 */
	protected boolean contains(Node node, Group group) {
		Enumeration e = group.getAllChildren();
		while (e.hasMoreElements()) {
			Object o = e.nextElement();
			if (node.equals(o)) return true;
		}
		return false;
	}
    /*
     * Initiate Shape
     * BEGIN
     */
    public void initShape() {
		// Cone
		TransformGroup tg = new TransformGroup();
		Transform3D trans = new Transform3D();
		Vector3f vect = new Vector3f();
		tg.setCapability(Node.ENABLE_PICK_REPORTING);
		tg.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
		tg.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
		tg.setPickable(true);
	  	Material mat = new Material();
	  	Appearance app = new Appearance();
		Cone cone = new Cone(20,50,Cone.ENABLE_PICK_REPORTING | Cone.GENERATE_NORMALS,50,50,null);
	  	mat.setAmbientColor(0,0,1);
		app.setMaterial(mat);
		cone.setAppearance(app);
		vect.set(0,0,0);
		trans.set(vect);
		tg.setTransform(trans);
		tg.addChild(cone);
	  	// Sphere
		tg = new TransformGroup();
		trans = new Transform3D();
		vect = new Vector3f();
		tg.setCapability(Node.ENABLE_PICK_REPORTING);
		tg.setPickable(true);
		Sphere sphere = new Sphere(1,Sphere.GENERATE_NORMALS,100);
	  	mat = new Material();
	  	app = new Appearance();
	  	mat.setAmbientColor(1,0,0);
		app.setMaterial(mat);
		sphere.setAppearance(app);
		vect.set(0,0,0);
		trans.set(vect);
		tg.setTransform(trans);
		tg.addChild(sphere);
		// IrasSphere
		SphereParameters param = new SphereParameters();
		param.rMin = 200;
		param.rMax = 200;
		param.transparency = 0;
		param.pointSize = 10;
		param.polyMode = PolygonAttributes.POLYGON_FILL;
		param.antialiased = false;
		// Each call builds a new IrasSphere from these parameters and adds it to the content
		// branch.
		IrasSphere iSphere = new IrasSphere(param);
		this.addToNodeBranch(iSphere);
	}
    /*
     * END
     * Initiate Shape
     */
    public void clear() {
		// The scene is taken off the Locale while the content branch is emptied, then the axis is
		// put back so that branch is never left without it, and both branches go live again.
		setLive(false);
		nodeBranch.removeAllChildren();
		this.addToNodeBranch(axis);		
		setLive(true);
    }
    /*
     * Light
     */
    public void addLight(IrasLight light) {
    	add(light, lightBranch);
    }
    public void removeLight(IrasLight light) {
    	remove(light, lightBranch);
    }
    /**
     * Returns a new list in child order on each call; children of the light branch that are not
     * IrasLight are skipped.
     */
    public ArrayList<IrasLight> getLights() {
    	ArrayList<IrasLight> list = new ArrayList<IrasLight>();
    	Enumeration e = lightBranch.getAllChildren();
    	while (e.hasMoreElements()) {
    		Object o = e.nextElement();
    		if (o instanceof IrasLight) {
    			list.add((IrasLight)o);
    		}
    	}
    	return list;
    }
    public void createLights() {
		// Lights using these bounds affect only geometry within radius 2E6 of the origin.
		BoundingSphere bounds = new BoundingSphere(new Point3d(0.0,0.0,0.0), 2E6);
		AmbientLight alight = new AmbientLight();
		BranchGroup bg = new BranchGroup();
		 DirectionalLight dLight = new DirectionalLight();
		 dLight.setInfluencingBounds(bounds);
	  	final Color3f lColor = new Color3f(1.0f, 0.0f, 0.0f);
	  	final Vector3f lDirection = new Vector3f(0.0f, 0.0f, -2.0f);
	  	final Point3f lPosition = new Point3f(0.0f, 0.0f, 20.0f);

		final SpotLight sLight = new SpotLight();
		sLight.setDirection(lDirection);
		sLight.setPosition(lPosition);
		sLight.setColor(lColor);
		// Spread angle is in radians, so 1 is about 57 degrees.
		sLight.setSpreadAngle(1);
		sLight.setEnable(true);
		// Write capabilities let direction, position, spread angle and colour change after the
		// light is live.
		sLight.setCapability(SpotLight.ALLOW_DIRECTION_WRITE);
		sLight.setCapability(SpotLight.ALLOW_POSITION_WRITE);
		sLight.setCapability(SpotLight.ALLOW_SPREAD_ANGLE_WRITE);
		sLight.setCapability(SpotLight.ALLOW_COLOR_WRITE);
		sLight.setInfluencingBounds(bounds);
		IrasLight l = new IrasLight();
		l.setLight(sLight);
	}
	/**
	 * Both branches are detached first, which is why each has ALLOW_DETACH; with true they are
	 * re-added, root then view, so calling this while already live does not add them twice.
	 */
	public void setLive(boolean value) {
		getViewBranch().detach();
		rootBranch.detach();
		if (!value) return;
		// Draw
		locale.addBranchGraph(rootBranch);
		locale.addBranchGraph(getViewBranch());
	}
	public void setRender(boolean value) {
		// Acts on every canvas reached through the cameras under the view branch; with no camera
		// holding a canvas it does nothing.
		ArrayList<Canvas3D> list = getCanvasList();
		for (int i=0;i<list.size();i++) {
			Canvas3D canvas = list.get(i);
			  if (value) canvas.startRenderer();
			  else canvas.stopRenderer();
		}
	}
    // Utils
    public static void enablePicking(Node node) {
    	// Recurses through the graph; a ClassCastException only means the node is not a Group, or
    	// not a Shape3D, and that step is skipped. Shapes get full intersection capability and
    	// ALLOW_INTERSECT on each non-null geometry so geometry-mode picks can test them. It must
    	// run before the nodes go live, since capability bits cannot be set on live nodes.
    	node.setPickable(true);
    	node.setCapability(Node.ENABLE_PICK_REPORTING);
    	try {
	    	Group group = (Group)node;
	    	Enumeration e = group.getAllChildren();
	    	while (e.hasMoreElements()) {
	    		enablePicking((Node)e.nextElement());
	    	}
    	} catch (ClassCastException e) {}
    	try {
    		Shape3D shape = (Shape3D)node;
    		PickTool.setCapabilities(node, PickTool.INTERSECT_FULL);
	    	Enumeration e = shape.getAllGeometries();
	    	while (e.hasMoreElements()) {
	    		Geometry g = (Geometry)e.nextElement();
	    		if (g != null)
	    			g.setCapability(Geometry.ALLOW_INTERSECT);
	    	}
    	} catch (ClassCastException e) {}
    }
    /*
     * Utils
     */
    
    /*
     * Canvas movement
     */
	public static Point3d getEyePos(Canvas3D canvas) {
		// The PickCanvas is built over an empty BranchGroup only to compute the start point of a
		// pick shape through pixel (0, 0); no picking is performed.
		PickCanvas pickCanvas = new PickCanvas(canvas, new BranchGroup());
		pickCanvas.setMode(PickTool.BOUNDS);
		pickCanvas.setTolerance(1.0f);
		pickCanvas.setShapeLocation(0, 0);
		return pickCanvas.getStartPosition();
	}
	// Nodes
	public ArrayList<PickResult> pickNodes(Point cPoint, Canvas3D canvas, int mode) {
		ArrayList<PickResult> nodes = new ArrayList<PickResult>();
		// Picks against rootBranch only, so cameras, lights and background in the view branch are
		// never hit; tolerance 1 widens the pick to about a pixel.
		PickCanvas pickCanvas = new PickCanvas(canvas, rootBranch);
		pickCanvas.setMode(mode);
		pickCanvas.setTolerance(1.0f);
		pickCanvas.setShapeLocation(cPoint.x, cPoint.y);
		PickResult[] result = pickCanvas.pickAllSorted();
		// pickAllSorted orders hits nearest first; a null or empty result yields an empty list,
		// never null.
		if ((result == null)||(result.length<=0)) return nodes;
		nodes.addAll(Arrays.asList(result));
		return nodes;
	}
	public ArrayList<PickResult> pickNodes(Point cPoint, Canvas3D canvas) {
		// BOUNDS mode tests bounding volumes only, so it needs none of the geometry capabilities
		// enablePicking sets.
		return pickNodes(cPoint, canvas, PickTool.BOUNDS);
	}
    // PICK SHAPE
	public PickCylinder getPickShape(Point p, Canvas3D canvas) {
		PickCanvas pickCanvas = new PickCanvas(canvas, rootBranch);
		pickCanvas.setMode(PickTool.BOUNDS);
		pickCanvas.setTolerance(1.0f);
		pickCanvas.setShapeLocation(p.x, p.y);
		PickShape shape = pickCanvas.getPickShape();
		// Any pick shape other than a PickCylinder gives null.
		if (shape instanceof PickCylinder) return (PickCylinder)shape;
		return null;
	}
	// Shapes
	public static ArrayList<Leaf> getAllLeafNodes(Group group) {
		// Depth-first in child order; groups are not listed themselves, only the leaves beneath
		// them.
		int numChildren = group.numChildren();
		ArrayList<Leaf> list = new ArrayList<Leaf>();
		for (int i=0;i<numChildren;i++) {
			Node node = group.getChild(i);
			if (node instanceof Leaf) {
				list.add((Leaf)node);
			} else if (node instanceof Group) {
				list.addAll(getAllLeafNodes((Group)node));
			}
		}		
		return list;
	}
	public static <T> ArrayList<T> getAllChildren(Group group, Class<T> c) {
		int numChildren = group.numChildren();
		ArrayList<T> list = new ArrayList<T>();
		for (int i=0;i<numChildren;i++) {
			Node node = group.getChild(i);
			// Once a node matches, its children are not searched: with Group.class only the groups
			// directly under the given group are returned, none nested inside them. The cast is
			// backed by the isInstance check.
			if (c.isInstance(node)) {
				list.add((T)node);
			} else if (node instanceof Group) {
				list.addAll(getAllChildren((Group)node,c));
			}
		}		
		return list;
	}
    /*
     * END
     * Canvas movement
     */
	// Stop renderer
	public void stopRenderer() {
		// Same effect as setRender(false); startRenderer below matches setRender(true).
		ArrayList<Canvas3D> canvases = getCanvasList();
		for (int i=0;i<canvases.size();i++) {
			canvases.get(i).stopRenderer();
		}
	}
	public void startRenderer() {
		ArrayList<Canvas3D> canvases = getCanvasList();
		for (int i=0;i<canvases.size();i++) {
			canvases.get(i).startRenderer();
		}
	}
	// Set FPS
	public static void setFrameRate(View view, int rate) {
		// Converts frames per second into a minimum frame time in milliseconds by integer
		// division: 60 gives 16 ms, about 62 fps at most. Rate 0 throws ArithmeticException, and
		// rates above 1000 give 0, which sets no minimum.
		int spc = 1000/rate;
		view.setMinimumFrameCycleTime(spc);
	}
	public BranchGroup getViewBranch() {
		return viewBranch;
	}
	// Views
	private ArrayList<View> getViews() {
		// A View is not a scene node, so each camera's view is reached through its canvas; a
		// camera without a canvas has no view to render.
		ArrayList<Camera> cameras = getAllChildren(getViewBranch(), Camera.class);
		ArrayList<View> views = new ArrayList<View>();
		for (int i=0;i<cameras.size();i++) {
			Canvas3D canvas = cameras.get(i).getCanvas3D();
			if (canvas != null) views.add(canvas.getView());
		}
		return views;
	}
	/**
	 * Gathers every canvas of the View of every camera found under the view branch.
	 */
	private ArrayList<Canvas3D> getCanvasList() {
		ArrayList<View> views = getViews();
		ArrayList<Canvas3D> canvases = new ArrayList<Canvas3D>();
		for (int i=0;i<views.size();i++) {
			View view = views.get(i);
			// A View may drive several canvases, so each is collected; a view reached through two
			// cameras has its canvases listed twice.
			for (int j=0;j<view.numCanvas3Ds();j++) {
				canvases.add(view.getCanvas3D(j));
			}
		}
		return canvases;
	}
}
