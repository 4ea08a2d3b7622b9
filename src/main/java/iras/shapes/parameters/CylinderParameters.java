/*
 * Holds cylinder inner and outer radius, length, an angle range and vertical and radial segment
 * counts over the shared shape settings. The constructor applies setDefault, and the inherited
 * update calls verify before passing on.
 */
package iras.shapes.parameters;

import iras.parameters.Parameters;

public class CylinderParameters extends IrasShapeParameters{
	/**
	 * Serial Version UID
	 */
	private static final long serialVersionUID = 1L;
	
	public double innerRadius = 0;
	public double outerRadius = 20;
	public double length = 100;
	public int vertSegments = 2;
	private int radSegments = 2;
	public double phiMin = -180;
	public double phiMax = 180;

	public CylinderParameters() {
		setDefault();
	}

	public void setDefault() {
		super.setDefault();
		innerRadius = 0;
		outerRadius = 20;
		length = 100;
		length = 2;
		phiMin = -180;
		phiMax = 180;
		vertSegments = 2;
		radSegments = 2;
	}

	/**
	 * Same rules as the cone: angles clamped to [-180, 180], a negative length set to 0, and
	 * segment counts below 1 set to 1. Radii are not checked.
	 */
	public void verify() {
		if (phiMax > 180) phiMax = 180;
		if (phiMax < -180) phiMax = -180;
		if (phiMin > 180) phiMin = 180;
		if (phiMin < -180) phiMin = -180;
		if (length < 0) length = 0;
		if (vertSegments <= 0) vertSegments = 1;
		if (radSegments <= 0) radSegments = 1;
	}

	/**
	 * Shared settings come first; the cylinder fields are copied only from another
	 * CylinderParameters, whose private radSegments is visible here.
	 */
	public void copy(Parameters p) {
		super.copy(p);
		if ( !(p instanceof CylinderParameters) ) return; // error
		CylinderParameters c = (CylinderParameters)p;
		innerRadius = c.innerRadius;
		outerRadius = c.outerRadius;
		length = c.length;
		phiMin = c.phiMin;
		phiMax = c.phiMax;
		vertSegments = c.vertSegments;
		radSegments = c.radSegments;
	}

	public int getRadSegments() {
		return radSegments;
	}

	public void setRadSegments(int radSegments) {
		this.radSegments = radSegments;
	}
	
}
