package iras.j3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import iras.components.IrasJSpinner;
import iras.grid.IrasGrid;
import iras.j3d.cameras.Camera;
import iras.j3d.shapes.J3DArrow;
import iras.j3d.shapes.J3DBox;
import iras.j3d.shapes.J3DCylinder;
import iras.j3d.shapes.J3DShape;
import iras.j3d.shapes.panels.ShapePanel;
import iras.j3d.shapes.J3DCone;
import iras.j3d.shapes.J3DSphere;
import iras.j3d.shapes.J3DTorus;
import iras.j3d.shapes.geometry.J3DFace;
import iras.j3d.shapes.geometry.J3DGeometry;
import iras.j3d.shapes.geometry.J3DPlane;
import iras.j3d.shapes.panels.SpherePanel;
import iras.misc.Range;
import iras.shapes.Face;
import iras.shapes.IrasBox;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import org.junit.Test;

import com.sun.j3d.utils.universe.SimpleUniverse;

/**
 * The iras.j3d part of the 3D shapes: the J3D shapes, their factories and editor panels, picking and the
 * intersection utilities.
 */
public class J3DShapesTest
{
	private static final double EPS = 1e-6;

	private static ArrayList<Point3d> points(J3DGeometry geo)
	{
		ArrayList<Point3d> list = new ArrayList<Point3d>();
		for (int i = 0; i < geo.getNumVertices(); i++)
			list.add(geo.getCoordinate(i));
		return list;
	}

	@Test
	public void j26ShapesAxisMeshPointsAndQueryDialog() throws Exception
	{
		// each shape builds its geometry through its factory, its node and its editor panel
		J3DShape[] shapes = { new J3DBox(), new J3DCone(), new J3DCylinder(), new J3DSphere(), new J3DTorus(),
				new iras.j3d.shapes.J3DPlane(), new J3DArrow() };
		for (J3DShape s : shapes)
		{
			assertTrue(s.getClass().getSimpleName(), s.getGeometry().getNumVertices() >= 4);
			assertNotNull(s.getNode());
			if (!(s instanceof J3DArrow)) assertTrue(s.getPanel() instanceof ShapePanel);
		}

		// the axis shows its grid planes on request
		Axis axis = new Axis();
		axis.getParameters().showGrid = true;
		axis.refresh();
		javax.media.j3d.Switch grid = (javax.media.j3d.Switch) ((Grid) ((javax.media.j3d.Switch) axis.getChild(0)).getChild(0)).getChild(0);
		assertEquals(javax.media.j3d.Switch.CHILD_ALL, grid.getWhichChild());
		assertTrue(((javax.media.j3d.GeometryArray) ((javax.media.j3d.Shape3D) grid.getChild(0)).getGeometry()).getVertexCount() > 0);

		// a point cloud filling a cube gives a mesh on the cloud's outer faces
		ArrayList<Point3d> cloud = new ArrayList<Point3d>();
		for (int x = 0; x <= 4; x++)
			for (int y = 0; y <= 4; y++)
				for (int z = 0; z <= 4; z++)
					cloud.add(new Point3d(x, y, z));
		MeshGenerator mesh = new MeshGenerator();
		mesh.setPoints(cloud);
		mesh.setGridSize(5);
		mesh.setThreshold(2);
		J3DGeometry geo = new J3DGeometry();
		mesh.createMesh(geo);
		// 4 by 4 quads on each of the 6 sides, spanning the cloud
		assertEquals(6 * 16 * 4, geo.getNumVertices());
		assertEquals(new Point3d(0, 0, 0), geo.getRange().getMin());
		assertEquals(new Point3d(4, 4, 4), geo.getRange().getMax());

		// a box in a grid is filled with grid points inside it
		J3DBox box = new J3DBox();
		box.setWidth(4);
		box.setHeight(4);
		box.setDepth(4);
		box.reset();
		IrasGrid<Object> cells = new IrasGrid<Object>(10, new Point3d(-5, -5, -5), new Point3d(5, 5, 5));
		ArrayList<PointGenerator.IntersectionPoint> pts = new PointGenerator().meshToPoints(cells, box.getGeometry(), PointGenerator.VOLUME_TYPE);
		// the 4 by 4 by 4 unit cells whose centres lie in the box
		assertEquals(64, pts.size());
		for (PointGenerator.IntersectionPoint p : pts)
			assertTrue(p.getIntersectionPoint().toString(), box.getRange().inRange(p.getIntersectionPoint()));
		// a box filling the grid gives surface points only in the grid's own cells
		box.setWidth(10);
		box.setHeight(10);
		box.setDepth(10);
		box.reset();
		pts = new PointGenerator().meshToPoints(cells, box.getGeometry(), PointGenerator.SURFACE_TYPE);
		assertFalse(pts.isEmpty());
		for (PointGenerator.IntersectionPoint p : pts)
			assertTrue(p.getIndex().toString(), cells.isValid(p.getIndex().x, p.getIndex().y, p.getIndex().z));

		Java3DQueryDialog dialog = new Java3DQueryDialog(null, false);
		try
		{
			assertTrue(text(dialog.getContentPane()).contains("J3D version = 1.5"));
		}
		finally
		{
			dialog.dispose();
		}
	}

