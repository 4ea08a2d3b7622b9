package iras.misc;

/**
 * Small numerical helpers.
 */
public class Calculator
{
	/**
	 * @return -1 for a negative value, 1 for a positive one and 0 for zero
	 */
	public static int getSign(double value)
	{
		// NaN fails both tests and yields 0.
		if (value < 0) return -1;
		if (value > 0) return 1;
		return 0;
	}

	/**
	 * Value at x of the polynomial of degree n-1 through the n points (xa[i], ya[i]), by Neville's
	 * scheme. Two points give the straight line; x outside the points extrapolates. Two equal xa
	 * divide by zero.
	 */
	public static double polyInterpolate(double x, double[] xa, double[] ya)
	{
		int n = xa.length;
		// The clone leaves ya unchanged. Empty arrays fail at p[0].
		double[] p = ya.clone();
		// After pass m, p[i] holds the polynomial through points i..i+m.
		for (int m = 1; m < n; m++)
		{
			for (int i = 0; i < n - m; i++)
			{
				// i rises, so p[i + 1] still holds the previous pass. For example, xa {0, 1}, ya
				// {1, 3}, x = 2 gives ((1)(1) + (-2)(3)) / (-1) = 5.
				p[i] = ((x - xa[i + m]) * p[i] + (xa[i] - x) * p[i + 1]) / (xa[i] - xa[i + m]);
			}
		}
		return p[0];
	}
}
