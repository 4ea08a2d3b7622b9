/*
 * Plane shape that builds an IrasPlaneGeometry from PlaneParameters and returns those parameters
 * typed.
 */
package iras.shapes;

import iras.shapes.geometry.IrasPlaneGeometry;
import iras.shapes.parameters.PlaneParameters;

public class IrasPlane extends IrasShape
{
	private static final long serialVersionUID = 1L;

	public IrasPlane()
	{
		this(new PlaneParameters());
	}

	public IrasPlane(PlaneParameters param)
	{
		setIrasGeometry(new IrasPlaneGeometry(param));
	}

	@Override
	public PlaneParameters getParameters()
	{
		return (PlaneParameters) super.getParameters();
	}

	/**
	 * Copies this shape's state into a new default plane.
	 */
	@Override
	public IrasPlane copy()
	{
		IrasPlane shape = new IrasPlane();
		shape.copy(this);
		return shape;

	}

}
