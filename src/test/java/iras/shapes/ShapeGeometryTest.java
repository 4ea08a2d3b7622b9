package iras.shapes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import iras.misc.Range;
import iras.shapes.geometry.IrasGeometry;

import java.util.ArrayList;
import java.util.HashSet;

import javax.media.j3d.GeometryArray;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;
import javax.vecmath.Vector3f;

import org.junit.Test;

/**
 * The geometry rules the 3D shapes rest on: shapes honour their sizes and cuts, and faces, edges and
 * vertices agree with the geometry.
 */
public class ShapeGeometryTest
{
	private static final double EPS = 1e-4;

	private static Point3d[] points(IrasShape shape)
	{
		return IrasGeometry.getCoordinates(shape.getGeometry());
	}

	private static int distinctVertices(IrasShape shape)
	{
		HashSet<Point3d> set = new HashSet<Point3d>();
		for (Face f : shape.getFaces())
			for (Vertex v : f.getVerticies())
				set.add(new Point3d(v.x + 0.0, v.y + 0.0, v.z + 0.0));
		return set.size();
	}

	@Test
	public void boxHasTheGivenExtentsAndAClosedSurface()
	{
		IrasBox box = new IrasBox();
		box.getParameters().width = 2;
		box.getParameters().height = 4;
		box.getParameters().depth = 6;
		box.getParameters().update();
		Range r = IrasGeometry.getRange(box.getGeometry());
		assertEquals(-1, r.getMin().x, EPS);
		assertEquals(2, r.getMax().y, EPS);
		assertEquals(6, r.getMax().z - r.getMin().z, EPS);
		assertEquals(6, box.getFaces().size());
		assertEquals(12, box.getEdges().size());
		assertEquals(8, distinctVertices(box));
		assertTrue(box.isPointInVolume(new Point3d(0.9, 1.9, 2.9)));
		// the shape node shows the polygons and a point at every vertex
		assertTrue(box.node.getVertexShape().getGeometry() instanceof javax.media.j3d.PointArray);
		assertEquals(box.getGeometry().getVertexCount(), ((GeometryArray) box.node.getVertexShape().getGeometry()).getVertexCount());
	}

	@Test
	public void sphereVerticesLieAtItsRadiusAndItsMeshIsClosed()
	{
		IrasSphere sphere = new IrasSphere();
		sphere.getParameters().rMax = 3;
		sphere.getParameters().update();
		for (Point3d p : points(sphere))
			assertEquals(3, p.distance(new Point3d()), EPS);
		// Euler: V - E + F = 2 for a closed surface of sphere topology
		int v = distinctVertices(sphere), e = sphere.getEdges().size(), f = sphere.getFaces().size();
		assertEquals(2, v - e + f);
	}

	@Test
	public void cutSphereAndConeStayInTheirAngles()
	{
		IrasSphere sphere = new IrasSphere();
		sphere.getParameters().rMax = 2;
		sphere.getParameters().rMin = 1;
		sphere.getParameters().minPhi = 0;
		sphere.getParameters().maxPhi = 90;
		sphere.getParameters().maxTheta = 90;
		sphere.getParameters().update();
		boolean inner = false;
		for (Point3d p : points(sphere))
		{
			assertTrue(p.x > -EPS && p.y > -EPS && p.z > -EPS);
			double r = p.distance(new Point3d());
			assertTrue(r > 1 - EPS && r < 2 + EPS);
			inner |= Math.abs(r - 1) < EPS;
		}
		assertTrue(inner);
		// closed shell cut open on three sides, each cut closed by a face: still a closed surface
		assertEquals(2, distinctVertices(sphere) - sphere.getEdges().size() + sphere.getFaces().size());

		IrasCone cone = new IrasCone();
		cone.getParameters().phiMin = 0;
		cone.getParameters().phiMax = 180;
		cone.getParameters().update();
		double maxR1 = 0, maxR2 = 0;
		for (Point3d p : points(cone))
		{
			assertTrue(p.y > -EPS);
			assertTrue(p.z > -EPS && p.z < 2 + EPS);
			double r = Math.hypot(p.x, p.y);
			if (p.z < EPS) maxR1 = Math.max(maxR1, r);
			else if (p.z > 2 - EPS) maxR2 = Math.max(maxR2, r);
		}
		assertEquals(1, maxR1, EPS);
		assertEquals(2, maxR2, EPS);
	}

	@Test
	public void geometryReferenceTakesTheTypeOfEachArray()
	{
		GeometryReference ref = new GeometryReference();
		ref.set(new javax.media.j3d.QuadArray(12, GeometryArray.COORDINATES | GeometryArray.NORMALS));
		assertTrue(ref.getGeometry() instanceof javax.media.j3d.QuadArray);
		// A triangle array of the same vertex count must give triangles, not quads.
		ref.set(new javax.media.j3d.TriangleArray(12, GeometryArray.COORDINATES | GeometryArray.NORMALS));
		assertEquals(GeometryReference.TRIANGLE, ref.getType());
		assertTrue(ref.getGeometry() instanceof javax.media.j3d.TriangleArray);
	}

