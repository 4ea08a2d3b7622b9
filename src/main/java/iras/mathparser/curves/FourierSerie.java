/*
 * Fits a trigonometric series to equally spaced samples taken from the points whose getPP() is
 * true. The constructor checks count and spacing, limits the order n to at most half the point
 * count, sets the period T to the sampled span plus one step, and computes the coefficients with a
 * discrete Fourier sum over sample indices. calculate maps a t-value back onto that index scale
 * through T, so sample index mi corresponds to t = t0 + mi·step. If a check fails, errMsg gets the
 * reason and calculate returns null.
 */
package iras.mathparser.curves;

import java.util.Locale;
import java.util.Vector;

public class FourierSerie extends MatrixOperation {

  	private Vector<Point23> points = new Vector<Point23>();
  	// t -> yi

  	/**
  	 * Order of the fourier series
  	 */
  	private int n = 0;

  	/**
  	 * Number of points
  	 */
  	private int m = 0;

  	/**
  	 * Fourier parameter
  	 */
  	private double[] a;
  	private double[] b;


  	/**
  	 * Period of the serie
  	 */
  	private double T;
  	protected String errMsg = new String("");

		private String[] messages = {
			"Error in FourierSerie: ","Not enough points!","Points are not equidistant!","No FourierSerie is calculated!"
		};

  	private boolean isComplete = false;

  	public FourierSerie() {}

  	public FourierSerie(Vector<Point23> p) {
  		this(p,-1);
  	}

  	public FourierSerie(Vector<Point23> p,int node) {
  		this(p,node,null);
  	}

  	public FourierSerie(Vector<Point23> p,int node, String[] msg) {
  		for(int i=0;i<p.size();i++)
  		  	if(p.get(i).getPP())
  		    	points.add(p.get(i));

  		if(points.size() < 2) {
  			errMsg += messages[0] + messages[1] + "\r\n";
  		    return;
  		}

  		if(!isEquidistant()) {
  			errMsg += messages[0] + messages[2] + "\r\n";
  		    return;
  		}

  		setMsg(msg);

  		m = points.size();

  		// Order falls back to m/2 when node is negative or too large: 7 points give n = 3, 8
  		// points give n = 4.
  		if(node < 0 || node > m/2)
  		    n = m/2;
  		else
  		    n = node;

  		// For equal steps this equals m·step: points at 0, 1, 2, 3 give T = 3 + 1 = 4, one step
  		// past the last sample.
  		T = points.get(m-1).getX() - points.get(0).getX() + mean();

  		isComplete = fittingFourierserie();
  		if(!isComplete) {
  			errMsg += messages[0] + messages[3] + "\r\n";
  		    return;
  		}
  	}

  	public void setMsg(String[] msg) {
			if((msg != null) && (msg.length == messages.length))
				messages = msg;
		}

  	private double mean() {
  	  	double mean = 0.0;

  	  	for(int i=0;i<(points.size()-1);i++)
  	    	mean += (points.get(i+1).getX() - points.get(i).getX());

  	  	// Only called once at least two points are known, so the divisor is positive.
  	  	return mean/(points.size()-1);
  	}

  	private boolean isEquidistant() {
  		// The step is taken as x0 − x1, and every later pair must match it within 1e-10.
  		double dt = points.get(0).getX() - points.get(1).getX();
  		for(int i=1;i<points.size()-1;i++)
  			if(Math.abs(points.get(i).getX()-points.get(i+1).getX()-dt) > 1e-10)
  			    return false;
  		return true;
  	}

  	private boolean fittingFourierserie() {
  		a = zeros(n+1);
  		b = zeros(n+1);

  		// Angles use the sample index mi, not x, which is why equal spacing is required.
  		double omega = 2.0 / m * Math.PI;
  		for(int ni=0;ni<=n;ni++) {
  			for(int mi=0;mi<m;mi++) {
  				a[ni] = a[ni] + 2*points.get(mi).getY() * Math.cos(omega*mi*ni) / m;
  				b[ni] = b[ni] + 2*points.get(mi).getY() * Math.sin(omega*mi*ni) / m;
  			}
  		}

  		// With an even count at full order the top term alternates in sign from sample to sample;
  		// its cosine sum is halved and its sine term set to zero, since sin(π·mi) vanishes at
  		// every sample.
  		if(n == m/2 && m%2==0) {
        a[n] = a[n] / 2;
        b[n] = 0;
  		}

  		return true;
  	}

  	public Double calculate(double tValue) {
  		if(!isComplete)
  	  		return null;

  		double t0 = points.get(0).getX();
  		// Half of a[0] is the sample mean; scaling t − t0 by T gives the angle 2πk·mi/m used in
  		// the fit when t is the mi-th sample.
  		double y = 0.5*a[0];
  		for(int k=1;k<=n;k++) {
  			y += a[k] * Math.cos(2*k*Math.PI*(tValue-t0)/T) + b[k] * Math.sin(2*k*Math.PI*(tValue-t0)/T);
  		}

  		return new Double(y);
  	}


  	public String toString() {
  		if(!isComplete)
      		return messages[3] + "\r\n" + errMsg;

  		String strP = "S<sub>n</sub>(t) = 0.5 a<sub>0</sub> + &sum;[a<sub>k</sub> cos(k&omega;t) + b<sub>k</sub> sin(k&omega;t)] ... k:[1-n]\r\n\n";
  		strP += String.format(Locale.ENGLISH,"  n = %2d\r\n",n);
  		strP += String.format(Locale.ENGLISH,"  T = % 2.15f\r\n\n",T);

  		String strR = "";

  		for(int i=0;i<a.length;i++)
      		strP += String.format(Locale.ENGLISH,"  a(%2d) = %+3.15f\n",i,a[i]);
  		strP += "\r\n";
  		for(int i=0;i<b.length;i++)
  			strP += String.format(Locale.ENGLISH,"  b(%2d) = %+3.15f\n",i,b[i]);


  		// Residual for each point, its y minus the series at its x; calculate returns a value here
  		// because isComplete was checked above.
  		for(int i=0;i<points.size();i++)
  			strR += String.format(Locale.ENGLISH,"  %5s = %+.15f\n",points.get(i).getPKT(),points.get(i).getY()-calculate(points.get(i).getX()));

  		return strP + "\r\n" + strR + "\r\n";
  	}
}