	private static String text(Container c)
	{
		String s = "";
		for (Component k : c.getComponents())
		{
			if (k instanceof javax.swing.text.JTextComponent) s += ((javax.swing.text.JTextComponent) k).getText();
			if (k instanceof Container) s += text((Container) k);
		}
		return s;
	}

	@Test
	public void spherePanelRebuildsTheSphereAtTheNewRadius()
	{
		J3DSphere sphere = new J3DSphere();
		SpherePanel panel = new SpherePanel(sphere);
		IrasJSpinner radius = null;
		for (Component c : panel.getComponents())
			if (c instanceof IrasJSpinner && radius == null) radius = (IrasJSpinner) c;
		radius.setValue(7);
		assertEquals(7, sphere.getrMax(), EPS);
		assertNotNull(sphere.getNode());
		for (Point3d p : points(sphere.getGeometry()))
			assertEquals(7, p.distance(new Point3d()), 1e-5);
	}

	@Test
	public void coneAndTorusHonourTheirAnglesAndRadii()
	{
		J3DCone cone = new J3DCone();
		cone.setPhiMin(0);
		cone.setPhiMax(90);
		cone.reset();
		for (Point3d p : points(cone.getGeometry()))
			assertTrue(p.toString(), p.x > -EPS && p.y > -EPS);

		J3DTorus torus = new J3DTorus();
		torus.setrInner(0.5);
		torus.setrOuter(1);
		torus.reset();
		// every vertex lies on the tube of radius 0.25 around the circle of radius 0.75
		for (Point3d p : points(torus.getGeometry()))
			assertEquals(0.25, Math.hypot(Math.hypot(p.x, p.y) - 0.75, p.z), 1e-5);
	}

	@Test
	public void pickingFindsWhereARayEntersAndLeavesABox()
	{
		IrasBox box = new IrasBox();
		box.getParameters().width = 2;
		box.getParameters().height = 4;
		box.getParameters().depth = 6;
		box.getParameters().update();
		Point3d origin = new Point3d(0.5, 0.5, 10);
		Vector3d dir = new Vector3d(0, 0, -1);
		ArrayList<Point3d> hits = IntersectionUtils.getIntersections(origin, dir, box.getGeometry());
		assertEquals(2, hits.size());
		assertEquals(new Point3d(0.5, 0.5, 3), hits.get(0));
		assertEquals(new Point3d(0.5, 0.5, -3), hits.get(1));
		ArrayList<Point3d> faceHits = IntersectionUtils.getIntersections(origin, dir, box);
		assertEquals(2, faceHits.size());
		assertEquals(2, IntersectionUtils.getIntersectedFaces(origin, dir, box, new javax.media.j3d.Transform3D()).size());
		assertTrue(IntersectionUtils.getIntersections(new Point3d(5, 0, 10), dir, box.getGeometry()).isEmpty());
	}

