package iras.mathparser.calculators;

import iras.mathparser.functions.Function;

/**
 * Numerical integration of functions.
 */
public class Integrator {

	/** Nodes and weights of the five-point Gauss-Legendre rule on [-1, 1]. */
	private static final double[] NODES = { 0.0, -0.5384693101056831, 0.5384693101056831, -0.9061798459386640,
			0.9061798459386640 };
	private static final double[] WEIGHTS = { 0.5688888888888889, 0.4786286704993665, 0.4786286704993665,
			0.2369268850561891, 0.2369268850561891 };

	/**
	 * Integrates f from min to max with the five-point Gauss-Legendre rule on each of steps equal
	 * intervals (at least one). Exact for polynomials up to degree nine.
	 */
	public static double gaussQuad(Function f, double min, double max, int steps) {
		if (steps < 1)
			steps = 1;
		// h is negative when max < min, which negates the result, because h scales both the node
		// positions and the sum.
		double h = (max - min) / steps;
		double sum = 0;
		for (int i = 0; i < steps; i++) {
			double mid = min + (i + 0.5) * h;
			for (int j = 0; j < NODES.length; j++)
				sum += WEIGHTS[j] * f.getY(mid + 0.5 * h * NODES[j]);
		}
		// Each interval of width h is mapped onto [-1, 1], so the weights, which sum to 2, are
		// scaled by h/2.
		return sum * 0.5 * h;
	}
}
