package org.freehep.j3d;

import javax.media.j3d.Appearance;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/**
 * Stands in for FreeHEP's TorusSegment (org.freehep.j3d), which no registry serves: a torus about
 * the z axis whose tube, centred at distance rTorus from the axis, runs between radius rMin and
 * rMax, swept over the azimuth range phiMin..phiMax (degrees). A full turn, of the sweep or of
 * the tube, has the given number of segments; the inner wall (rMin &gt; 0) and the ends of a
 * partial sweep are closed.
 */
public class TorusSegment extends Solid
{
	private final double rMin, rMax, rTorus, phiMin, phiMax;
	private final int segments;

	public TorusSegment(double rMin, double rMax, double rTorus, double phiMin, double phiMax, int segments, Appearance appearance)
	{
		super(appearance);
		this.rMin = rMin;
		this.rMax = rMax;
		this.rTorus = rTorus;
		this.phiMin = phiMin;
		this.phiMax = Math.min(phiMax, phiMin + 360);
		this.segments = segments;
		update();
	}

	/** @return the point at tube radius r, tube angle psi and azimuth phi (degrees) */
	private Point3d tor(double r, double psi, double phi)
	{
		return cyl(rTorus + r * cos(psi), phi, r * sin(psi));
	}

	@Override
	protected void build(int n)
	{
		int np = steps(segments, phiMax - phiMin, 360, n);
		int nt = steps(segments, 360, 360, n);
		for (int i = 0; i < np; i++)
		{
			double a = at(phiMin, phiMax, i, np), b = at(phiMin, phiMax, i + 1, np);
			for (int j = 0; j < nt; j++)
			{
				double c = at(0, 360, j, nt), d = at(0, 360, j + 1, nt);
				Vector3d out = new Vector3d(tor(1, (c + d) / 2, (a + b) / 2));
				out.sub(cyl(rTorus, (a + b) / 2, 0));
				quad(tor(rMax, c, a), tor(rMax, c, b), tor(rMax, d, b), tor(rMax, d, a), out);
				if (rMin > 0)
				{
					out.negate();
					quad(tor(rMin, c, a), tor(rMin, c, b), tor(rMin, d, b), tor(rMin, d, a), out);
				}
			}
		}
		if (phiMax - phiMin < 360)
		{
			for (int j = 0; j < nt; j++)
			{
				double c = at(0, 360, j, nt), d = at(0, 360, j + 1, nt);
				quad(tor(rMin, c, phiMin), tor(rMax, c, phiMin), tor(rMax, d, phiMin), tor(rMin, d, phiMin), cut(phiMin, -1));
				quad(tor(rMin, c, phiMax), tor(rMax, c, phiMax), tor(rMax, d, phiMax), tor(rMin, d, phiMax), cut(phiMax, 1));
			}
		}
	}
}