	@Test
	public void canvasPickingAndRenderersOfAPerspectiveAndACameraCanvas() throws Exception
	{
		// a canvas of the default perspective view picks through its centre into the box
		javax.media.j3d.Canvas3D canvas = new javax.media.j3d.Canvas3D(SimpleUniverse.getPreferredConfiguration());
		canvas.setSize(200, 200);
		JFrame frame = new JFrame();
		frame.add(canvas);
		frame.pack();
		frame.setVisible(true);
		SimpleUniverse simple = new SimpleUniverse(canvas);
		try
		{
			simple.getViewingPlatform().setNominalViewingTransform();
			Thread.sleep(1000);
			IrasBox box = new IrasBox();
			java.awt.Point centre = new java.awt.Point(100, 100);
			ArrayList<Point3d> hits = IntersectionUtils.getIntersections(centre, canvas, box.getGeometry());
			assertEquals(2, hits.size());
			assertEquals(1, hits.get(0).z, 1e-6);
			assertEquals(-1, hits.get(1).z, 1e-6);
			assertEquals(0, hits.get(0).x, 0.05);
			assertEquals(0, hits.get(0).y, 0.05);
			assertEquals(2, IntersectionUtils.getIntersectedFaces(centre, canvas, box, new javax.media.j3d.Transform3D()).size());
			assertTrue(IntersectionUtils.getRayBounds(centre, canvas, 1).intersect(new Point3d()));
		}
		finally
		{
			simple.cleanup();
			frame.dispose();
		}

		// the universe stops and starts the canvas of its camera
		IrasUniverse universe = new IrasUniverse();
		Camera camera = new Camera();
		javax.media.j3d.Canvas3D cameraCanvas = new javax.media.j3d.Canvas3D(SimpleUniverse.getPreferredConfiguration());
		camera.setCanvas3D(cameraCanvas);
		universe.addCamera(camera);
		assertTrue(cameraCanvas.isRendererRunning());
		universe.stopRenderer();
		assertFalse(cameraCanvas.isRendererRunning());
		universe.startRenderer();
		assertTrue(cameraCanvas.isRendererRunning());
		universe.setRender(false);
		assertFalse(cameraCanvas.isRendererRunning());
	}

	@Test
	public void rayPlaneQuadBoxAndClippingRules()
	{
		J3DPlane plane = new J3DPlane(new Point3d(), new Point3d(1, 0, 0), new Point3d(0, 1, 0));
		Point3d p = new Point3d();
		assertTrue(Intersections.intersection(new Ray(new Point3d(1, 2, -5), new Vector3d(0, 0, 1)), plane, p));
		assertEquals(new Point3d(1, 2, 0), p);
		// pointing away from the plane
		assertFalse(Intersections.intersection(new Ray(new Point3d(1, 2, -5), new Vector3d(0, 0, -1)), plane, p));

		Range range = new Range();
		range.set(-1, 1, -1, 1, -1, 1);
		assertTrue(Intersections.intersects(new float[] { -5, -5, 0.5f, 5, -5, 0.5f, 5, 5, 0.5f, -5, 5, 0.5f }, range));
		assertFalse(Intersections.intersects(new float[] { -5, -5, 2, 5, -5, 2, 5, 5, 2, -5, 5, 2 }, range));
		// a slanted quad that passes beside the box corner
		assertFalse(Intersections.intersects(new float[] { 2.5f, 0, -9, 2.5f, 0, 9, 0, 2.5f, 9, 0, 2.5f, -9 }, range));

		J3DFace square = new J3DFace();
		square.addPoint(new Point3d(-2, -2, 0));
		square.addPoint(new Point3d(2, -2, 0));
		square.addPoint(new Point3d(2, 2, 0));
		square.addPoint(new Point3d(-2, 2, 0));
		J3DFace half = Clipping.clip(square, new J3DPlane(new Vector3d(1, 0, 0), new Point3d(1, 0, 0)));
		assertEquals(4, half.surfaceArea(), EPS);
		assertEquals(4, Clipping.clip(square, range).surfaceArea(), EPS);
		assertTrue(square.isPlanar());
		// a square on the slanted plane x + y + z = 1, a square with a point halfway along a side,
		// and an L-shaped face are planar; a bent quad is not
		assertTrue(face(0.1, 0.2, 0.7, 0.4, 0.5, 0.1, 0.7, 0.2, 0.1, 0.4, -0.1, 0.7).isPlanar());
		assertTrue(face(0, 0, 0, 1, 0, 0, 2, 0, 0, 2, 2, 0, 0, 2, 0).isPlanar());
		assertTrue(face(0, 0, 0, 2, 0, 0, 2, 1, 0, 1, 1, 0, 1, 2, 0, 0, 2, 0).isPlanar());
		assertFalse(face(0, 0, 0, 1, 0, 0, 1, 1, 0.5, 0, 1, 0).isPlanar());
	}

	private static J3DFace face(double... xyz)
	{
		J3DFace face = new J3DFace();
		for (int i = 0; i < xyz.length; i += 3)
			face.addPoint(new Point3d(xyz[i], xyz[i + 1], xyz[i + 2]));
		return face;
	}

