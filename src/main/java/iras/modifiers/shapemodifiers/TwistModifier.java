package iras.modifiers.shapemodifiers;

import iras.j3d.shapes.geometry.J3DGeometry;
import iras.modifiers.Modifier;

import java.io.Serializable;

import javax.vecmath.Point3d;

/**
 * Twists vertices about the y axis by an angle growing with height: angle = rate*y, with the
 * rate in degrees per unit of height (counterclockwise seen from +y).
 */
public class TwistModifier extends ShapeModifier implements Serializable {
	private static final long serialVersionUID = 1L;

	private double rate = 1;

	public TwistModifier() {
		setTypeName("Twist");
	}

	protected void modify(J3DGeometry geo) {
		Point3d p = new Point3d();
		for(int i = 0;i<geo.getNumVertices();i++) {
			geo.getCoordinate(i, p);
			if(!inRange(p))
				continue;
			// Example: rate 90 at y = 1 gives 90 degrees and moves (1, 1, 0) to (0, 1, -1). The
			// distance from the y axis is kept.
			double a = Math.toRadians(rate*p.y);
			double c = Math.cos(a);
			double s = Math.sin(a);
			geo.setCoordinate(i, c*p.x+s*p.z, p.y, -s*p.x+c*p.z);
		}
	}

	public double getRate() {
		return rate;
	}

	public void setRate(double r) {
		// Setting the rate fires no changed event.
		rate = r;
	}

	public void copy(Modifier m) {
		super.copy(m);
		if(!(m instanceof TwistModifier))
			return;
		setRate(((TwistModifier)m).getRate());
	}
}
