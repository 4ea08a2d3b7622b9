package iras.mathparser.roots;

import iras.mathparser.functions.Function;

/**
 * Finds a root of a function with Newton's method, x -> x - f(x)/f'(x), starting at 0.
 */
public class NewtonRootFinder {

	private static final int MAX_ITERATIONS = 100;
	private static final double TOLERANCE = 1.0e-12;

	public NewtonRootFinder() {
	}

	/**
	 * @return the root, or null when the iteration meets a zero slope, leaves the numbers or does
	 *         not settle within 100 steps
	 */
	public Double root(Function f) {
		// The start is always 0, so which root is found depends on f near 0. A root at 0 is
		// returned at once.
		double x = 0.0;
		for (int i = 0; i < MAX_ITERATIONS; i++) {
			double y = f.getY(x);
			if (y == 0.0)
				return x;
			// Central difference with a step scaled to x; Function.dF's fixed step of 1e-10 loses
			// most digits to rounding.
			double h = 1.0e-6 * Math.max(1.0, Math.abs(x));
			double slope = (f.getY(x + h) - f.getY(x - h)) / (2.0 * h);
			if (slope == 0.0 || Double.isNaN(slope) || Double.isInfinite(slope))
				return null;
			double next = x - y / slope;
			if (Double.isNaN(next) || Double.isInfinite(next))
				return null;
			// Absolute test below 1, relative above. Stop when the step is at most 1e-12 * max(1,
			// |next|).
			if (Math.abs(next - x) <= TOLERANCE * Math.max(1.0, Math.abs(next)))
				return next;
			x = next;
		}
		return null;
	}
}
