package iras.j3d;

import iras.j3d.shapes.geometry.J3DFace;
import iras.j3d.shapes.geometry.J3DPlane;
import iras.misc.IrasRandom;
import iras.misc.Range;
import iras.shapes.Face;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/**
 * Useful methods for computing volumes.
 */
public class Volumes
{
	/**
	 * Seeded from the clock, so Monte Carlo results differ from run to run.
	 */
	private static IrasRandom random = new IrasRandom(System.nanoTime());

	/**
	 * Computes the partial volume that is on the positive side of the plane
	 * by using a Monte Carlo method.
	 * @param range The boundary for which the volume could fall in.
	 * @param plane The plane whose normal is facing the larger side of the
	 * volume.
	 * @param limit The number of samples to use when Monte Carlo
	 *  integrating.
	 * @return Returns the volume on the positive side of the plane.
	 */
	public static double volume(Range range, J3DPlane plane, int limit)
	{
		double volume = 0;
		double r1 = 0; // points in
		double r2 = 0; // points out
		// The loop runs limit + 1 times, so even limit 0 takes one sample and the ratio below
		// never divides by zero.
		for (int count = 0; count <= limit; count++)
		{
			Point3d p = random.inCube(range);
			if (plane.classify(p) >= 0) r1++;
			else r2++;
		}
		// Example: 250 of 1000 samples on the positive side of a 1000 m^3 box gives 250.
		volume = (r1/(r2 + r1))*range.getVolume();
		return volume;
	}

	/**
	 * Calculates the surface area of the part of a face that lies within
	 * the range.
	 * @param range The box used for clipping.
	 * @param face The face to be clipped.
	 * @return Returns the area of the clipped face.
	 */
	public static double area(Range range, J3DFace face)
	{
		// A face with no part inside the range comes back null and counts as zero area.
		J3DFace nFace = face.intersection(range);
		if (nFace == null) return 0;
		return nFace.surfaceArea();
	}

	/**
	 * Estimates the surface area of the part of a face that lies within the
	 * range by using a Monte Carlo method.
	 * @param range The box used for clipping.
	 * @param face The face to be clipped.
	 * @param limit The number of samples used for averaging.
	 * @return Returns the estimated area of the clipped face.
	 */
	public static double area(Range range, Face face, int limit)
	{
		double area = 0;
		double r1 = 0; // points in
		double r2 = 0; // points out
		Point3d p = new Point3d();
		// Also limit + 1 samples; a negative limit leaves both counts at zero and the ratio
		// becomes NaN.
		for (int count = 0; count <= limit; count++)
		{
			face.getRandomSurfacePoint(p);
			if (range.inRange(p))
			{
				r1++;
			}
			else
			{
				r2++;
			}
		}
		// Scales the fraction of sampled surface points inside the range by the full face area.
		area = (r1/(r2 + r1))*face.surfaceArea();

		return area;
	}

	/**
	 * Calculates the portion of the volume associated with the plane using a
	 *  Monte Carlo method.
	 * @param args Needed to start the program.
	 */
	public static void main(String args[])
	{
		Range range = new Range();
		range.set(-50,50,-50,50,-50,50);
		// With the plane at x = 49 in a 100-wide cube, only 1 of 100 units of width lies on the
		// positive side, so the expected output is about 10000.
		J3DPlane plane = new J3DPlane(new Vector3d(1,0,0),
				new Point3d(49,0,0));
		for (int i = 0; i < 50; i++)
		{
			double volume = Volumes.volume(range,plane,500000);
			System.out.println(""+volume);
		}
	}
}
