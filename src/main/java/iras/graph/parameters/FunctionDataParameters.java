package iras.graph.parameters;

import iras.parameters.Parameters;

/**
 * Class for Data created by analytic function
 */
public class FunctionDataParameters extends Parameters
{
	/**
	 * Number of points plotted by function
	 */
	public int numPoints = 100;
	
	/**
	 * Default Constructor
	 */
	public FunctionDataParameters()
	{
		// numPoints is already 100 from its initialiser; this keeps the constructor matching
		// setDefault.
		setDefault();
	}
	
	// See Parameters for details
	public void setDefault()
	{
		numPoints = 100;
	}
	
	@Override
    public void copy(Parameters p)
    {
		// copy calls no update(), unlike the other Parameters classes here.
		if ( (p instanceof FunctionDataParameters) == false){ return; }
    	FunctionDataParameters c = (FunctionDataParameters) p;
    	numPoints = c.numPoints;
    }
}
