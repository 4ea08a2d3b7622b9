/*
 * Interpolating cubic spline built at construction from the points whose getPP() is true, using
 * one of four end conditions chosen by type. fittingSpline sets up a tridiagonal system for the
 * quadratic coefficients c at the interior points, adjusts its first and last rows for the end
 * condition, solves it with the inherited solve, then fills the end values of c and derives a, b
 * and d for each interval. Failures are appended to errMsg and leave isComplete false, in which
 * case calculate returns null and toString prints the error text. Interval i evaluates a + b·(t −
 * t_i) + c·(t − t_i)² + d·(t − t_i)³.
 */
package iras.mathparser.curves;

import java.util.Locale;
import java.util.Vector;

public class CubicSpline extends MatrixOperation {

  /**
   * Holds only the accepted input points, in input order; their x-values must strictly increase
   * for a fit.
   */
  private Vector<Point23> points = new Vector<Point23>();
  // t -> yi

  private int type = 0;
  // defines the handling of the marginal condition;
  // 0: not-a-knot condition (continuous third derivative at the second and second-to-last point)
  // 1: 1.Ableitung [S'(x0) = .. und S'(xn) = ..] ist gegeben
  // 2: 2.Ableitung[S"(x0) = .. und S"(xn) = ..] ist gegeben
  // 3: 3.Ableitung[S"'(x0) = .. und S"'(xn) = ..] ist gegeben

  private double marginalCondition0 = 0;
  // Marginal condition value at the first point
  
    private double marginalConditionN = 0;  
  // Marginal condition value at the last point
  
  private double[] a,b,c,d;
  /**
   * Collects every error text, each ending in \r\n; toString appends it after the failure message.
   */
  protected String errMsg = new String("");


  /**
   * Replaceable through setMsg: index 0 prefixes each error, 1 means too few points, 2 no spline,
   * 3 x-values not increasing.
   */
  private String[] messages = {
      "Error in CubicSpline: ","Not enough points!","No Spline is calculated!","No monotony X-Values!"
  };




  /**
   * True only after fittingSpline succeeded; it guards calculate and toString.
   */
  private boolean isComplete = false;

  public CubicSpline() {}

  public CubicSpline(Vector<Point23> p) {
    this(p,0,0,0);
  }

  public CubicSpline(Vector<Point23> p, int t, double mC0, double mCN) {
    this(p,t,mC0,mCN,null);
  }

  public CubicSpline(Vector<Point23> p, int t, double mC0, double mCN, String[] msg) {
    for(int i=0;i<p.size();i++)
      if(p.get(i).getPP())
        points.add(p.get(i));

    // With fewer than three points the constructor returns before setMsg runs, so this error uses
    // the default texts and the end-condition fields keep their defaults.
    if(points.size()<3) {
       errMsg += messages[0] + messages[1] + "\r\n";
       return;
     }

    setMsg(msg);


    type = t;
    marginalCondition0 = mC0;
    marginalConditionN = mCN;

    isComplete = fittingSpline();
    if(!isComplete) {
       errMsg += messages[0] + messages[2] + "\r\n";
      return;
    }
  }

  /**
   * Custom texts replace the defaults only when the array has exactly as many entries; otherwise
   * the current texts stay.
   */
  public void setMsg(String[] msg) {
    if((msg != null) && (msg.length == messages.length))
      messages = msg;
  }

