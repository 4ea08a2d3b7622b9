/*
 * Holds torus inner and outer radii and an angle range. IrasTorusGeometry reads them after verify,
 * using (rOuter - rInner)/2 as tube radius and rInner plus that as torus radius, e.g. 0.5 and 1
 * give 0.25 and 0.75.
 */
package iras.shapes.parameters;

import iras.parameters.Parameters;

public class TorusParameters extends IrasShapeParameters {
	
	/**
	 * Serial Version UID
	 */
	private static final long serialVersionUID = 1L;
	
	public double  rInner = 0.5;
	public double  rOuter = 1;
	public double  phiMin = -180;
	public double  phiMax = 180;

	/**
	 * setDefault is not called; the initializers already give the default values.
	 */
	public TorusParameters() {
		super();
	}

	public void setDefault() {
		super.setDefault();
		rInner = 0.5;
		rOuter = 1;
		phiMin = -180;
		phiMax = 180;
	}

	/**
	 * Angles are clamped to [-180, 180] and radii to at least zero, e.g. rInner -1 becomes 0.
	 */
	public void verify() {
		if (phiMax > 180) phiMax = 180;
		if (phiMax < -180) phiMax = -180;
		if (phiMin > 180) phiMin = 180;
		if (phiMin < -180) phiMin = -180;
		if (rInner < 0) rInner = 0;
		if (rOuter < 0) rOuter = 0;
	}

	public void copy(Parameters p) {
		super.copy(p);
		if ( !(p instanceof TorusParameters) ) return; // error
		TorusParameters c = (TorusParameters)p;
		rInner = c.rInner;
		rOuter = c.rOuter;
		phiMin = c.phiMin;
		phiMax = c.phiMax;
	}

}
