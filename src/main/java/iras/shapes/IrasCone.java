/*
 * Cone shape that builds an IrasConeGeometry from ConeParameters and returns those parameters
 * typed.
 */
package iras.shapes;

import iras.shapes.geometry.IrasConeGeometry;
import iras.shapes.parameters.ConeParameters;

public class IrasCone extends IrasShape
{
	private static final long serialVersionUID = 1L;

	public IrasCone()
	{
		this(new ConeParameters());
	}

	public IrasCone(ConeParameters param)
	{
		setIrasGeometry(new IrasConeGeometry(param));
	}

	@Override
	public ConeParameters getParameters()
	{
		return(ConeParameters) super.getParameters();
	}

	/**
	 * Copies state into a new default cone.
	 */
	@Override
	public IrasCone copy()
	{
		IrasCone shape = new IrasCone();
		shape.copy(this);
		return shape;
	}

}
