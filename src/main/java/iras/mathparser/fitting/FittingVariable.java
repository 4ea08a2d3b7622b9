package iras.mathparser.fitting;

import iras.mathparser.Variable;

/**
 * Variable adjusted by the FunctionFitter within [minValue, maxValue], starting with steps of
 * stepSize. The fit of this variable stops once a step changes chi-square relatively by no more
 * than the precision; a precision of 1 or more keeps the variable fixed.
 */
public class FittingVariable extends Variable {

	private static final long serialVersionUID = 1L;

	private double minValue;
	private double maxValue;
	private double stepSize;
	private double precision;

	/**
	 * The bounds, step and precision are stored as given. The constructor neither orders min and
	 * max nor clamps value into them.
	 */
	public FittingVariable(String name, double value, double minValue, double maxValue, double stepSize,
			double precision) {
		super(name, value);
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.stepSize = stepSize;
		this.precision = precision;
	}

	public double getMinValue() {
		return minValue;
	}

	public double getMaxValue() {
		return maxValue;
	}

	public double getStepSize() {
		return stepSize;
	}

	public double getPrecision() {
		return precision;
	}

	/**
	 * A separate instance built from the current value, so later changes to one do not reach the
	 * other.
	 */
	public FittingVariable copy() {
		return new FittingVariable(getName(), getValue(), minValue, maxValue, stepSize, precision);
	}
}
