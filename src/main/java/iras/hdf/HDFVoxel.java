package iras.hdf;

import iras.misc.Dimension3d;

import javax.vecmath.Point3d;
import javax.vecmath.Point3i;
import javax.vecmath.Vector3d;

/**
 * One grid cell read from an HDF file: its size, position, grid index, velocity, magnetic field,
 * density and derived temperature. The vector getters return the held objects, so callers fill
 * them in place.
 */
public class HDFVoxel
{
	/**
	 * Every field starts at zero, so a voxel whose fields are never set reads as a zero cell at
	 * the origin with grid index zero.
	 */
	private Dimension3d size = new Dimension3d();
	private Point3d pos = new Point3d();
	private Vector3d vel = new Vector3d();
	private Vector3d mag = new Vector3d();
	private Point3i idx = new Point3i();
	private float density = 0;
	private double temperature = 0;

	/**
	 * @param size cell size; copied, a null size leaves it zero
	 */
	public HDFVoxel(Dimension3d size)
	{
		if (size != null)
		{
			// The values are taken over, so later changes to the argument do not reach this voxel.
			this.size.setSize(size);
		}
	}

	public Point3d getPos()
	{
		return pos;
	}

	public Vector3d getVel()
	{
		return vel;
	}

	public Vector3d getMag()
	{
		return mag;
	}

	public Point3i getIdx()
	{
		return idx;
	}

	public float getDensity()
	{
		return density;
	}

	public void setDensity(float density)
	{
		this.density = density;
	}

	public void setTemperature(double temperature)
	{
		this.temperature = temperature;
	}
}
