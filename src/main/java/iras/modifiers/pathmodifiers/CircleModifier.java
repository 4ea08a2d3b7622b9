/*
 * Makes a circle path from an ellipse by keeping both semi-axes equal, so the radius is read back
 * from a.
 */
package iras.modifiers.pathmodifiers;

public abstract class CircleModifier extends EllipseModifier {
	private static final long serialVersionUID = 1L;

	public CircleModifier() {
		setTypeName("Circle Path");
	}

	public void setRadius(double r) {
		setA(r);
		setB(r);
	}

	public double getRadius() {
		return getA();
	}
}
