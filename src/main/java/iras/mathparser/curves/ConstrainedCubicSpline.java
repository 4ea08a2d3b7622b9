/*
 * Piecewise cubic interpolation through (x, y) samples, where the slope at each interior point is
 * the harmonic mean of the neighbouring secant slopes when they share a sign, and zero otherwise.
 * The constructor only copies the arrays; reset must run before interp, because it checks the
 * input and fills the per-interval coefficients in cs. interp then finds the interval containing
 * the argument and evaluates that interval's cubic.
 */
package iras.mathparser.curves;

import java.io.Serializable;

/**
 * Constrained cubic spline interpolation class
 *
 */


public class ConstrainedCubicSpline implements Serializable {
	private static final long serialVersionUID = 1L;
private double[] x = null;			// x(t)
  private double[] y = null;			// y(t)
  /**
   * One row per interval holding the coefficients of a + b·x + c·x² + d·x³ in absolute x, in
   * ascending order.
   */
  private double[][] cs = null;               // Coefficient

  public ConstrainedCubicSpline(double xx[],double yy[]) {
    // Copies are taken, so later edits to the caller's arrays do not affect the spline.
    x = new double[xx.length];
    y = new double[yy.length];
    System.arraycopy(xx,0,x,0,xx.length);
    System.arraycopy(yy,0,y,0,yy.length);
  }

  public void reset() {

    if(x.length != y.length)
      throw new IllegalArgumentException("Arrays x and y are of different length "+x.length+" "+y.length);
    if(x.length < 3)
      throw new IllegalArgumentException("A minimum of three data points is needed");

    cs = new double[x.length-1][4];

    // Needs at least three points because the end slopes are derived from the interior slopes at
    // indices 1 and n-2.
    this.cs = calcCoeff(this.x, this.y, x.length);
    
  }

  /**
   * Interpolate
   */
  public double interp(double xi) {
    double yi = 0;
    // Arguments outside [x[0], x[n-1]] throw; inside, every interval is tested without stopping,
    // so at an interior knot the later interval's cubic gives the result, and both cubics pass
    // through y[i] there.
    if((xi<x[0]) || (xi>x[x.length-1]))
      throw new IllegalArgumentException("Chosen value, "+xi+", outside of range {"+x[0]+", "+x[x.length-1]+"}");
    else
      for(int i=0;i<(x.length-1);i++)
        if((xi>=x[i]) && (xi<=x[i+1]))
          yi = poly(cs[i][0],cs[i][1],cs[i][2],cs[i][3],xi);


    return yi;
  }

  private double[][] calcCoeff(double[] x, double[] y, int n) {
	  //Compute derivative values at each pt
	  double[] dydx = new double[n];
	  double[] d2ydx2 = new double[n];
	  double[][] ks = new double[n-1][4];

	  for (int i=1; i<n-1; i++) {
	    double m1 = (y[i]-y[i-1])/(x[i] - x[i-1]);
	    double m2 = (y[i+1]-y[i])/(x[i+1] - x[i]);
	    // Opposite signs, or a zero slope beside a non-zero one, give signums that differ and a
	    // slope of zero.
	    if (Math.signum(m1) == Math.signum(m2))
	      dydx[i] = deriv(x[i-1],x[i],x[i+1],y[i-1],y[i],y[i+1]);
	    else dydx[i] = 0;
	  }
	  //Handle end intervals separately using one-sided difference equations
	  dydx[0] = 3 * (y[1] - y[0]) / (2 * (x[1]-x[0])) - dydx[1]/2;
	  // End slopes come from one-sided formulas: a first secant of 2 with dydx[1] = 1 gives
	  // dydx[0] = 3·2/2 − 1/2 = 2.5.
	  dydx[n-1] =  3 * (y[n-1] - y[n-2]) / (2 * (x[n-1] - x[n-2])) - dydx[n-2]/2;

	  int q = 0;

	  for (int i=1; i<n; i++) {
	    // Second derivatives at both ends of interval i-1 follow from its end slopes and secant;
	    // d2ydx2[i-1] overwrites the value the previous interval left, so each interval uses its
	    // own pair and second derivatives may differ across a knot.
	    d2ydx2[i-1] = -2 * ( dydx[i] + 2*dydx[i-1] ) / (x[i] - x[i-1]) + 6*( y[i] - y[i-1] ) / Math.pow((x[i] - x[i-1]),2);
	    d2ydx2[i] = 2*( 2*dydx[i] + dydx[i-1])/(x[i]-x[i-1]) - 6*( y[i] - y[i-1] ) / Math.pow((x[i] - x[i-1]),2);

	    // Turns that pair into power-basis coefficients in absolute x: d from the change in second
	    // derivative, c from their linear mix, then b and a so the cubic meets both end points.
	    ks[q][3] =( d2ydx2[i] - d2ydx2[i-1]) / (6 * (x[i] - x[i-1]));
	    ks[q][2] =( x[i]*d2ydx2[i-1] - x[i-1]*d2ydx2[i]) / (2 * (x[i] - x[i-1]));
	    ks[q][1] =( y[i] - y[i-1] - ks[q][2] * (x[i]*x[i] - x[i-1]*x[i-1]) -ks[q][3]*(Math.pow(x[i], 3) - Math.pow(x[i-1], 3))) / (x[i] - x[i-1]);
	    ks[q][0] =( y[i-1] - ks[q][1] * x[i-1] - ks[q][2] * x[i-1]*x[i-1] - ks[q][3] * Math.pow(x[i-1], 3));

	    q++;
	  }
	  return ks;
	}

	/**
	 * Calculate deriv
	 */
	private double deriv(double xm1,double xt,double xp1,double ym1,double yt,double yp1) {
	  // Harmonic mean of the two secant slopes written with reciprocals: slopes 1 and 3 give
	  // 2/(1/3 + 1) = 1.5, and two flat neighbours give infinite reciprocals and a result of 0.
	  double d = 2 / ( (xp1 - xt)/(yp1 - yt) + (xt - xm1)/(yt - ym1));
	  return d;
	}

	/**
	 * Calculate polynomial
	 */
	private double poly(double a,double b,double c,double d,double xt) {
	  double q = a + b*xt + c*xt*xt + d*Math.pow(xt, 3);
	  return q;
	}

  /**
   * Returns the stored arrays themselves, not copies.
   */
  public double[] getX() {
    return x;
  }
  public double[] getY() {
    return y;
  }
}
