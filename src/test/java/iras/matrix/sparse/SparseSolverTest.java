/*
 * Checks the sparse solvers on a 6x6 system built from a known solution X: the right-hand side is
 * A·X, and each solver's result must reproduce both b and X. Further tests cover the choice of
 * pivot, the rejection of a singular matrix and of a right-hand side of the wrong size, and the
 * rule that zero values leave no stored entry.
 */
package iras.matrix.sparse;

import static org.junit.Assert.*;

import org.junit.Test;

public class SparseSolverTest {

  /** A sparse 6x6 system with a zero at (0,0) and (3,3), so pivoting is needed. */
  private static SparseMatrix system() {
    double[][] a = {
        { 0, 2, 0, 0, 1, 0 },
        { 3, 0, 0, 1, 0, 0 },
        { 0, 1, 4, 0, 0, 0 },
        { 1, 0, 0, 0, 0, 2 },
        { 0, 0, 2, 0, 5, 0 },
        { 0, 0, 0, 3, 0, 1 } };
    // Every cell is set, zeros included.
    SparseMatrix A = new SparseMatrix(6, 6);
    for (int i = 0; i < 6; i++)
      for (int j = 0; j < 6; j++)
        A.set(i, j, a[i][j]);
    return A;
  }

  private static final double[] X = { 1, -2, 0.5, 3, -1, 2 };

  /**
   * Each b[i] is row i of A dotted with X, so X is the exact solution.
   */
  private static Column rhs(SparseMatrix A) {
    double[] b = new double[6];
    for (int i = 0; i < 6; i++)
      b[i] = A.getRow(i).times(X);
    return new Column(b);
  }

  /** Multiplies the solution back by the original matrix. */
  private static void assertSolves(SparseMatrix A, Column b, double[] x) {
    // Checks the residual row by row, then compares the result with X directly.
    for (int i = 0; i < 6; i++)
      assertEquals("row " + i, b.getValue(i), A.getRow(i).times(x), 1e-12);
    assertArrayEquals(X, x, 1e-12);
  }

  @Test
  public void allSolversSolveTheSystem() {
    SparseMatrix A = system();
    Column b = rhs(A);

    // Each elimination gets its own copy, so A stays intact for the residual checks.
    assertSolves(A, b, GaussianElimination.solve(A.copy(), b).asArray());
    assertSolves(A, b, GaussianElimination.lsolve(A.copy(), b));
    assertSolves(A, b, GaussianElimination.solveRev(A.copy(), b).asArray());

    LUDecomp lu = new LUDecomp(A);
    assertTrue(lu.isNonsingular());
    assertSolves(A, b, lu.solve(b).asArray());
    // the decomposition works on a copy
    assertEquals(0.0, A.get(0, 0), 0);
  }

  @Test
  public void lsolveKeepsALargerDiagonalAsPivot() {
    // The 1 at (0,0) is far larger than the 1e-20 below it, so it stays the pivot: the multiplier
    // 1e-20 leaves row 1 as (1-1e-20)·x2 = 1-2e-20, so x2 ≈ 1, and then x1 = 2 - 1 = 1.
    SparseMatrix A = new SparseMatrix(2, 2);
    A.set(0, 0, 1);
    A.set(0, 1, 1);
    A.set(1, 0, 1e-20);
    A.set(1, 1, 1);
    // x = (1, 1)
    assertArrayEquals(new double[] { 1, 1 }, GaussianElimination.lsolve(A, new Column(new double[] { 2, 1 })), 1e-12);
  }

  @Test
  public void singularSystemsAreRejected() {
    // Row 1 is twice row 0, so the matrix has rank 2.
    SparseMatrix A = new SparseMatrix(3, 3);
    A.set(0, 0, 1);
    A.set(0, 1, 2);
    A.set(1, 0, 2);
    A.set(1, 1, 4);
    A.set(2, 2, 1);
    Column b = new Column(new double[] { 1, 2, 3 });

    LUDecomp lu = new LUDecomp(A);
    assertFalse(lu.isNonsingular());
    try {
      lu.solve(b);
      fail();
    } catch (RuntimeException e) {
      assertEquals("Matrix is singular.", e.getMessage());
    }
    try {
      // lsolve rejects the same matrix with a message of its own.
      GaussianElimination.lsolve(A.copy(), b);
      fail();
    } catch (RuntimeException e) {
      assertEquals("Matrix is singular or nearly singular", e.getMessage());
    }
    try {
      // A right-hand side of length 2 does not fit the 3x3 system.
      lu.solve(new Column(new double[] { 1, 2 }));
      fail();
    } catch (IllegalArgumentException e) {
    }
  }

  @Test
  public void zeroValuesAreNotStored() {
    SparseMatrix A = system();
    int n = A.getRow(0).getNumElements();
    // A value as small as 1e-201 is dropped like a zero, which removes the entry at (0,1) and
    // lowers row 0's count by one.
    A.set(0, 1, 1e-201);
    assertEquals(n - 1, A.getRow(0).getNumElements());
    assertEquals(0.0, A.getCol(1).getValue(0), 0);
    // Setting (0,0) adds an entry, which the column view also sees; the list of row 0 is then
    // checked to start with it.
    A.set(0, 0, 7);
    assertEquals(7, A.getCol(0).getValue(0), 0);
    Row r = A.getRow(0);
    assertEquals(0, r.getList().get(0).getC());
  }
}
