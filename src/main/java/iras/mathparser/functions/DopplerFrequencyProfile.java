/*
 * Gaussian line profile centered at the rest frequency v0, whose width is the thermal speed
 * sqrt(2kT/m) scaled by v0/c and divided by sqrt 2; dv keeps the matching full width at half
 * maximum. integrate returns 0 for ranges lying more than three widths from the center and 1 for
 * ranges spanning three widths on both sides, skipping quadrature.
 */
package iras.mathparser.functions;

import iras.units.SI;

public class DopplerFrequencyProfile extends GaussianFunction {

	private double m = 0.0D;
	private double T = 0.0D;
	private double v0 = 0.0D;
	private double dv = 0.0D;

	public DopplerFrequencyProfile(double m, double T, double v0) {
		initialize( m, T, v0 );
	}

	private void initialize(double m, double T, double v0) {
		double alpha = Math.sqrt(2.0D * SI.k * T / m);
		double vD = (alpha * v0) / SI.c;
		double C = vD / Math.sqrt(2.0D);
		double B = v0;
		dv = 2.35482D * C;
		this.setWidth(C);
		this.setCenter(B);
		this.T = T;
		this.m = m;
		this.v0 = v0;
	}
	
	@Override
	public double integrate(double xMin, double xMax, int numSteps ) {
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
