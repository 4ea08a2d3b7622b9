/*
 * Arrow shape whose IrasShape geometry is built from ArrowParameters, with default parameters when
 * none are given.
 */
package iras.shapes;

import iras.shapes.geometry.IrasArrowGeometry;
import iras.shapes.parameters.ArrowParameters;

public class IrasArrow extends IrasShape
{
	private static final long serialVersionUID = 1L;

	public IrasArrow()
	{
		this(new ArrowParameters());
	}

	public IrasArrow(ArrowParameters param)
	{
		setIrasGeometry(new IrasArrowGeometry(param));
	}

	@Override
	public ArrowParameters getParameters()
	{
		return (ArrowParameters) super.getParameters();
	}

	/**
	 * Copies by building a default arrow and then copying this shape's state into it.
	 */
	@Override
	public IrasArrow copy()
	{
		IrasArrow shape = new IrasArrow();
		shape.copy(this);
		return shape;
	}

}
