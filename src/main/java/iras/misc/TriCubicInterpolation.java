package iras.misc;

/**
 * Interpolation of values sampled on a rectilinear 3D grid by cubic splines along each axis in
 * turn (z, then y, then x). The sample coordinates on each axis must increase.
 * <p>
 * End conditions: NOT_A_KNOT makes the first two and the last two pieces of each spline one cubic,
 * so with four or more samples per axis any polynomial of degree three or less in each variable is
 * reproduced exactly; with three samples the spline is the parabola through them and with two the
 * line. NATURAL sets the second derivative to zero at both ends.
 * Points outside the samples are extrapolated with the end pieces.
 */
public class TriCubicInterpolation
{
	public static final int NOT_A_KNOT = 0;
	public static final int NATURAL = 1;

	private final double[] x, y, z;
	private final double[][][] values;
	private final int end;

	/**
	 * Second derivatives of the splines along z, one set per (x, y) sample line.
	 */
	private final double[][][] d2z;

	/**
	 * @param values values[i][j][k] is the sample at (x[i], y[j], z[k])
	 * @param end NOT_A_KNOT or NATURAL
	 */
	public TriCubicInterpolation(double[] x, double[] y, double[] z, double[][][] values, int end)
	{
		this.x = x;
		this.y = y;
		this.z = z;
		this.values = values;
		this.end = end;

		// The z splines depend only on the samples, so their second derivatives are solved once
		// here. The y and x splines run through values that depend on the query point, so
		// interpolate solves those on every call.
		d2z = new double[x.length][y.length][];
		for (int i = 0; i < x.length; i++)
			for (int j = 0; j < y.length; j++)
				d2z[i][j] = secondDerivatives(z, values[i][j], end);
	}

	public double interpolate(double xx, double yy, double zz)
	{
		// a[i][j] is the value at zz on the z line through (x[i], y[j]).
		double[][] a = new double[x.length][y.length];
		for (int i = 0; i < x.length; i++)
			for (int j = 0; j < y.length; j++)
				a[i][j] = spline(z, values[i][j], d2z[i][j], zz);

		double[] b = new double[x.length];
		for (int i = 0; i < x.length; i++)
			b[i] = spline(y, a[i], secondDerivatives(y, a[i], end), yy);

		// This solve costs one dense system of size x.length per call.
		return spline(x, b, secondDerivatives(x, b, end), xx);
	}

	/**
	 * Value at s of the cubic spline through (t[k], f[k]) with second derivatives m[k].
	 */
	private static double spline(double[] t, double[] f, double[] m, double s)
	{
		int n = t.length;
		// A single sample gives a constant.
		if (n == 1) return f[0];

		// k stops at n - 2, so points past the last sample use the last piece and points before
		// t[0] use the first. A point equal to t[k + 1] stays on piece k.
		int k = 0;
		while (k < n - 2 && s > t[k + 1]) k++;

		double h = t[k + 1] - t[k];
		// a and b sum to 1. For example, with t = 0, 2 and s = 0.5, a = 0.75 and b = 0.25. The
		// cubic terms vanish at both ends of the piece.
		double a = (t[k + 1] - s) / h;
		double b = (s - t[k]) / h;
		return a * f[k] + b * f[k + 1] + ((a * a * a - a) * m[k] + (b * b * b - b) * m[k + 1]) * h * h / 6;
	}

	/**
	 * Solves the spline conditions for the second derivatives at the samples. Fewer than three
	 * samples give zeros, i.e. straight lines.
	 */
	private static double[] secondDerivatives(double[] t, double[] f, int end)
	{
		int n = t.length;
		// The array is zero-filled, so one or two samples give a straight line.
		if (n < 3) return new double[n];

		double[][] A = new double[n][n];
		double[] r = new double[n];

		// Continuity of the first derivative at each inner sample.
		for (int i = 1; i < n - 1; i++)
		{
			double h0 = t[i] - t[i - 1];
			double h1 = t[i + 1] - t[i];
			A[i][i - 1] = h0;
			A[i][i] = 2 * (h0 + h1);
			A[i][i + 1] = h1;
			// Example: t = 0, 1, 2 and f = 0, 1, 4 give the row m0 + 4 m1 + m2 = 12. With the
			// parabola ends, m = 2, which is the second derivative of s².
			r[i] = 6 * ((f[i + 1] - f[i]) / h1 - (f[i] - f[i - 1]) / h0);
		}

		if (end == NATURAL)
		{
			// Row 0 and row n - 1 keep r = 0, so the end second derivatives are solved as zero.
			A[0][0] = 1;
			A[n - 1][n - 1] = 1;
		}
		else if (n == 3)
		{
			// One parabola: the second derivative is the same at all three samples.
			A[0][0] = 1;
			// Row 0 reads m0 - m1 = 0 and row 2 reads m2 - m1 = 0. Both have r = 0.
			A[0][1] = -1;
			A[2][1] = -1;
			A[2][2] = 1;
		}
		else
		{
			// Continuity of the third derivative at the second and the second-to-last sample.
			double h0 = t[1] - t[0], h1 = t[2] - t[1];
			// The third derivative on piece k is (m[k+1] - m[k]) / h_k. Equating it across t[1]
			// and multiplying by h0*h1 gives h1 m0 - (h0 + h1) m1 + h0 m2 = 0.
			A[0][0] = h1;
			A[0][1] = -(h0 + h1);
			A[0][2] = h0;
			double g0 = t[n - 2] - t[n - 3], g1 = t[n - 1] - t[n - 2];
			A[n - 1][n - 3] = g1;
			A[n - 1][n - 2] = -(g0 + g1);
			A[n - 1][n - 1] = g0;
		}

		return solve(A, r);
	}

	/**
	 * Dense Gaussian elimination with partial pivoting; A and r are overwritten.
	 */
	private static double[] solve(double[][] A, double[] r)
	{
		int n = r.length;
		for (int p = 0; p < n; p++)
		{
			// Picks the row with the largest magnitude in column p. The end rows, whose diagonal
			// may be zero, then never divide by a small pivot.
			int max = p;
			for (int i = p + 1; i < n; i++)
				if (Math.abs(A[i][p]) > Math.abs(A[max][p])) max = i;
			double[] tRow = A[p]; A[p] = A[max]; A[max] = tRow;
			double tr = r[p]; r[p] = r[max]; r[max] = tr;

			for (int i = p + 1; i < n; i++)
			{
				double alpha = A[i][p] / A[p][p];
				r[i] -= alpha * r[p];
				// Columns before p are already zero in the rows below p, so the loop starts at p.
				for (int j = p; j < n; j++)
					A[i][j] -= alpha * A[p][j];
			}
		}

		double[] m = new double[n];
		for (int i = n - 1; i >= 0; i--)
		{
			double sum = r[i];
			for (int j = i + 1; j < n; j++)
				sum -= A[i][j] * m[j];
			m[i] = sum / A[i][i];
		}
		return m;
	}
}
