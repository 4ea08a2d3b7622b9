package org.freehep.j3d;

import javax.media.j3d.Appearance;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/**
 * Stands in for FreeHEP's SphereSegment (org.freehep.j3d), which no registry serves: a spherical
 * shell between radius rMin and rMax centred on the origin, cut to the azimuth range
 * phiMin..phiMax (about z) and the polar range thetaMin..thetaMax (from +z), in degrees. A full
 * turn has the given number of segments. The inner wall (rMin &gt; 0) and the cuts are closed.
 * With mirror set, the segment's image through the origin is added too.
 */
public class SphereSegment extends Solid
{
	private final double rMin, rMax, phiMin, phiMax, thetaMin, thetaMax;
	private final int segments;
	private final boolean mirror;

	public SphereSegment(double rMin, double rMax, double phiMin, double phiMax, double thetaMin, double thetaMax, int segments, Appearance appearance, boolean mirror)
	{
		super(appearance);
		this.rMin = rMin;
		this.rMax = rMax;
		this.phiMin = phiMin;
		this.phiMax = Math.min(phiMax, phiMin + 360);
		this.thetaMin = Math.max(0, thetaMin);
		this.thetaMax = Math.min(180, thetaMax);
		this.segments = segments;
		this.mirror = mirror;
		update();
	}

	private static Point3d sph(double r, double phi, double theta, int s)
	{
		return new Point3d(s * r * sin(theta) * cos(phi), s * r * sin(theta) * sin(phi), s * r * cos(theta));
	}

	@Override
	protected void build(int n)
	{
		for (int s = 1; s >= (mirror ? -1 : 1); s -= 2)
			build(n, s);
	}

	private void build(int n, int s)
	{
		int np = steps(segments, phiMax - phiMin, 360, n);
		int nt = steps(segments, thetaMax - thetaMin, 360, n);
		boolean inner = rMin > 0, phiCut = phiMax - phiMin < 360;
		for (int i = 0; i < np; i++)
		{
			double a = at(phiMin, phiMax, i, np), b = at(phiMin, phiMax, i + 1, np);
			for (int j = 0; j < nt; j++)
			{
				double c = at(thetaMin, thetaMax, j, nt), d = at(thetaMin, thetaMax, j + 1, nt);
				Vector3d out = new Vector3d(sph(1, (a + b) / 2, (c + d) / 2, s));
				quad(sph(rMax, a, c, s), sph(rMax, b, c, s), sph(rMax, b, d, s), sph(rMax, a, d, s), out);
				if (inner)
				{
					out.negate();
					quad(sph(rMin, a, c, s), sph(rMin, b, c, s), sph(rMin, b, d, s), sph(rMin, a, d, s), out);
				}
			}
			// the cones at the polar cuts, facing away from the segment
			if (thetaMin > 0)
				quad(sph(rMin, a, thetaMin, s), sph(rMin, b, thetaMin, s), sph(rMax, b, thetaMin, s), sph(rMax, a, thetaMin, s), thetaOut((a + b) / 2, thetaMin, -s));
			if (thetaMax < 180)
				quad(sph(rMin, a, thetaMax, s), sph(rMin, b, thetaMax, s), sph(rMax, b, thetaMax, s), sph(rMax, a, thetaMax, s), thetaOut((a + b) / 2, thetaMax, s));
		}
		if (phiCut)
		{
			for (int j = 0; j < nt; j++)
			{
				double c = at(thetaMin, thetaMax, j, nt), d = at(thetaMin, thetaMax, j + 1, nt);
				Vector3d lo = cut(phiMin, -1), hi = cut(phiMax, 1);
				lo.scale(s);
				hi.scale(s);
				quad(sph(rMin, phiMin, c, s), sph(rMax, phiMin, c, s), sph(rMax, phiMin, d, s), sph(rMin, phiMin, d, s), lo);
				quad(sph(rMin, phiMax, c, s), sph(rMax, phiMax, c, s), sph(rMax, phiMax, d, s), sph(rMin, phiMax, d, s), hi);
			}
		}
	}

	/** @return the polar unit vector at (phi, theta), times sign */
	private static Vector3d thetaOut(double phi, double theta, int sign)
	{
		return new Vector3d(sign * cos(theta) * cos(phi), sign * cos(theta) * sin(phi), -sign * sin(theta));
	}
}
