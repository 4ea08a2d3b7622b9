/*
 * Holds a default index and the target coordinate-system units. setDefault resets them, and copy
 * pulls them from a matching instance.
 */
package iras.graph.parameters;

import iras.parameters.Parameters;
import iras.units.coordinatesystem.CartesianUnits;
import iras.units.coordinatesystem.CoordinateSystemUnits;

public class VectorFunctionDataParameters
extends Parameters
{
	public int defaultIndex = 0;
	public CoordinateSystemUnits toUnits = new CartesianUnits();
	
	public VectorFunctionDataParameters()
	{
		setDefault();
	}
	
	public void setDefault()
	{
		defaultIndex = 0;
		// A fresh CartesianUnits object is made on every reset rather than reused.
		toUnits = new CartesianUnits();
	}
	
	public void copy( Parameters p )
	{
		// A non-matching or null argument returns here without touching either field.
		if( !( p instanceof VectorFunctionDataParameters ) )
			return;
		
		VectorFunctionDataParameters c = (VectorFunctionDataParameters)p;
		
		defaultIndex = c.defaultIndex;
		// After copying, the units object is shared by reference with the source.
		toUnits = c.toUnits;
	}
}
