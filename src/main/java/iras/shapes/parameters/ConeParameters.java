/*
 * Holds cone inner and outer radii at each end, length, an angle range from phiMin to phiMax, and
 * vertical and radial segment counts, layered over the shared shape settings. The constructor
 * applies setDefault. The inherited update runs verify to clamp these values before passing on.
 */
package iras.shapes.parameters;

import iras.parameters.Parameters;

public class ConeParameters extends IrasShapeParameters {
	
	/**
	 * Serial Version UID
	 */
	private static final long serialVersionUID = 1L;
	
	public double minInnerRadius = 0;
	public double maxInnerRadius = 0;
	public double minOutterRadius = 1;
	public double maxOutterRadius = 2;
	public double length = 2;
	public double phiMin = -180;
	public double phiMax = 180;
	public int vertSegments = 2;
	private int radSegments = 2;

	public ConeParameters () {
		setDefault();
	}

	public void setDefault() {
		super.setDefault();
		minInnerRadius = 0;
		maxInnerRadius = 0;
		minOutterRadius = 1;
		maxOutterRadius = 2;
		length = 2;
		phiMin = -180;
		phiMax = 180;
		vertSegments = 2;
		setRadSegments(2);
	}

	/**
	 * Each angle is clamped on its own to [-180, 180], so a phiMax of 270 becomes 180. Segment
	 * counts of zero or less become 1, while radii are left as given.
	 */
	public void verify() {
		if (phiMax > 180) phiMax = 180;
		if (phiMax < -180) phiMax = -180;
		if (phiMin > 180) phiMin = 180;
		if (phiMin < -180) phiMin = -180;
		if (length < 0) length = 0;
		if (vertSegments <= 0) vertSegments = 1;
		if (getRadSegments() <= 0) setRadSegments(1);
	}

	public void copy(Parameters p) {
		super.copy(p);
		if ( !(p instanceof ConeParameters) ) return; // error
		ConeParameters c = (ConeParameters)p;
		minInnerRadius = c.minInnerRadius;
		maxInnerRadius = c.maxInnerRadius;
		minOutterRadius = c.minOutterRadius;
		maxOutterRadius = c.maxOutterRadius;
		length = c.length;
		phiMin = c.phiMin;
		phiMax = c.phiMax;
		vertSegments = c.vertSegments;
		// radSegments is private, so it goes through the accessors on both sides.
		setRadSegments(c.getRadSegments());
	}

	public int getRadSegments() {
		return radSegments;
	}

	public void setRadSegments(int radSegments) {
		this.radSegments = radSegments;
	}

}
