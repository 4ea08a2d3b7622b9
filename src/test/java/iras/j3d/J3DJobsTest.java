/*
 * Four independent JUnit tests, each running one part of the Java 3D code and checking its output.
 * The first opens a J3DTest window on the Swing event thread and takes a screenshot of it. The
 * second casts a ray at the faces of a sphere of radius 50. The third captures what
 * Intersections.main prints. The fourth estimates the volume of a box that lies beyond a plane.
 */
package iras.j3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import iras.j3d.shapes.geometry.J3DPlane;
import iras.j3d.tests.J3DTest;
import iras.misc.Range;
import iras.shapes.Face;
import iras.shapes.IrasSphere;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;

import javax.swing.SwingUtilities;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import org.junit.Test;

/**
 * One test for each of the Java 3D programs.
 */
public class J3DJobsTest
{
	@Test
	public void j3SceneShowsTheRedArrowLit() throws Exception
	{
		// The one-element array lets the lambda hand the frame back, because a lambda can only
		// capture effectively final locals; invokeAndWait blocks until the frame exists.
		final J3DTest[] frame = new J3DTest[1];
		SwingUtilities.invokeAndWait(() -> {
			frame[0] = new J3DTest();
			frame[0].setVisible(true);
		});
		try
		{
			// This is a fixed wait for the scene to render; if the capture happens too early, it
			// finds no red pixels.
			Thread.sleep(4000);
			Rectangle r = frame[0].getContentPane().getBounds();
			// getBounds is relative to the parent, so the location is replaced with the screen
			// position before Robot captures it.
			r.setLocation(frame[0].getContentPane().getLocationOnScreen());
			BufferedImage img = new Robot().createScreenCapture(r);
			int red = 0;
			for (int x = 0; x < img.getWidth(); x++)
				for (int y = 0; y < img.getHeight(); y++)
				{
					Color c = new Color(img.getRGB(x, y));
					// A pixel counts as red only when it is strongly red, for example (200, 30,
					// 30); (200, 100, 100) does not count.
					if (c.getRed() > 150 && c.getGreen() < 60 && c.getBlue() < 60) red++;
				}
			assertTrue("red arrow pixels: " + red, red > 5);
		}
		finally
		{
			SwingUtilities.invokeAndWait(() -> frame[0].dispose());
		}
	}

	@Test
	public void j4RaysHitTheSphereOfRadius50()
	{
		IrasSphere sphere = new IrasSphere();
		sphere.getParameters().rMax = 50;
		sphere.getParameters().update();
		ArrayList<Point3d> hits = new ArrayList<Point3d>();
		for (Face face : sphere.getFaces())
		{
			// Each face is tried on its own, and null means that face is missed. The ray starts at
			// z = 200, outside the sphere, so exactly two faces are expected to be hit.
			Point3d p = face.getIntersection(new Point3d(0, 3.125, 200), new Vector3d(0, 0, -1));
			if (p != null) hits.add(p);
		}
		assertEquals(2, hits.size());
		for (Point3d p : hits)
		{
			assertEquals(3.125, p.y, 1e-9);
			assertEquals(50, Math.sqrt(p.x * p.x + p.y * p.y + p.z * p.z), 0.5);
		}
		// The hits lie on opposite sides of the centre, at z = ±sqrt(2500 - 3.125²) ≈ ±49.9.
		assertEquals(0, hits.get(0).z + hits.get(1).z, 1e-6);
	}

	@Test
	public void j5PrintsWhereItsRayMeetsThePlaneAndTheBox()
	{
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf));
		try
		{
			Intersections.main(new String[0]);
		}
		finally
		{
			// System.out is restored in finally, so later output is not swallowed if main throws.
			System.setOut(out);
		}
		String s = buf.toString();
		// the ray runs along x inside the plane z = 0: no single crossing point
		assertTrue(s, s.contains("plane: none"));
		assertTrue(s, s.contains("box: [(-100.0, 0.0, 0.0), (100.0, 0.0, 0.0)]"));
		assertTrue(s, s.contains("box exit: (100.0, 0.0, 0.0)"));
	}

	@Test
	public void j6VolumeBeyondThePlaneIsAbout10000()
	{
		Range range = new Range();
		range.set(-50, 50, -50, 50, -50, 50);
		J3DPlane plane = new J3DPlane(new Vector3d(1, 0, 0), new Point3d(49, 0, 0));
		// The slice beyond x = 49 is 1 × 100 × 100 = 10000, estimated from 500000 samples with a
		// tolerance of 700.
		assertEquals(10000, Volumes.volume(range, plane, 500000), 700);
	}
}