  private boolean fittingSpline() {

    // Set up cubic splines
    int n = points.size();

    // c has one entry per point and a, b, d one per interval; c holds half the second derivative
    // at each point.
    a = new double[n-1];
    b = new double[n-1];
    c = new double[n];
    d = new double[n-1];

    double[] h = new double[n-1];
    // differences of x-values

    double[][] A = new double[n-2][n-2];
    // system matrix of the normal system
    double[] l = new double[A.length];
    // right-hand side vector

    // x-values must be strictly increasing
    for(int i=0; i<(n-1); i++) {
      // Any zero or negative step, including a repeated x, stops the fit.
      h[i] = points.get(i+1).getX() - points.get(i).getX();
      if(h[i]<=0) {
        errMsg += messages[0] + messages[3] + "\r\n";
        return false;
      }
    }

    // fill matrix and vector
    for(int i=0; i<(n-2); i++) {
      // Row i is the continuity equation at interior point i+1: h[i]·c[i] + 2(h[i]+h[i+1])·c[i+1]
      // + h[i+1]·c[i+2] = l[i], with the outer c values folded in per type below.
      A[i][i] = 2*(h[i]+h[i+1]);
      if(i!=0)
        A[i][i-1] = h[i];
      if(i!=(A.length-1))
        A[i][i+1] = h[i+1];
      l[i] = 3 * ((points.get(i+2).getY() - points.get(i+1).getY())/h[i+1] - (points.get(i+1).getY() - points.get(i).getY())/h[i]);
    }

    // Type 1 fixes the end slopes, type 2 the end second derivatives, type 3 the end third
    // derivatives, and any other value uses not-a-knot.
    switch(type) {
      case(1):
        l[0] = l[0] - 1.5*((points.get(1).getY() - points.get(0).getY())/h[0] - marginalCondition0);
        l[n-3] = l[n-3] - 1.5*(marginalConditionN - (points.get(n-1).getY() - points.get(n-2).getY())/h[n-2]);

        A[0][0] = A[0][0] - 0.5*h[0];
        A[n-3][n-3] = A[n-3][n-3] - 0.5*h[n-2];
      break;
      case(2):
        // Since c[0] = mC0/2 is known for type 2, its h[0]·c[0] term moves to the right-hand side.
        l[0] = l[0] - 0.5 * marginalCondition0 * h[0];
        l[n-3] = l[n-3] - 0.5 * marginalConditionN * h[n-2];
      break;
      case(3):
        l[0] = l[0] + 0.5 * marginalCondition0 * Math.pow(h[0], 2);
        l[n-3] = l[n-3] - 0.5 * marginalConditionN * Math.pow(h[n-2], 2);

        A[0][0] = A[0][0] + h[0];
        A[n-3][n-3] = A[n-3][n-3] + h[n-2];
      break;
      default:
        // With three points not-a-knot makes all three c equal, one parabola through the points,
        // so the single row becomes 3(h[0]+h[1])·c[1] = l[0], rescaled here.
        if(n==3) {
          l[0] = l[0] / 3;
          A[0][0] = A[0][0] / 2;
        } else {
          l[0] = l[0] * h[1] / (h[0]+h[1]);
          l[n-3] = l[n-3] * h[n-3]/(h[n-2]+h[n-3]);

          A[0][0] = A[0][0] - h[0];
          A[n-3][n-3] = A[n-3][n-3] - h[n-2];

          A[0][1] = A[0][1] - h[0];
          A[n-3][n-4] = A[n-3][n-4] - h[n-2];
        }

      break;
    }

    // Three points give a 1×1 system solved by division; with type 2, zero end values and points
    // (0,0), (1,1), (2,0): h = [1, 1], A[0][0] = 4, l[0] = 3·(−1 − 1) = −6, so c[1] = −1.5.
    if(n==3)
          c[1] = l[0] / A[0][0];
    else {
      try {
        double[] dx;
        dx = solve(A,l);
        for(int i=0;i<dx.length;i++)
          c[i+1] = dx[i];
      } catch(Exception err) {
        // Any exception from solve is recorded and the fit fails.
        errMsg += messages[0] + " " + err + "\r\n";
        return false;
      }
    }

    switch(type) {
      case(1):
        c[0] = 1.5*((points.get(1).getY() - points.get(0).getY())/h[0] - marginalCondition0);
        c[0] = (c[0] - c[1]*h[0]*0.5)/h[0];

        c[c.length-1] = -1.5*((points.get(n-1).getY() - points.get(n-2).getY())/h[n-2] - marginalConditionN);
        c[c.length-1] = (c[c.length-1] - c[c.length-2]*h[n-2]*0.5)/h[n-2];
      break;
      case(2):
        c[0] = 0.5 * marginalCondition0;
        c[c.length-1] = 0.5 * marginalConditionN;
      break;
      case(3):
        // The third derivative 6d on the first interval equals mC0, which gives c[0] = c[1] −
        // mC0·h[0]/2; the last point mirrors this.
        c[0] = c[1] - marginalCondition0*h[0]*0.5;
        c[c.length-1] = c[c.length-2] + marginalConditionN*h[n-2]*0.5;
      break;
      default:
        if(n==3) {
          c[0] = c[1];
          c[2] = c[1];
        } else {
          // Not-a-knot extrapolates c linearly so that d matches across the second and
          // second-to-last points.
          c[0] = c[1] + h[0] * (c[1] - c[2]) / h[1];
          c[c.length-1] = c[c.length-2] + h[n-2] * (c[c.length-2] - c[c.length-3]) / h[n-3];
        }
      break;
    }


    for(int i=0; i<(n-1); i++) {
      // Continuing the example: b[0] = 1 − (−1.5 + 2·0)/3 = 1.5 and d[0] = −1.5/3 = −0.5, so S(1)
      // = 1.5 − 0.5 = 1.
      b[i] = (points.get(i+1).getY() - points.get(i).getY())/h[i] - h[i] * (c[i+1] + 2 * c[i]) / 3;
      d[i] = (c[i+1] - c[i])/(3*h[i]);
      a[i] = points.get(i).getY();
    }
    return true;
  }