	@Test
	public void raysAndSegmentsOnlyHitWhatLiesAheadWithinReach()
	{
		// a ray with a direction of length 2 and a six-sided face
		float[] hex = { 1, 0, 0, 0.5f, 0.87f, 0, -0.5f, 0.87f, 0, -1, 0, 0, -0.5f, -0.87f, 0, 0.5f, -0.87f, 0 };
		assertEquals(new Point3d(0, 0, 0), Intersections.intersection(new Point3d(0, 0, -5), new Vector3d(0, 0, 2), hex));
		// a box behind the ray origin
		Range range = new Range();
		range.set(-1, 1, -1, 1, -1, 1);
		assertFalse(Intersections.intersections(new Point3d(5, 0, 0), new Vector3d(1, 0, 0), range, new Point3d(), new Point3d()));
		assertEquals(null, new iras.j3d.shapes.J3DIntersections().intersection(new Point3d(5, 0.5, 0.5), new Vector3d(1, 0.1, 0.1), range));
		// an edge that stops short of the box, and faces 2 units apart
		assertTrue(IntersectionUtils.getIntersections(new iras.shapes.Edge(new iras.shapes.Vertex(-5, 0, 0), new iras.shapes.Vertex(-3, 0, 0)), range).isEmpty());
		Face square = new Face(new float[] { -1, -1, 5, 1, -1, 5, 1, 1, 5, -1, 1, 5 });
		assertFalse(IntersectionUtils.intersects(square, new Face(new float[] { 0, 0, 0, 0, 0, 3, 0.5f, 0, 0 })));
	}

	/** a corner tetrahedron of volume 1/6 as four triangles, moved by dx along x */
	private static J3DGeometry tetrahedron(double dx)
	{
		Point3d o = new Point3d(dx, 0, 0), x = new Point3d(dx + 1, 0, 0), y = new Point3d(dx, 1, 0), z = new Point3d(dx, 0, 1);
		ArrayList<Point3d> list = new ArrayList<Point3d>(java.util.Arrays.asList(o, y, x, o, x, z, o, z, y, x, y, z));
		J3DGeometry geo = new J3DGeometry(3);
		geo.setCoordinates(list);
		geo.createNormals();
		return geo;
	}

	@Test
	public void emptyGeometryMeshAndLiveLightAreHandled()
	{
		J3DBox box = new J3DBox();
		J3DGeometry geo = new J3DGeometry();
		geo.add(box.getGeometry());
		assertEquals(box.getGeometry().getNumVertices(), geo.getNumVertices());
		geo.setUseIndividualColors(true);
		geo.copy(box.getGeometry());
		assertTrue((geo.copy().getGeometryArray().getVertexFormat() & javax.media.j3d.GeometryArray.COLOR_3) != 0);

		// two disjoint tetrahedra held as triangles merge into one geometry of both volumes, and a
		// single triangle is a valid input too
		J3DGeometry union = new J3DGeometry();
		union.mergeGeometry(tetrahedron(0), tetrahedron(5), J3DGeometry.UNION, false);
		iras.j3d.shapes.J3DGeneric merged = new iras.j3d.shapes.J3DGeneric();
		merged.setGeometry(union);
		merged.reset();
		assertEquals(1.0 / 3, merged.getVolume(), 1e-6);
		J3DGeometry tri = new J3DGeometry(3);
		tri.setCoordinates(new ArrayList<Point3d>(java.util.Arrays.asList(new Point3d(0, 0, 0), new Point3d(1, 0, 0), new Point3d(0, 1, 0))));
		new J3DGeometry().mergeGeometry(tri, tetrahedron(5), J3DGeometry.UNION, false);

		// two lone points leave no quad after culling
		MeshGenerator mesh = new MeshGenerator();
		ArrayList<Point3d> cloud = new ArrayList<Point3d>();
		cloud.add(new Point3d(0, 0, 0));
		cloud.add(new Point3d(1, 1, 1));
		mesh.setPoints(cloud);
		assertEquals(null, mesh.createMesh());

		IrasUniverse universe = new IrasUniverse();
		IrasLight light = new IrasLight();
		universe.addLight(light);
		javax.media.j3d.AmbientLight ambient = new javax.media.j3d.AmbientLight();
		light.setLight(ambient);
		assertTrue(light.getLight() == ambient);
	}
}
