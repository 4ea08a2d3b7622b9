/*
 * Abstract base adding a three-argument value alongside the inherited getY.
 */
package iras.mathparser.functions;

public abstract class Function3d extends Function {

	public Function3d() {
	}

	abstract public double getValue(double x, double y, double z );
	
}
