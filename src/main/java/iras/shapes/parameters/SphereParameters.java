/*
 * Holds a radius range rMin to rMax, a theta range and a phi range, defaulting to 0 to 1, 0 to 180
 * and -180 to 180. Three flags, open, geoSphere and mirror, are private and reached through
 * accessors.
 */
package iras.shapes.parameters;

import iras.parameters.Parameters;

public class SphereParameters extends IrasShapeParameters{
	
	/**
	 * Serial Version UID
	 */
	private static final long serialVersionUID = 1L;
	
	public double rMin = 0;
	public double rMax = 1;
	public double minTheta = 0;
	public double maxTheta = 180;
	public double minPhi = -180;
	public double maxPhi = 180;
	private boolean open = false;
	private boolean geoSphere = false;
	private boolean mirror = false; 

	public SphereParameters() {
		setDefault();
	}

	/**
	 * open and geoSphere are reset here but mirror is not, so a reset keeps an earlier setMirror
	 * choice.
	 */
	public void setDefault() {
		super.setDefault();
		rMin = 0;
		segments = 20;
		rMax = 1;
		minTheta = 0;
		maxTheta = 180;
		minPhi = -180;
		maxPhi = 180;
		open = false;
		geoSphere = false;
	}

	/**
	 * Ranges are taken as given; unlike the cone, cylinder and torus classes, nothing is clamped.
	 */
	public void verify() {

	}

	/**
	 * Shared settings come from super.copy; the ranges and all three flags come only from another
	 * SphereParameters.
	 */
	public void copy(Parameters p) {
		super.copy(p);
		if ( !(p instanceof SphereParameters) ) return; // error
		SphereParameters pP = (SphereParameters)p;
		rMax = pP.rMax;
		rMin = pP.rMin;
		minTheta = pP.minTheta;
		maxTheta = pP.maxTheta;
		minPhi = pP.minPhi;
		maxPhi = pP.maxPhi;
		// The mirror flag is copied from the source.
		mirror = pP.mirror;
		open = pP.open;
		geoSphere = pP.geoSphere;
	}

	public boolean isMirror() {
		return mirror;
	}

	public void setMirror(boolean mirror) {
		this.mirror = mirror;
	}

	public boolean isOpen() {
		return open;
	}

	public void setOpen(boolean open) {
		this.open = open;
	}

	public boolean isGeoSphere() {
		return geoSphere;
	}

	public void setGeoSphere(boolean geoSphere) {
		this.geoSphere = geoSphere;
	}

}
