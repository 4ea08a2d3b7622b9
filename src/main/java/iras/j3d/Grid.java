package iras.j3d;

import iras.events.ParametersChangedEvent;
import iras.events.ParametersChangedListener;

import java.util.ArrayList;
import java.util.Arrays;

import javax.media.j3d.Appearance;
import javax.media.j3d.ColoringAttributes;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.LineArray;
import javax.media.j3d.LineAttributes;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Switch;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.TransparencyAttributes;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/**
 * A <code>Grid</code> object is created by specifying a 3D plane and
 * drawn to resemble a rectangular grid in 3D space. The <code>Grid</code> 
 * object is constructed with a set of attributes which govern the color
 * and transparency of the lines, the gap size between lines in the grid,
 * as well as the size and shape of the grid that will fit the bounds of
 * the scene.
 * 
 */
public class Grid extends TransformGroup
implements ParametersChangedListener {

	/**
	 * Grid's scene graph branch consists of a <code>Switch</code> node
	 * with its children corresponding to the XY, XZ, and YZ planes. A
	 * <code>Shape3D</code> node hosts the geometry of the grid for each
	 * of the planes.
	 */
	private Shape3D xyPlane = null;
	private Shape3D xzPlane = null;
	private Shape3D yzPlane = null;
	private Switch sGroup = new Switch();
	
	/**
	 * Holds the state of the user interface parameters.
	 */
	private AxisParameters param = new AxisParameters();
	
	
	/**
	 * Constructs a default <code>Grid</code> object.
	 */	
	public Grid() {
		// Set up capabilities.
		setCapability(ALLOW_TRANSFORM_WRITE);
		setCapability(ALLOW_TRANSFORM_READ);
		setCapability(ALLOW_CHILDREN_READ);
		setCapability(ALLOW_CHILDREN_WRITE);
		setCapability(ALLOW_CHILDREN_EXTEND);
		
		// Allow switch to be set up later.
		sGroup.setCapability(Switch.ALLOW_SWITCH_READ);
		sGroup.setCapability(Switch.ALLOW_SWITCH_WRITE);

		// Create the 3D branch for the grid.
		create();
	}

	/**
	 * Sets the parameter object for this <code>Grid</code> object.
	 * @param param the parameter object for the axis controls.
	 */
	public void setParameters(AxisParameters param) {
		// Unregisters from the previous parameter object first so that its later changes no longer
		// refresh this grid.
		this.param.removeChangedListener(this);
		this.param = param;
		this.param.addChangedListener(this);
	}

	/**
	 * Returns the parameter object for this <code>Grid</code> object.
	 * @return the parameter object for the axis controls.
	 */
	public AxisParameters getParameters() {
		return this.param;
	}
	
	/**
	 * Forces a complete rebuild of the Grid 3D branch.
	 * This should be done only at the initial setting.
	 */
	private void create() {
		// A switch that already has a parent cannot be added again, so the existing children are
		// cleared before sGroup is attached.
		removeAllChildren();

		// Build planes.
		xyPlane = buildPlane(xyPlane, param.origin, param.xVector,
			param.yVector, param.xColor);
		// The xz plane takes param.yColor and the yz plane takes param.zColor; this coloring only
		// applies when axisColors is set.
		xzPlane = buildPlane(xzPlane, param.origin, param.xVector,
			param.zVector, param.yColor);
		yzPlane = buildPlane(yzPlane, param.origin, param.yVector,
			param.zVector, param.zColor);
		
		// Build 3D branch.
		sGroup.addChild(xyPlane);
		sGroup.addChild(xzPlane);
		sGroup.addChild(yzPlane);
		addChild(sGroup);
		
		// Listen to parameter changes.
		param.addChangedListener(this);
		// Refresh all parameters.
		refresh();
	}

	/**
	 * Updates all the attributes associated with the Grid 3D branch
	 * by modifying this branch instead of removing its elements and
	 * adding new ones.
	 */
	public void refresh() {
		// Build planes.
		xyPlane = buildPlane(xyPlane, param.origin, param.xVector,
			param.yVector, param.xColor);
		xzPlane = buildPlane(xzPlane, param.origin, param.xVector,
			param.zVector, param.yColor);
		yzPlane = buildPlane(yzPlane, param.origin, param.yVector,
			param.zVector, param.zColor);
		
		// Hide or show grid.
		if (param.showGrid) {
			sGroup.setWhichChild(Switch.CHILD_ALL);
		} else {
			sGroup.setWhichChild(Switch.CHILD_NONE);
		}
	}

	/** 
	 * Builds a grid of line segments about a point on the plane spanned
	 * by two vectors. This is accomplished by having a LineArray whose
	 * line segments are formed by consecutive pairs of vertices in the
	 * point array. Only the coordinates of the vertices are stored; the
	 * line color comes from the appearance of the shape.
	 * @param shape the shape node for this grid.
	 * @param p the reference point for the grid.
	 * @param dir1 the direction of parallel lines in this plane.
	 * @param dir2 the direction of parallel lines in this plane.
	 * @param c line color.
	 * @return the shape node holding the grid geometry.
	 */
	private Shape3D buildPlane(Shape3D shape, Point3d p, Vector3d dir1,
			Vector3d dir2, Color3f c) {
		// The node and its attribute objects are built only the first time. Later calls reuse
		// them, which is why every read and write capability is set up front.
		if (shape == null) {
			// Set up appearance.
			Appearance app = new Appearance();
			app.setCapability(Appearance.ALLOW_COLORING_ATTRIBUTES_READ);
			app.setCapability(Appearance.ALLOW_COLORING_ATTRIBUTES_WRITE);
			app.setCapability(Appearance.ALLOW_LINE_ATTRIBUTES_READ);
			app.setCapability(Appearance.ALLOW_LINE_ATTRIBUTES_WRITE);
			app.setCapability(Appearance.ALLOW_TRANSPARENCY_ATTRIBUTES_READ);
			app.setCapability(Appearance.ALLOW_TRANSPARENCY_ATTRIBUTES_WRITE);
			ColoringAttributes ca = new ColoringAttributes(c,
				ColoringAttributes.SHADE_FLAT);
			ca.setCapability(ColoringAttributes.ALLOW_COLOR_READ);
			ca.setCapability(ColoringAttributes.ALLOW_COLOR_WRITE);
			LineAttributes la = new LineAttributes();
			la.setCapability(LineAttributes.ALLOW_ANTIALIASING_READ);
			la.setCapability(LineAttributes.ALLOW_ANTIALIASING_WRITE);
			la.setCapability(LineAttributes.ALLOW_WIDTH_READ);
			la.setCapability(LineAttributes.ALLOW_WIDTH_WRITE);
			// This starting width comes from param.width, but it is replaced by gridWidth below on
			// every call.
			la.setLineWidth((float) param.width);
			la.setLineAntialiasingEnable(true);
			TransparencyAttributes ta = new TransparencyAttributes();
			ta.setCapability(TransparencyAttributes.ALLOW_VALUE_READ);
			ta.setCapability(TransparencyAttributes.ALLOW_VALUE_WRITE);
			app.setColoringAttributes(ca);
			app.setLineAttributes(la);
			app.setTransparencyAttributes(ta);
			
			// Set up shape node.
			shape = new Shape3D();
			shape.setCapability(Shape3D.ALLOW_APPEARANCE_READ);
			shape.setCapability(Shape3D.ALLOW_APPEARANCE_WRITE);
			shape.setCapability(Shape3D.ALLOW_GEOMETRY_READ);
			shape.setCapability(Shape3D.ALLOW_GEOMETRY_WRITE);
			shape.setAppearance(app);
		}
		
		//Fetch appearance and its subcomponents.
		Appearance app = shape.getAppearance();
		ColoringAttributes ca = app.getColoringAttributes();
		LineAttributes la = app.getLineAttributes();
		TransparencyAttributes ta = app.getTransparencyAttributes();
		
		// Change line color, transparency and width for grid.
		if (param.axisColors) {
			ca.setColor(c);
		} else {
			ca.setColor(param.gridColor);
		}
		la.setLineWidth((float) param.gridWidth);
		ta.setTransparency((float) param.gridTransparency);
		
		// Normalize vectors.
		dir1.normalize();
		dir2.normalize();

		ArrayList<Point3d> pList = new ArrayList<Point3d>();
		pList.addAll(createGrid(p, dir1, dir2, c));
		
		// Update geometry.
		int numVertices = pList.size();
		Point3d[] points = pList.toArray(new Point3d[0]);
		// LineArray expects a vertex count above zero. createGrid always returns at least one
		// pair, so this count is never zero.
		LineArray geo = new LineArray(numVertices, GeometryArray.COORDINATES);

		geo.setCoordinates(0, points);
		// The geometry is replaced on every call rather than changed in place, so the shape needs
		// geometry write access while it is live.
		shape.removeAllGeometries();
		// The appearance is set again even when it is the same object.
		shape.setAppearance(app);
		shape.addGeometry(geo);

		return shape;
	}
			
	/**
	 * Builds a grid of perpendicular line segments about a point
	 * on a plane defined by two vectors. When the way of display
	 * chosen is Full rays, four line segments are created at each
	 * step on both sides of the point, otherwise a single line
	 * segment on the positive side.
	 * @param p the reference point for the grid.
	 * @param dir1 the direction of parallel lines in this plane.
	 * @param dir2 the direction of parallel lines in this plane.
	 * @param c line color.
	 */
	private ArrayList<Point3d> createGrid(Point3d p, Vector3d dir1,
												Vector3d dir2, Color3f c) {
		
		ArrayList<Point3d> pList = new ArrayList<Point3d>();
		Vector3d inc1 = new Vector3d(dir1);
		// Each step moves the line position by gridInc along its unit direction; the directions
		// were normalized in buildPlane, so the spacing is gridInc world units.
		Vector3d inc2 = new Vector3d(dir2);
		Vector3d inc = new Vector3d();
		inc1.scale(param.gridInc);
		inc2.scale(param.gridInc);
		
		// Set up the working points to build the grid.
		Point3d Q = new Point3d(p);
		Point3d P = new Point3d(p);
		Point3d Q1 = new Point3d();
		Point3d Q2 = new Point3d();
		Point3d P1 = new Point3d();
		Point3d P2 = new Point3d();
		
		// Create grid perpendicular to dir2.
		Vector3d offset = new Vector3d(dir2);
		offset.scale(param.length);
		inc.set(inc1);
		// The do-while always emits at least one line, even when gridInc is at or beyond length.
		// The step is taken before the first line, so no line passes through p itself. Example:
		// length 1.0 and gridInc 0.25 give lines at 0.25, 0.5, 0.75 and 1.0, the last one falling
		// on the edge.
		do {
			P.add(p, inc);
			Q.sub(p, inc);
			P1.add(P, offset);
			P2.sub(P, offset);
			Q1.add(Q, offset);
			Q2.sub(Q, offset);
			// Create positive side grid of lines.
			pList.add(new Point3d(P));
			pList.add(new Point3d(P1));
			// Add more ray geometries to the dataset if Full rays is chosen.
			if (param.full) {
				pList.add(new Point3d(P));
				pList.add(new Point3d(P2));
				// Create negative side grid of lines.
				pList.add(new Point3d(Q));
				pList.add(new Point3d(Q1));
				pList.add(new Point3d(Q));
				pList.add(new Point3d(Q2));
			}
			// A zero or negative gridInc keeps P from moving away from p, so the loop never ends.
			inc.add(inc1);
		} while (P.distance(p) < param.length);
		
		// Create grid perpendicular to dir1.
		offset.set(dir1);
		offset.scale(param.length);
		inc.set(inc2);
		do {
			P.add(p, inc);
			Q.sub(p, inc);
			P1.add(P, offset);
			P2.sub(P, offset);
			Q1.add(Q, offset);
			Q2.sub(Q, offset);
			// Create positive side grid of lines
			pList.add(new Point3d(P));
			pList.add(new Point3d(P1));
			// Add more ray geometries to the dataset if Full rays is chosen.
			if (param.full) {
				pList.add(new Point3d(P));
				pList.add(new Point3d(P2));
				// Create negative side grid of lines
				pList.add(new Point3d(Q));
				pList.add(new Point3d(Q1));
				pList.add(new Point3d(Q));
				pList.add(new Point3d(Q2));
			}
			inc.add(inc2);
		} while (P.distance(p) < param.length);
		
		return pList;
	}
	
	/**
	 * Builds a box of line segments outlining a region spanned by two vectors.
	 * The region is enclosed in a rectangle formed by four line segments.
	 * @param p the reference point for the grid.
	 * @param dir1 the direction of parallel lines in this plane.
	 * @param dir2 the direction of parallel lines in this plane. 
	 * @param c line color.
	 */
	private ArrayList<Point3d> createOutline(Point3d p, Vector3d dir1,
			Vector3d dir2, Color3f c) {
		
		ArrayList<Point3d> pList = new ArrayList<Point3d>();
		
		// When full is false, p1 stays at p and the rectangle lies on the positive side only. When
		// full is true, p1 moves to p - length*(dir1 + dir2), and the sides become 2*length long.
		Point3d p1 = new Point3d(p);
		if (param.full) {
			// Set origin on a vertex of the full rectangle.
			p1.add(dir1, dir2);
			p1.scale(-param.length);
			p1.add(p);
		}
		
		Point3d p2 = new Point3d(dir1);
		if (param.full) {
			p2.scale(2 * param.length);
		} else {
			p2.scale(param.length);
		}
		p2.add(p1);
		
		Point3d p3 = new Point3d(dir2);
		if (param.full) {
			p3.scale(2 * param.length);
		} else {
			p3.scale(param.length);
		}
		p3.add(p1);
		
		Point3d p4 = new Point3d(dir1);
		if (param.full) {
			p4.scale(2 * param.length);
		} else {
			p4.scale(param.length);
		}
		p4.add(p3);
		
		// The four pairs are the four edges, p1-p2, p1-p3, p2-p4 and p3-p4, with p4 the corner
		// opposite p1.
		Point3d[] points = new Point3d[8];
		points[0] = p1; points[1] = p2; points[2] = p1; points[3] = p3;
		points[4] = p2; points[5] = p4; points[6] = p3; points[7] = p4;
		
		pList.addAll(Arrays.asList(points));
		
		return pList;
	}

	/**
	 * From ParametersChangedListener interface.
	 * Refreshes the grid when the parameters change.
	 */
	@Override
	public void parametersChanged(ParametersChangedEvent evt) {
		refresh();
	}
}
