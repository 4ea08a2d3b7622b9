/*
 * Mesh shape built from MeshParameters whose geometry can also be regenerated from a list of
 * points.
 */
package iras.shapes;

import iras.shapes.geometry.IrasMeshGeometry;
import iras.shapes.parameters.MeshParameters;

import java.util.ArrayList;

import javax.vecmath.Point3d;

public class IrasMesh extends IrasShape
{
	private static final long serialVersionUID = 1L;

	public IrasMesh()
	{
		this(new MeshParameters());
	}

	public IrasMesh(MeshParameters param)
	{
		setIrasGeometry(new IrasMeshGeometry(param));
	}

	/**
	 * Delegates to the IrasMeshGeometry installed by the constructor.
	 */
	public void generate(ArrayList<Point3d> points)
	{
		IrasMeshGeometry mGeo = (IrasMeshGeometry) getIrasGeometry();
		mGeo.generate(points);
	}

	@Override
	public MeshParameters getParameters()
	{
		return (MeshParameters) super.getParameters();
	}

	@Override
	public IrasMesh copy()
	{
		IrasMesh shape = new IrasMesh();
		shape.copy(this);
		return shape;
	}

}
