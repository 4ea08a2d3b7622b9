/*
 * Shape whose geometry is an arbitrary Java 3D GeometryArray wrapped in an IrasGenericGeometry,
 * filled either by copying another shape or through setGenericGeometry.
 */
package iras.shapes;

import iras.shapes.geometry.IrasGenericGeometry;
import iras.shapes.parameters.IrasShapeParameters;

import javax.media.j3d.GeometryArray;

public class IrasGenericShape extends IrasShape
{
	private static final long serialVersionUID = 1L;
	private IrasGenericGeometry geo = new IrasGenericGeometry();

	public IrasGenericShape()
	{
		setIrasGeometry(geo);
	}

	public IrasGenericShape(IrasShape shape)
	{
		this();
		copy(shape);
	}

	public IrasGenericShape(IrasShapeParameters param)
	{
		this();
		setParameters(param);
	}

	@Override
	public IrasGenericShape copy()
	{
		IrasGenericShape shape = new IrasGenericShape();
		shape.copy(this);
		return shape;
	}

	/**
	 * Replaces the wrapped geometry, then calls refresh so the shape picks up the change.
	 */
	public void setGenericGeometry(GeometryArray geo)
	{
		IrasGenericGeometry igeo = (IrasGenericGeometry) getIrasGeometry();
		igeo.setGeometry(geo);
		this.refresh();
	}

}
