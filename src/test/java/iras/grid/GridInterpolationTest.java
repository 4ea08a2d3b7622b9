/*
 * Checks IrasGrid storage, cell lookup and line traversal, then the nearest, linear and cubic
 * interpolators against polynomials they should reproduce, and finally the cubic interpolator's
 * settings panel. The sample adapter turns a formula into an InterpolatorFunction by evaluating it
 * at each cell's lower corner. An interpolator that is exact for a polynomial's degree therefore
 * returns the formula's own value at the query point.
 */
package iras.grid;

import static org.junit.Assert.*;

import iras.components.IrasJSpinner;
import iras.grid.interpolation.CubicInterpolator;
import iras.grid.interpolation.Interpolator;
import iras.grid.interpolation.InterpolatorFunction;
import iras.grid.interpolation.LinearInterpolator;
import iras.grid.interpolation.NearestNeighbourInterpolator;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;

import javax.swing.JTextField;
import javax.vecmath.Point3d;

import org.junit.Test;

public class GridInterpolationTest {

	interface F {
		double f(double x, double y, double z);
	}

	/** Samples f where the interpolators place cell (i, j, k): at min + index * cell width. */
	static InterpolatorFunction sample(final F f) {
		return new InterpolatorFunction() {
			public double getValue(IrasGrid grid, int x, int y, int z) {
				Point3d p = grid.getPosition(x, y, z);
				// The x cell width is used for all three axes, so this only fits grids with equal
				// spacing. For 8 cells over -4..12 the width is 2, so h is 1.
				double h = grid.getDxyz().x / 2;
				return f.f(p.x - h, p.y - h, p.z - h);
			}
		};
	}

	@Test
	public void gridStoresAndFindsCells() throws Exception {
		// Four cells per axis over 0..8 gives a width of 2, so (2.5, 4.1, 7.9) falls in cell (1,
		// 2, 3), whose centre is (3, 5, 7) and lower corner is (2, 4, 6).
		IrasGrid<String> grid = new IrasGrid<String>(4, new Point3d(0, 0, 0), new Point3d(8, 8, 8));
		grid.set(1, 2, 3, "a");
		// Setting the same cell twice replaces the value and leaves one active cell. Index 4 is
		// past the last index 3, so that set is expected to store nothing.
		grid.set(1, 2, 3, "b");
		grid.set(4, 0, 0, "outside");
		assertEquals("b", grid.get(grid.getIndex(new Point3d(2.5, 4.1, 7.9))));
		assertEquals(1, grid.getActiveCells().size());
		assertNull(grid.get(4, 0, 0));
		assertEquals(new Point3d(3, 5, 7), grid.getPosition(1, 2, 3));
		assertEquals(new Point3d(2, 4, 6), grid.getRange(1, 2, 3).getMin());

		// A line along x at y=5, z=7 spans the whole grid, yet only the filled cell (1, 2, 3) is
		// expected back, with a path length of one cell width, 2.
		ArrayList<Intersection> cells = grid.getIntersectedCells(new Point3d(-1, 5, 7), new Point3d(9, 5, 7));
		assertEquals(1, cells.size());
		assertArrayEquals(new int[] { 1, 2, 3 }, cells.get(0).getIndex());
		assertEquals(2, cells.get(0).getPathLength(), 1e-6);

		try {
			new IrasGrid<String>(0, new Point3d(), new Point3d(1, 1, 1));
			fail();
		} catch (Exception e) {
		}
	}

	@Test
	public void interpolatorsGiveTheValuesBetweenSamples() throws Exception {
		IrasGrid<Double> grid = new IrasGrid<Double>(8, new Point3d(-4, -4, -4), new Point3d(12, 12, 12));
		Point3d p = new Point3d(2.7, 5.3, 3.1);

		F linear = (x, y, z) -> 2 * x - 3 * y + 0.5 * z + 1;
		// An affine function must be reproduced exactly. For nearest, p = (2.7, 5.3, 3.1) on
		// width-2 cells starting at -4 has its lower corner at (2, 4, 2).
		assertEquals(linear.f(p.x, p.y, p.z), new LinearInterpolator().interpolate(grid, sample(linear), p), 1e-9);
		// nearest gives the value of the cell holding the point, sampled at its lower corner
		assertEquals(linear.f(2, 4, 2), new NearestNeighbourInterpolator().interpolate(grid, sample(linear), p), 1e-9);

		CubicInterpolator cubic = new CubicInterpolator();
		F quadratic = (x, y, z) -> x * x + x * y - z * z + y;
		assertEquals(quadratic.f(p.x, p.y, p.z), cubic.interpolate(grid, sample(quadratic), p), 1e-9);

		// Level 2 must reproduce a cubic with mixed terms, checked to a looser 1e-8.
		cubic.setLevel(2);
		F cubicF = (x, y, z) -> x * x * x - 2 * y * y * z + z * z * z + x * y * z - 4;
		assertEquals(cubicF.f(p.x, p.y, p.z), cubic.interpolate(grid, sample(cubicF), p), 1e-8);

		ArrayList<Interpolator> types = Interpolator.getTypes();
		assertEquals("Nearest", types.get(0).getName());
		// The type list is checked by position, Nearest first and Cubic third, with the cubic
		// entry compared by equals.
		assertEquals(new CubicInterpolator(), types.get(2));
	}

	@Test
	public void cubicPanelSetsTheLevel() {
		CubicInterpolator cubic = new CubicInterpolator();
		Container panel = (Container) cubic.getPanel();
		JTextField field = find(panel, JTextField.class);
		assertEquals(1, find(panel, IrasJSpinner.class).getValue(), 0);
		field.setText("3");
		// postActionEvent fires the field's action listeners as Enter would, and the panel must
		// turn the text "3" into level 3.
		field.postActionEvent();
		assertEquals(3, cubic.getLevel());
	}

	@SuppressWarnings("unchecked")
	private static <T> T find(Container c, Class<T> type) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) return (T) child;
			if (child instanceof Container) {
				T t = find((Container) child, type);
				if (t != null) return t;
			}
		}
		return null;
	}
}
