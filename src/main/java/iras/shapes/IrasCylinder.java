/*
 * Cylinder shape that builds an IrasCylinderGeometry from CylinderParameters and returns those
 * parameters typed.
 */
package iras.shapes;

import iras.shapes.geometry.IrasCylinderGeometry;
import iras.shapes.parameters.CylinderParameters;

public class IrasCylinder extends IrasShape
{
	private static final long serialVersionUID = 1L;

	public IrasCylinder()
	{
		this(new CylinderParameters());
	}

	public IrasCylinder(CylinderParameters param)
	{
		setIrasGeometry(new IrasCylinderGeometry(param));
	}

	@Override
	public CylinderParameters getParameters()
	{
		return (CylinderParameters) super.getParameters();
	}

	/**
	 * Copies this shape's state into a new default cylinder.
	 */
	@Override
	public IrasCylinder copy()
	{
		IrasCylinder shape = new IrasCylinder();
		shape.copy(this);
		return shape;
	}

}
