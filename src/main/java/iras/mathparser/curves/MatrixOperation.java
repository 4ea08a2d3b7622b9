package iras.mathparser.curves;

/**
 * Linear algebra used by the curve fits.
 */
public class MatrixOperation {

	/**
	 * @return a vector of n zeros
	 */
	protected double[] zeros(int n) {
		return new double[n];
	}

	/**
	 * Solves A x = l by Gaussian elimination with partial pivoting; A and l are left unchanged.
	 * 
	 * @throws Exception if A is not square, does not match l, or is singular
	 */
	protected double[] solve(double[][] A, double[] l) throws Exception {
		int n = l.length;
		if (A.length != n)
			throw new Exception("matrix and vector do not match");
		// Work on copies of the rows and of l, so the row swaps and elimination never touch the
		// caller's A and l.
		double[][] m = new double[n][];
		double[] b = l.clone();
		for (int i = 0; i < n; i++) {
			if (A[i].length != n)
				throw new Exception("matrix is not square");
			m[i] = A[i].clone();
		}
		for (int k = 0; k < n; k++) {
			// Partial pivoting takes the entry of largest magnitude in column k at or below row k,
			// which limits rounding growth. Only an exact zero there counts as singular.
			int p = k;
			for (int i = k + 1; i < n; i++)
				if (Math.abs(m[i][k]) > Math.abs(m[p][k]))
					p = i;
			if (m[p][k] == 0.0)
				throw new Exception("matrix is singular");
			double[] row = m[k];
			m[k] = m[p];
			m[p] = row;
			double t = b[k];
			b[k] = b[p];
			b[p] = t;
			for (int i = k + 1; i < n; i++) {
				double f = m[i][k] / m[k][k];
				for (int j = k; j < n; j++)
					m[i][j] -= f * m[k][j];
				b[i] -= f * b[k];
			}
		}
		double[] x = new double[n];
		// Back substitution on the upper triangle left by elimination. With n = 0 an empty vector
		// is returned.
		for (int i = n - 1; i >= 0; i--) {
			double s = b[i];
			for (int j = i + 1; j < n; j++)
				s -= m[i][j] * x[j];
			x[i] = s / m[i][i];
		}
		return x;
	}
}
