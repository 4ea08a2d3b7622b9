/*
 * Box shape whose geometry comes from BoxParameters and whose volume test falls back to a box
 * centred on the origin.
 */
package iras.shapes;

import iras.misc.Range;
import iras.shapes.geometry.IrasBoxGeometry;
import iras.shapes.parameters.BoxParameters;

import javax.vecmath.Point3d;

public class IrasBox extends IrasShape
{
	private static final long serialVersionUID = 1L;

	public IrasBox()
	{
		this(new BoxParameters());
	}

	public IrasBox(BoxParameters param)
	{
		setIrasGeometry(new IrasBoxGeometry(param));
	}

	@Override
	public BoxParameters getParameters()
	{
		return (BoxParameters) super.getParameters();
	}

	@Override
	public IrasBox copy()
	{
		IrasBox shape = new IrasBox();
		shape.copy(this);
		return shape;
	}

	/**
	 * With a non-empty mList, the IrasShape test is used. Otherwise the point is checked against
	 * half the width, height and depth around the origin: width 4 gives x from -2 to 2.
	 */
	@Override
	public boolean isPointInVolume(Point3d point) {
		if(mList.size() > 0)
			return super.isPointInVolume(point);
		double w = this.getParameters().width/2.0;
		double h = this.getParameters().height/2.0;
		double d = this.getParameters().depth/2.0;
		
		Range range = new Range(-w, w, -h, h, -d, d);
		return range.inRange(point);
	}
}
