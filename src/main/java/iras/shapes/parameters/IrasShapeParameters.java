/*
 * Holds the display settings shared by the shape parameter subclasses: colour, polygon mode,
 * transparency, segment and division counts, point, vertex and line sizes, selection colours and
 * crease angle. Each subclass extends setDefault and copy by calling the super version first and
 * then handling its own fields. update runs verify before handing on to Parameters, so the
 * subclass clamping applies there.
 */
package iras.shapes.parameters;

import iras.parameters.Parameters;

import java.awt.Color;
import java.io.Serializable;

public class IrasShapeParameters extends Parameters implements Serializable {
	
	/**
	 * Serial Version UID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Values for polyMode; setDefault writes the literal 1, which equals LINE.
	 */
	public static int LINE = 1;
	public static int FILL = 2;
	public static int POINT = 0;

	public Color color = Color.WHITE;
	public int polyMode = LINE;
	public double  transparency = 0;
	public int segments = 20;
	public int divisions = 0;
	public int pointSize = 1;
	public int vertexSize = 0;
	
	public boolean antialiased = true;
	public int lineWidth = 1;

	public Color selectedColor = Color.RED;
	public Color unSelectedColor = Color.BLUE;

	public boolean showVerticies = true;

	public double creaseAngle = 20.0;

	public void verify() {

	}

	/**
	 * Resets each field to the same value as its initializer, so a fresh object and a reset one
	 * match.
	 */
	public void setDefault() {
		color = Color.WHITE;
		polyMode = 1;
		transparency = 0;
		segments = 20;

		selectedColor = Color.RED;
		unSelectedColor = Color.BLUE;

		showVerticies = true;

		pointSize = 1;
		vertexSize = 0;

		antialiased = true;
		lineWidth = 1;

		creaseAngle = 20.0;
		
		divisions = 0;
	}

	public void copy(Parameters p) {
		// A source of another type leaves this object untouched; Color values are shared by
		// reference, which is harmless because Color is immutable.
		if ( !(p instanceof IrasShapeParameters) ) return; // error
		IrasShapeParameters pP = (IrasShapeParameters)p;
		this.color = pP.color;
		this.polyMode = pP.polyMode;
		this.transparency = pP.transparency;
		this.segments = pP.segments;

		this.selectedColor = pP.selectedColor;
		this.unSelectedColor = pP.unSelectedColor;

		this.showVerticies = pP.showVerticies;

		this.pointSize = pP.pointSize;
		this.vertexSize = pP.vertexSize;

		this.antialiased = pP.antialiased;
		this.lineWidth = pP.lineWidth;

		this.creaseAngle = pP.creaseAngle;
		
		this.divisions = pP.divisions;
	}

	/**
	 * verify runs first so that Parameters.update works on clamped values.
	 */
	public void update() {
		verify();
		super.update();
	}

}
