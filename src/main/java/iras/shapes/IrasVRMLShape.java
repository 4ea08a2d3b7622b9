/*
 * A shape whose mesh IrasVRMLGeometry loads from a file name; the no-argument constructor passes a
 * null name. The filename accessors cast the current geometry, so it must still be an
 * IrasVRMLGeometry.
 */
package iras.shapes;

import iras.shapes.geometry.IrasVRMLGeometry;
import iras.shapes.parameters.IrasShapeParameters;

public class IrasVRMLShape extends IrasShape {
	private static final long serialVersionUID = 1L;

	public IrasVRMLShape() {
		this(new IrasShapeParameters(), null);
	}
	
	public IrasVRMLShape(String filename) {
		this(new IrasShapeParameters(), filename);
	}
	
	public IrasVRMLShape(IrasShapeParameters param, String filename) {
		setIrasGeometry(new IrasVRMLGeometry(param,filename));
	}
	
	public IrasShapeParameters getParameters() {
		return super.getParameters();
	}
	
	public IrasVRMLShape copy() {
		// The new shape loads the same file with these parameters, then copy(this) brings over
		// selection, geometry data and modifiers.
		IrasVRMLShape shape = new IrasVRMLShape(getParameters(), getFilename());
		
		shape.copy(this);
		
		return shape;
	}
	
	public String getFilename() {
		if (getIrasGeometry() == null) return null;
		IrasVRMLGeometry geo = (IrasVRMLGeometry)getIrasGeometry();
		return geo.getFilename();
	}
	
	public void setFilename(String filename) {
		if (getIrasGeometry() == null) return;
		IrasVRMLGeometry geo = (IrasVRMLGeometry)getIrasGeometry();
		geo.setFilename(filename);
	}
}
