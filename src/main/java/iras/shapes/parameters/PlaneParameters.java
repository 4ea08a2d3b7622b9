/*
 * Holds plane height and width over the shared shape settings; the constructor applies defaults of
 * 100 by 100 with one segment, replacing the initializers of 1.
 */
package iras.shapes.parameters;

import iras.parameters.Parameters;

public class PlaneParameters extends IrasShapeParameters {
	
	/**
	 * Serial Version UID
	 */
	private static final long serialVersionUID = 1L;
	
	public double height = 1;
	public double  width = 1;

	public PlaneParameters() {
		setDefault();
	}

	/**
	 * Only negative sizes are changed, and they become zero.
	 */
	public void verify() {
		if (height < 0) height = 0;
		if (width < 0) width = 0;
	}

	public void setDefault() {
		super.setDefault();
		height = 100;
		width = 100;
		segments = 1;
	}

	public void copy(Parameters p) {
		super.copy(p);
		if ( !(p instanceof PlaneParameters) ) return; // error
		PlaneParameters pP = (PlaneParameters)p;
		width = pP.width;
		height = pP.height;
	}

}
