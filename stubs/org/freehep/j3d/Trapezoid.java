package org.freehep.j3d;

import javax.media.j3d.Appearance;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/**
 * Stands in for FreeHEP's Trapezoid (org.freehep.j3d), which no registry serves, in the only
 * form this project builds: a box of full width (x), height (y) and depth (z) centred on the
 * origin, one quad a side.
 */
public class Trapezoid extends Solid
{
	private final double x, y, z;

	public Trapezoid(double width, double height, double depth, Appearance appearance)
	{
		super(appearance);
		x = width / 2;
		y = height / 2;
		z = depth / 2;
		update();
	}

	@Override
	protected void build(int n)
	{
		for (int axis = 0; axis < 3; axis++)
		{
			for (int s = -1; s <= 1; s += 2)
			{
				Point3d[] q = new Point3d[4];
				double[][] uv = { { -1, -1 }, { 1, -1 }, { 1, 1 }, { -1, 1 } };
				for (int i = 0; i < 4; i++)
				{
					double[] c = new double[3];
					c[axis] = s;
					c[(axis + 1) % 3] = uv[i][0];
					c[(axis + 2) % 3] = uv[i][1];
					q[i] = new Point3d(c[0] * x, c[1] * y, c[2] * z);
				}
				double[] o = new double[3];
				o[axis] = s;
				quad(q[0], q[1], q[2], q[3], new Vector3d(o));
			}
		}
	}
}
