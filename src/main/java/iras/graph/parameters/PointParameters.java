/*
 * Holds per-point plotting settings: label, alpha, x and y error, and marker shape. The
 * constructor and setDefault reset them, and copy pulls them from another PointParameters.
 */
package iras.graph.parameters;

import iras.graph.shapes.GraphShape;
import iras.parameters.Parameters;

import java.io.Serializable;

public class PointParameters
extends Parameters
implements Serializable
{
	private static final long serialVersionUID = 1L;
	public String label = "";
	public double alpha = 1.0;
	public double yError = 0.0;
	public double xError = 0.0;
	public GraphShape shape = null;
	
	public PointParameters()
	{
		setDefault();
	}
	
	public void setDefault()
	{
		this.label = "";
		this.alpha = 1.0;
		this.xError = 0.0;
		this.yError = 0.0;
		this.shape = null;
	}
	
	public void copy( Parameters p )
	{
		// Any other Parameters subtype, or null, leaves this object unchanged.
		if( !( p instanceof PointParameters ) )
			return;
		
		PointParameters c = (PointParameters)p;
		
		this.label = c.label;
		this.alpha = c.alpha;
		this.xError = c.xError;
		this.yError = c.yError;
		// The shape is assigned by reference, so both objects then draw with the same GraphShape
		// instance.
		this.shape = c.shape;
	}
}
