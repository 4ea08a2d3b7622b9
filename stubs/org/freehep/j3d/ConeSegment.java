package org.freehep.j3d;

import javax.media.j3d.Appearance;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/**
 * Stands in for FreeHEP's ConeSegment (org.freehep.j3d), which no registry serves: a hollow cone
 * along z from -length/2 to length/2, with inner and outer radius rMin1, rMax1 at the lower end
 * and rMin2, rMax2 at the upper end, cut to the azimuth range phiMin..phiMax (degrees). A full
 * turn has the given number of segments; the ends, the inner wall (where there is one) and the
 * azimuth cuts (where the range is short of a turn) are closed.
 */
public class ConeSegment extends Solid
{
	private final double rMin1, rMin2, rMax1, rMax2, length, phiMin, phiMax;
	private final int segments;

	public ConeSegment(double rMin1, double rMin2, double rMax1, double rMax2, double length, double phiMin, double phiMax, int segments, Appearance appearance)
	{
		super(appearance);
		this.rMin1 = rMin1;
		this.rMin2 = rMin2;
		this.rMax1 = rMax1;
		this.rMax2 = rMax2;
		this.length = length;
		this.phiMin = phiMin;
		this.phiMax = Math.min(phiMax, phiMin + 360);
		this.segments = segments;
		update();
	}

	@Override
	protected void build(int n)
	{
		int np = steps(segments, phiMax - phiMin, 360, n);
		double z1 = -length / 2, z2 = length / 2;
		boolean inner = rMin1 > 0 || rMin2 > 0;
		for (int i = 0; i < np; i++)
		{
			double a = at(phiMin, phiMax, i, np), b = at(phiMin, phiMax, i + 1, np), m = (a + b) / 2;
			Vector3d radial = new Vector3d(cos(m), sin(m), 0);
			quad(cyl(rMax1, a, z1), cyl(rMax1, b, z1), cyl(rMax2, b, z2), cyl(rMax2, a, z2), radial);
			if (inner)
			{
				radial.negate();
				quad(cyl(rMin1, a, z1), cyl(rMin1, b, z1), cyl(rMin2, b, z2), cyl(rMin2, a, z2), radial);
			}
			quad(cyl(rMin1, a, z1), cyl(rMin1, b, z1), cyl(rMax1, b, z1), cyl(rMax1, a, z1), new Vector3d(0, 0, -1));
			quad(cyl(rMin2, a, z2), cyl(rMin2, b, z2), cyl(rMax2, b, z2), cyl(rMax2, a, z2), new Vector3d(0, 0, 1));
		}
		if (phiMax - phiMin < 360)
		{
			quad(cyl(rMin1, phiMin, z1), cyl(rMax1, phiMin, z1), cyl(rMax2, phiMin, z2), cyl(rMin2, phiMin, z2), cut(phiMin, -1));
			quad(cyl(rMin1, phiMax, z1), cyl(rMax1, phiMax, z1), cyl(rMax2, phiMax, z2), cyl(rMin2, phiMax, z2), cut(phiMax, 1));
		}
	}
}
