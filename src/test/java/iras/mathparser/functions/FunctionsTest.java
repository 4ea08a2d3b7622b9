package iras.mathparser.functions;

import static org.junit.Assert.assertEquals;

import iras.units.SI;

import javax.vecmath.Point2d;

import org.junit.Test;

public class FunctionsTest {

	/** Peaks and values of the function classes, and integration. */
	@Test
	public void functionValues() {
		GaussianFunction g = new GaussianFunction();
		g.setCenter(2);
		g.setWidth(0.5);
		assertEquals(1 / (Math.sqrt(2 * Math.PI) * 0.5), g.getY(2), 1e-12);
		assertEquals(g.getY(2) * Math.exp(-0.5), g.getY(2.5), 1e-12);
		assertEquals(1, g.integrate(-8, 12, 40), 1e-9);

		LorentzianFunction l = new LorentzianFunction();
		l.setCenter(1);
		l.setHWHM(0.25);
		assertEquals(1 / (Math.PI * 0.25), l.getY(1), 1e-12);
		assertEquals(l.getY(1) / 2, l.getY(1.25), 1e-12);

		// Planck intensity per Hz at 5000 K and 5e14 Hz
		PlanckFunction p = new PlanckFunction(5000);
		double nu = 5e14;
		double b = 2 * SI.h * nu * nu * nu / (SI.c * SI.c) / (Math.exp(SI.h * nu / (SI.k * 5000)) - 1);
		assertEquals(b, p.getY(nu), b * 1e-9);
		// the wavelength form at the matching wavelength gives the same intensity
		assertEquals(b, new PlanckFunctionWavelength(5000).getY(SI.c / nu), b * 1e-9);
		// Wien peak at 5000 K is about 580 nm
		assertEquals(2.8977719e-3 / 5000, new WienFunction().getY(5000), 1e-11);

		// Doppler profile: normalised Gaussian with FWHM w0 sqrt(8kT ln2/(mc^2))
		double m = 1.6735575e-27, T = 10000, w0 = 656.28e-9;
		DopplerProfile d = new DopplerProfile(m, T, w0);
		double fwhm = w0 * Math.sqrt(8 * SI.k * T * Math.log(2) / (m * SI.c * SI.c));
		assertEquals(0.5, d.getY(w0 + fwhm / 2) / d.getY(w0), 1e-4);
		assertEquals(1, d.integrate(w0 - 2 * fwhm, w0 + 2 * fwhm, 40), 1e-4);

		// the frequency profile has the Doppler width v0/c sqrt(kT/m)
		double v0 = SI.c / w0, sigma = v0 / SI.c * Math.sqrt(SI.k * T / m);
		DopplerFrequencyProfile df = new DopplerFrequencyProfile(m, T, v0);
		assertEquals(1 / (Math.sqrt(2 * Math.PI) * sigma), df.getY(v0), 1e-6 / sigma);
		// its slope one width above the centre frequency
		assertEquals(-df.getY(v0 + sigma) / sigma, df.dF(v0 + sigma), 1e-6 * df.getY(v0 + sigma) / sigma);

		// noise: the shared generator sampled 400 units off the origin
		NoiseFunction n = new NoiseFunction();
		assertEquals(n.getGenerator().value(401.5, 400, 400), n.getY(1.5), 0);

		MultiFunction sum = new MultiFunction(new AnalyticFunction("x^2"));
		sum.addFunction(new AnalyticFunction("3"));
		sum.setOperation(MultiFunction.ADD);
		assertEquals(7, sum.getY(2), 1e-12);
		assertEquals(8.0 / 3 + 6, sum.integrate(0, 2, 4), 1e-12);
		sum.setOperation(MultiFunction.SCALE);
		assertEquals(12, sum.getY(2), 1e-12);

		PointFunction pf = new PointFunction();
		pf.addPoint(new Point2d(2, 4));
		pf.addPoint(new Point2d(0, 0));
		pf.addPoint(new Point2d(3, 1));
		pf.sort();
		assertEquals(2, pf.getY(1), 1e-12);
		assertEquals(2.5, pf.getY(2.5), 1e-12);
		assertEquals(1, pf.getY(10), 0);
		// A copy owns its points: editing them leaves the original unchanged.
		PointFunction pc = new PointFunction();
		pc.copy(pf);
		pc.getPoints().get(0).y = 10;
		pc.getPoints().get(0).getC2().set(5, 5);
		assertEquals(2, pf.getY(1), 1e-12);
		assertEquals(0, pf.getPoints().get(0).getC2().x, 0);
		assertEquals(7, pc.getY(1), 1e-12);
		assertEquals(3, new Segment(new Point2d(4, 5), new Point2d(2, 1)).getY(3), 1e-12);
	}

	@Test
	public void hybridAndVectorFunctionsFollowTheSelectedForm() {
		VectorFunction v = new VectorFunction();
		HybridFunction u = v.getFunction(VectorFunction.UFUNCTION);
		u.getAnalytic().copy(new AnalyticFunction("2*x"));
		u.getPoint().addPoint(new Point2d(0, 1));
		u.getPoint().addPoint(new Point2d(1, 1));
		assertEquals(6, u.getY(3), 1e-12);
		u.select(HybridFunction.POINT_FUNCTION);
		assertEquals(1, u.getY(0.5), 1e-12);
	}
}