  public Double calculate(double xValue) {
    if(!isComplete)
      return null;
    // Values outside [first x, last x] yield null; at a shared knot the earlier interval answers
    // first, and both give that point's y.
    for(int i=0;i<(points.size()-1);i++) {
      if(points.get(i).getX() <= xValue && xValue <= points.get(i+1).getX())
        return new Double(a[i] + b[i]*(xValue - points.get(i).getX()) + c[i]*Math.pow(xValue - points.get(i).getX(),2) + d[i]*Math.pow(xValue - points.get(i).getX(),3));
    }
    return null;
  }


  public String toString() {
    // Any missing or empty coefficient array prints the no-spline text followed by the collected
    // errors.
    if(!isComplete || a == null || a.length == 0|| b == null || b.length == 0|| (c != null && c.length == 0)|| (d != null && d.length == 0))
        return messages[2] + "\r\n" + errMsg;

    String fkt = "S<sub>i</sub>(t) = a<sub>i</sub> + b<sub>i</sub>(t-t<sub>i</sub>) + " +
                 "c<sub>i</sub>(t-t<sub>i</sub>)<sup>2</sup> + " +
                 "d<sub>i</sub>(t-t<sub>i</sub>)<sup>3</sup> \n\n";

    String koef_a = "";
    String koef_b = "";
    String koef_c = "";
    String koef_d = "";

    // Only a.length rows are printed, so the last entry of c, at the final point, is not shown.
    for(int i=0;i<a.length;i++) {
      koef_a += String.format(Locale.ENGLISH,"  a(%d) = %+.15f\n",i,a[i]);
      koef_b += String.format(Locale.ENGLISH,"  b(%d) = %+.15f\n",i,b[i]);
      koef_c += String.format(Locale.ENGLISH,"  c(%d) = %+.15f\n",i,c[i]);
      koef_d += String.format(Locale.ENGLISH,"  d(%d) = %+.15f\n",i,d[i]);
    }

    return fkt + "\r\n" +
                koef_a + "\r\n" +
                koef_b + "\r\n" +
                koef_c + "\r\n" +
                koef_d + "\r\n";
  }
}
