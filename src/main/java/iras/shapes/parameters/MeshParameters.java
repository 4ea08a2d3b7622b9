/*
 * Adds a threshold and a grid size to the shared shape settings, with 10 and 25 as defaults.
 */
package iras.shapes.parameters;

import iras.parameters.Parameters;

public class MeshParameters extends IrasShapeParameters {

	/**
	 * Serial Version UID
	 */
	private static final long serialVersionUID = 1L;
	
	public int threshold = 10;
	public int gridSize = 25;

	/**
	 * setDefault is not called here; the field initializers, including the inherited ones, already
	 * hold the default values.
	 */
	public MeshParameters() { }

	public void verify() {

	}

	public void setDefault() {
		super.setDefault();
		threshold = 10;
		gridSize = 25;
	}

	public void copy(Parameters p) {
		super.copy(p);
		if ( !(p instanceof MeshParameters) ) return; // error
		MeshParameters pP = (MeshParameters)p;
		threshold = pP.threshold;
		gridSize = pP.gridSize;
	}

}