	@Test
	public void facesEdgesAndVerticesAgreeWithTheGeometry()
	{
		IrasTorus torus = new IrasTorus();
		torus.getParameters().update();
		Point3d[] pts = points(torus);
		ArrayList<Face> faces = torus.getFaces();
		// every face corner is a geometry vertex, each face is planar and its edges join its corners
		HashSet<Point3d> all = new HashSet<Point3d>();
		for (Point3d p : pts) all.add(new Point3d(p.x + 0.0, p.y + 0.0, p.z + 0.0));
		for (Face f : faces)
		{
			for (Vertex v : f.getVerticies()) assertTrue(all.contains(new Point3d(v.x + 0.0, v.y + 0.0, v.z + 0.0)));
			assertEquals(f.getVertexNumber(), f.getEdges().size());
			assertNotNull(f.getNormal());
		}
		// a torus is closed with genus one: V - E + F = 0
		assertEquals(0, distinctVertices(torus) - torus.getEdges().size() + faces.size());
	}

	@Test
	public void planeSphereShellAndVolumePointsHaveTheRightShape()
	{
		IrasPlane plane = new IrasPlane();
		plane.getParameters().segments = 2;
		plane.getParameters().update();
		// four cells of four corners, every normal along +z
		assertEquals(16, plane.getGeometry().getVertexCount());
		for (Vector3f n : IrasGeometry.getNormals(plane.getGeometry()))
			assertEquals(new Vector3f(0, 0, 1), n);

		IrasSphere sphere = new IrasSphere();
		sphere.getParameters().rMin = 1;
		sphere.getParameters().rMax = 2;
		sphere.getParameters().update();
		// uniform in volume: r < 1.5 holds (1.5^3 - 1) / (2^3 - 1) = 0.34 of the points
		int inner = 0;
		for (Point3d p : sphere.getVolumeDistribution(4000))
			if (p.distance(new Point3d()) < 1.5) inner++;
		assertEquals(0.34, inner / 4000.0, 0.05);

		sphere.getParameters().rMin = 0;
		sphere.getParameters().rMax = 3;
		sphere.getParameters().update();
		int found = 0;
		for (int seed = 1; seed <= 10; seed++)
		{
			Point3d p = sphere.getRandomVolumePoint(seed);
			if (p != null && sphere.isPointInVolume(p)) found++;
		}
		assertTrue(found >= 7);
	}

	@Test
	public void vrmlShapeReadsItsIndexedFaceSet() throws Exception
	{
		// a unit square pyramid: four triangles on a square base
		java.io.File f = java.io.File.createTempFile("pyramid", ".wrl");
		f.deleteOnExit();
		java.nio.file.Files.write(f.toPath(), ("#VRML V2.0 utf8\nShape { geometry IndexedFaceSet {\n"
				+ " coord Coordinate { point [ 0 0 0, 1 0 0, 1 1 0, 0 1 0, 0.5 0.5 1 ] }\n"
				+ " coordIndex [ 0 3 2 1 -1, 0 1 4 -1, 1 2 4 -1, 2 3 4 -1, 3 0 4 -1 ] } }\n").getBytes("UTF-8"));
		IrasVRMLShape shape = new IrasVRMLShape(f.getPath());
		// the square fans into two triangles: six triangles in all
		assertEquals(18, shape.getGeometry().getVertexCount());
		Range r = IrasGeometry.getRange(shape.getGeometry());
		assertEquals(new Point3d(0, 0, 0), r.getMin());
		assertEquals(new Point3d(1, 1, 1), r.getMax());
		assertEquals(1.0 / 3, volume(shape.getGeometry()), EPS);
	}

	/** volume of a closed triangle or quad mesh by the divergence theorem */
	private static double volume(GeometryArray geo)
	{
		double vol = 0;
		for (Face f : IrasGeometry.getFaces(geo))
		{
			Point3d a = f.getVertex(0);
			for (int i = 1; i + 1 < f.getVertexNumber(); i++)
			{
				Vector3d c = new Vector3d();
				c.cross(new Vector3d(f.getVertex(i)), new Vector3d(f.getVertex(i + 1)));
				vol += new Vector3d(a).dot(c) / 6;
			}
		}
		return vol;
	}

	@Test
	public void booleanOperationsCombineTwoShapes()
	{
		IrasBox a = new IrasBox();
		a.getParameters().width = a.getParameters().height = a.getParameters().depth = 2;
		a.getParameters().update();
		GeometryArray ga = a.getGeometry();
		javax.media.j3d.Transform3D t = new javax.media.j3d.Transform3D();
		t.setTranslation(new Vector3d(1, 0, 0));
		GeometryArray gb = IrasGeometry.transform(t, IrasGeometry.copy(ga));
		assertEquals(8, volume(ga), EPS);
		assertEquals(12, volume(IrasGeometry.mergeGeometry(ga, gb, IrasGeometry.UNION, false)), EPS);
		assertEquals(4, volume(IrasGeometry.mergeGeometry(ga, gb, IrasGeometry.INTERSECTION, false)), EPS);
		GeometryArray diff = IrasGeometry.mergeGeometry(ga, gb, IrasGeometry.DIFFERENCE, false);
		assertEquals(4, volume(diff), EPS);
		Range r = IrasGeometry.getRange(diff);
		assertEquals(-1, r.getMin().x, EPS);
		assertEquals(0, r.getMax().x, EPS);
	}
}
