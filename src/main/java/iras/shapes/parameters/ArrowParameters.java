/*
 * Holds arrow base and head sizes on top of the shared shape settings, defaulting to base length
 * 40, base radius 5, head length 20, head radius 10.
 */
package iras.shapes.parameters;

import iras.parameters.Parameters;

public class ArrowParameters extends IrasShapeParameters {

	/**
	 * Serial Version UID
	 */
	private static final long serialVersionUID = 1L;
	
	public double baseLength = 40;
	public double baseRadius = 5;
	public double headLength = 20;
	public double headRadius = 10;

	public ArrowParameters() {
		setDefault();
	}

	public void verify() {

	}

	public void setDefault() {
		super.setDefault();
		baseLength = 40;
		baseRadius = 5;
		headLength = 20;
		headRadius = 10;
		// Overrides the inherited default of 20 segments.
		segments = 1;
	}

	public void copy(Parameters p) {
		super.copy(p);
		// The shared fields are copied from any IrasShapeParameters; these four only from another
		// ArrowParameters.
		if ( !(p instanceof ArrowParameters) ) return; // error
		ArrowParameters pP = (ArrowParameters)p;
		baseLength = pP.baseLength;
		baseRadius = pP.baseRadius;
		headLength = pP.headLength;
		headRadius = pP.headRadius;
	}

}
