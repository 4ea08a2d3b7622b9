/*
 * Holds box depth, height and width over the shared shape settings; the constructor applies
 * defaults of 2 on each side with one segment, so the initializers of 1 never survive
 * construction.
 */
package iras.shapes.parameters;

import iras.parameters.Parameters;

public class BoxParameters extends IrasShapeParameters {
	
	/**
	 * Serial Version UID
	 */
	private static final long serialVersionUID = 1L;

	public double  depth = 1;
	public double height = 1;
	public double  width = 1;

	public BoxParameters() {
		setDefault();
	}

	/**
	 * Clamps only negative sizes to zero, e.g. -3 becomes 0; other values stay as given.
	 */
	public void verify() {
		if (depth < 0) depth = 0;
		if (height < 0) height = 0;
		if (width < 0) width = 0;
	}

	public void setDefault() {
		super.setDefault();
		height = 2;
		width = 2;
		depth = 2;
		segments = 1;
	}

	public void copy(Parameters p) {
		super.copy(p);
		if ( !(p instanceof BoxParameters) ) return; // error
		BoxParameters pP = (BoxParameters)p;
		width = pP.width;
		height = pP.height;
		depth = pP.depth;
	}

}
