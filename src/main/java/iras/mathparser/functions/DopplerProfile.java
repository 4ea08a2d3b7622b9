/*
 * Gaussian line profile centered at w0 whose full width at half maximum is w0*sqrt(8kT
 * ln2/(mc^2)); dividing by 2.35482, the ratio of that full width to the standard deviation, gives
 * the Gaussian width. integrate returns 0 or 1 without quadrature when the range lies beyond, or
 * spans, three widths around the center.
 */
package iras.mathparser.functions;

import iras.units.SI;

public class DopplerProfile extends GaussianFunction {

	private double m = 0.0D;
	private double T = 0.0D;
	private double w0 = 0.0D;
	private double dw = 0.0D;

	public DopplerProfile(double m, double T, double w0) {
		initialize(m, T, w0);
	}

	private void initialize(double m, double T, double w0) {
		double k = SI.k;
		double c = SI.c;
		dw = (w0 * Math.sqrt(8.0D * k * T * Math.log(2.0D) / (m * c * c)));
		double C = dw / 2.35482D;
		double B = w0;
		this.setWidth(C);
		this.setCenter(B);
		this.T = T;
		this.m = m;
		this.w0 = w0;
	}

	public double integrate(double xMin, double xMax, int numSteps) {
		double sigma = 3.0D * this.getWidth();
		double c = this.getCenter();
		if (c - xMax > sigma) {
			return 0.0;
		}
		if (xMin - c > sigma) {
			return 0.0;
		}
		if (xMax - c > sigma && c - xMin > sigma) {
			return 1.0;
		}

		double v = super.integrate(xMin, xMax, numSteps);

		return v;
	}
}
