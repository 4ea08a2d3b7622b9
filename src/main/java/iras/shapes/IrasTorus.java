/*
 * A torus whose mesh comes from IrasTorusGeometry built from TorusParameters, with refresh
 * triggered by setIrasGeometry in the constructor. Its volume test always uses the inherited
 * ray-parity count.
 */
package iras.shapes;

import iras.shapes.geometry.IrasTorusGeometry;
import iras.shapes.parameters.TorusParameters;

import javax.vecmath.Point3d;

/**
 * IrasTorus extends from IrasShape
 */
public class IrasTorus extends IrasShape {
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor 
	 */
	public IrasTorus() {
		this(new TorusParameters());
	}
	
	public IrasTorus(TorusParameters param) {
		setIrasGeometry(new IrasTorusGeometry(param));
	}
	
	public TorusParameters getParameters() {
		return (TorusParameters)super.getParameters();
	}
	
	public IrasTorus copy() {
		IrasTorus shape = new IrasTorus();
		
		shape.copy(this);
		
		return shape;
	}
	
	/**
	 * Whatever the modifier list holds, this uses IrasShape's odd-intersection-count test.
	 */
	public boolean isPointInVolume(Point3d point) {
		return super.isPointInVolume(point);
	}
}
