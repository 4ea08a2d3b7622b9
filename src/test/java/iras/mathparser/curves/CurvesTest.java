package iras.mathparser.curves;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import iras.chart.data.PointData;
import iras.mathparser.events.FitDoneEvent;
import iras.mathparser.events.FitDoneListener;
import iras.mathparser.fitting.FittingVariable;
import iras.mathparser.fitting.FunctionFitter;
import iras.mathparser.functions.AnalyticFunction;
import iras.mathparser.roots.NewtonRootFinder;

import java.util.ArrayList;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class CurvesTest {

	private static double cubic(double x) {
		return x * x * x - 2 * x + 1;
	}

	private static double wave(double t) {
		return 1 + 2 * Math.cos(2 * Math.PI * t / 8) + 0.5 * Math.sin(4 * Math.PI * t / 8);
	}

	/** Spline, Fourier series, fit of an analytic function and Newton's root. */
	@Test
	public void curvesFitAndRoot() throws Exception {
		// a not-a-knot spline through points of a cubic is that cubic
		Vector<Point23> p = new Vector<Point23>();
		// Six knots at x = 0, 0.8, ..., 4.0, so 2.5 lies inside and 10 lies outside.
		for (int i = 0; i < 6; i++)
			p.add(new Point23("P" + i, i * 0.8, cubic(i * 0.8), true));
		CubicSpline s = new CubicSpline(p);
		assertEquals(cubic(2.5), s.calculate(2.5), 1e-9);
		// Outside the knots the spline gives null, not an extrapolated value.
		assertNull(s.calculate(10));

		ConstrainedCubicSpline cs = new ConstrainedCubicSpline(new double[] { 0, 1, 2, 3 }, new double[] { 0, 1, 1, 3 });
		cs.reset();
		// Equal y at x=1 and x=2 keeps the curve flat between them, with no overshoot.
		assertEquals(1, cs.interp(1), 1e-12);
		assertEquals(1, cs.interp(1.5), 1e-12);

		// eight samples of a band-limited wave give back the wave between them
		Vector<Point23> w = new Vector<Point23>();
		// Period 8 with harmonics 1 and 2, below the limit of 4 that eight samples can resolve.
		for (int i = 0; i < 8; i++)
			w.add(new Point23("t" + i, i, wave(i), true));
		FourierSerie f = new FourierSerie(w);
		assertEquals(wave(2.5), f.calculate(2.5), 1e-12);

		// fit a and b of a*x+b to points of 2x+1
		FunctionFitter fitter = new FunctionFitter();
		AnalyticFunction line = fitLine(fitter, 0);
		assertEquals(2, line.getVariable("a").getValue(), 1e-3);
		assertEquals(1, line.getVariable("b").getValue(), 1e-2);
		// The test passes only if the reduced chi-square stays below 1e-6/8.
		assertTrue(fitter.reducedChiSq() < 1e-6 / 8);

		// The fixed point of cos, where cos(x) = x.
		assertEquals(0.7390851332151607, new NewtonRootFinder().root(new AnalyticFunction("cos(x)-x")), 1e-12);
	}

	@Test
	public void fitEndsAtAMinimumAboveTheStoppingCriteria() throws Exception {
		// points 0.5 above and below 2x+1 in turn: no line gets chi-square down to 1e-6
		AnalyticFunction line = fitLine(new FunctionFitter(), 0.5);
		// the least-squares line
		assertEquals(65.0 / 33, line.getVariable("a").getValue(), 1e-3);
		assertEquals(75.0 / 66, line.getVariable("b").getValue(), 1e-2);
	}

	@Test
	public void badInputGivesNoCurve() {
		Vector<Point23> p = new Vector<Point23>();
		p.add(new Point23("a", 0, 0, true));
		p.add(new Point23("b", 1, 1, true));
		p.add(new Point23("c", 1, 2, true));
		p.add(new Point23("d", 3, 2, false));
		// Two points at x=1 give no spline.
		assertNull(new CubicSpline(p).calculate(0.5));
		p.set(2, new Point23("c", 2.5, 2, true));
		// The x values are no longer repeated, yet the Fourier series still gives null for these
		// points.
		assertNull(new FourierSerie(p).calculate(0.5));
		// no real root of x^2+1
		assertNull(new NewtonRootFinder().root(new AnalyticFunction("x^2+1")));
	}

	/** Fits a*x+b to ten points of 2x+1, shifted up by offset at even x and down at odd x, and waits for the fit. */
	private static AnalyticFunction fitLine(FunctionFitter fitter, double offset) throws Exception {
		PointData data = new PointData();
		for (int i = 0; i < 10; i++) {
			data.addPoint(i, 2 * i + 1 + (i % 2 == 0 ? offset : -offset));
			data.selectPoint(i, true);
		}
		AnalyticFunction line = new AnalyticFunction("a*x+b");
		ArrayList<FittingVariable> vars = new ArrayList<FittingVariable>();
		vars.add(new FittingVariable("a", 0, -10, 10, 0.1, 1e-9));
		vars.add(new FittingVariable("b", 0, -10, 10, 0.1, 1e-9));
		// The fit runs without blocking, so this waits up to 60 s and counts down only on
		// FIT_DONE.
		final CountDownLatch done = new CountDownLatch(1);
		FitDoneListener listener = new FitDoneListener() {
			public void fitDone(FitDoneEvent evt) {
				if (evt.getFlag() == FitDoneEvent.FIT_DONE)
					done.countDown();
			}
		};
		fitter.addFitDoneListener(listener);
		fitter.setStoppingCriteria(1e-6);
		fitter.fit(line, data, vars);
		assertTrue(done.await(60, TimeUnit.SECONDS));
		// Removed so that a reused fitter does not call this listener again.
		fitter.removeFitDoneListener(listener);
		return line;
	}
}
