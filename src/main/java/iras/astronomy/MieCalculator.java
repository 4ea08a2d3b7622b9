package iras.astronomy;

import iras.misc.Calculator;
import iras.misc.Complex;

/**
 *
 * <p>Calculates the Mie coefficients for a given particle.</p>
 *
 */
public class MieCalculator
{
    private static final double pi = Math.PI;
    private static final double dpi = 2.0 * Math.PI;
    private static final double pi180 = Math.PI / 180.0;
    /**
     * This is the rescaling factor for the Bessel y sequence. Once |y_n| exceeds 1e300 it is
     * divided by this value so the recurrence cannot overflow.
     */
    private static final double factor = 1.0e250;
    /**
     * Relative size below which a new extinction term ends the series.
     */
    private static final double eps = 1.e-15;
    /**
     * fact is indexed by the scaling index iu, which is 0 or 1. Index 1 undoes or applies one
     * 1e250 rescale when mixing scaled and unscaled terms.
     */
    private static final double[] fact = {1.0, 1.0e250};

    // Small approx cutoff
    private static final double smallCutoff = 0.5;
    // Large approx cutoff
    private static final double largeCutoff = 1.2;

    ////////////////////////////////////////////////////////////////////////////
    //  Output object
    ////////////////////////////////////////////////////////////////////////////
    public static class MieOutput {
      private double Qabs = 0;
      private double Qsct = 0;
      private double Qext = 0;
      private double Qbk = 0;
      private double Qpr = 0;
      private double g = 0;
      private double albedo = 0;

      private double x = 0;

      private double[][] polarization = null;

      @Override
      public String toString() {
          return "" + getX() + ", " + getQext() + ", " + getQsct() + ", " + getQabs() + ", " + getQbk() + ", " + getQpr() + ", "
                  + getAlbedo() + ", " + getG();
      }

      public double getQabs() {
        return Qabs;
      }

      public void setQabs(double Qabs) {
        this.Qabs = Qabs;
      }

      public double getQsct() {
        return Qsct;
      }

      public void setQsct(double Qsct) {
        this.Qsct = Qsct;
      }

      public double getQext() {
        return Qext;
      }

      public void setQext(double Qext) {
        this.Qext = Qext;
      }

      public double getG() {
        return g;
      }

      public void setG(double g) {
        this.g = g;
      }

      public double getAlbedo() {
        return albedo;
      }

      public void setAlbedo(double albedo) {
        this.albedo = albedo;
      }

      public double getQpr() {
        return Qpr;
      }

      public void setQpr(double Qpr) {
        this.Qpr = Qpr;
      }

      public double getX() {
        return x;
      }

      public void setX(double x) {
        this.x = x;
      }

      public double getQbk() {
        return Qbk;
      }

      public void setQbk(double Qbk) {
        this.Qbk = Qbk;
      }

      /**
       * @return the angles theta (degrees) and the polarization matrix elements P1, P2, P3 and P4,
       *         in that order, at indices 1..ntheta; null unless calculateExactPolarization made them
       */
      public double[][] getPolarization() {
        return polarization;
      }

      public void setPolarization(double[][] polarization) {
        this.polarization = polarization;
      }

    }

    ////////////////////////////////////////////////////////////////////////////
    //  Public methods
    ////////////////////////////////////////////////////////////////////////////

    public static MieOutput calculateExact(double wavelength, double a, double nO, double kO) {
        MieOutput output = new MieOutput();

        //size parameter
        double x = dpi * a / wavelength;

        Complex ri = new Complex(nO, kO);

        int err = calc(ri, x, output);

        if (err != 0) {
            System.err.println("Error in calculating Mie efficiencies");
        }

        return output;
    }

    public static MieOutput calculateExactPolarization(double wavelength, double a, double nO, double kO) {
        MieOutput output = new MieOutput();

        //size parameter
        double x = dpi * a / wavelength;

        // Calculate the polarization matrix elements
        double dtheta = 0.5;
        // Steps of 0.5 degrees give 360 angles. The arrays hold ntheta + 1 entries, and only
        // indices 1..ntheta are used.
        int ntheta = (int) (180.0 / dtheta);

        if (ntheta <= 0) return output;

        double[] theta = new double[ntheta + 1];
        double[] P1 = new double[ntheta + 1];
        double[] P2 = new double[ntheta + 1];
        double[] P3 = new double[ntheta + 1];
        double[] P4 = new double[ntheta + 1];

        theta[0] = 0.0;
        theta[1] = 0.0;

        for (int i = 1; i <= ntheta; i++) {
            // Index 1 maps to 0 degrees and index ntheta maps to 179.5 degrees.
            theta[i] = (i - 1) * dtheta;
        }

        Complex ri = new Complex(nO, kO);

        int err = calcPolarization(ntheta, theta, ri, x, output, P1, P2, P3, P4);
        output.setPolarization(new double[][] {theta, P1, P2, P3, P4});

        if (err != 0) {
            System.err.println("Error in calculating Mie efficiencies");
        }

        return output;
    }

    ////////////////////////////////////////////////////////////////////////////
    //  Private methods
    ////////////////////////////////////////////////////////////////////////////

    /**
     *
     * Calculates the Mie parameters Qsca, Qext, Qabs, Qbk, Qpr, albedo and g and returns them in 'output'.
     *
     * @param ri  complex refracive index of material
     * @param x   size parameter Pi*d/lambda; d = diameter, lambda = wavelength
     * @return    returns error code (0:no, otherwise error occured)
     */
    private static int calc(Complex ri, double x, MieOutput output) {
        // Maximum number of iterations
        int nterms = 5000;

        Complex[] ru = new Complex[2 * nterms];

        // Efficiency factors (space-averaged cross sections/area u):
        double Qext = 0; // extinction
        double Qsca = 0; // scattering
        double Qabs = 0; // absorption

        double Qbk = 0;

        double albedo = 0;
        double Qpr = 0;
        double g = 0;

        // Validate parameters
        if (x < (1.e-6)) {
            // Below x = 1e-6 the method returns code 1 and leaves output all zero.
            return 1;
        }

        // Set parameters for iteration terms (an,bn) and Q's
        double ax = 1.0 / x;
        double b = 2.0 * ax * ax;

        // Initialize the sum used for the asymmetry parameter
        Complex ss = new Complex(0.0, 0.0);
        Complex s3 = new Complex(0.0, -1.0);

        double an = 3.0;

        // Figure out required iterations:
        double y = Math.sqrt(ri.times(ri.conj()).real()) * x;
        double num = 1.25 * y + 15.5;

        if (y < 1.0) {
            num = 7.5 * y + 9.0;
        }
        if (y > 100.0) {
            if (y < 50000.0) {
                num = 1.0625 * y + 28.5;
            }
        }
        if (y > 50000.0) {
            num = 1.005 * y + 50.5;
        }
        // ru holds 2 * nterms entries, so a larger num could not be stored.
        if (num > 2 * nterms) {
            // Too many terms would be needed
            return 2;
        }

        // Downward recurrence for the logarithmic derivative ratios
        fillRatios(ax, ri, (int) num, ru);

        // Scaling index iu is 0, or 1 once the Bessel y function exceeded 1.e300; F=fact[iu]

        // Initial n=0 and n=1 values of the spherical Bessel functions:
        double ass = Math.sqrt(0.5 * pi * ax);
        double w1 = (2.0 / pi) * ax;
        // Closed forms of the n = 0 and n = 1 spherical Bessel functions, divided by ass.
        double Si = Math.sin(x) / x; // sin(x)/x
        double Co = Math.cos(x) / x; // cos(x)/x

        double besJ0 = Si / ass ; // Bessel j0(p)
        double besY0 = -Co / ass; // Bessel y0(p)
        double iu0 = 0;

        double besJ1 = (Si*ax - Co) / ass; // Bessel j1(p)
        double besY1 = (-Co*ax - Si) / ass; // Bessel y1(p)
        int iu1 = 0;
        int iu2 = 0;

        // n == 1, alpha
        Complex s = ru[1].div(ri).plus(ax);
        Complex s1 = s.times(besJ1).minus(besJ0);
        Complex s2 = s.times(besY1).minus(besY0);
        Complex ra0 = s1.div(s1.minus(s3.times(s2)));  // alpha^1_1(x)

        // n == 1, beta
        s = ru[1].times(ri).plus(ax);
        s1 = s.times(besJ1).minus(besJ0);
        s2 = s.times(besY1).minus(besY0);
        Complex rb0 = s1.div(s1.minus(s3.times(s2)));  // beta^1_1(x)

        Complex r = ra0.minus(rb0).times(-1.5);  // Initialize the backward scattering coefficient

        Qext = an * ra0.plus(rb0).real();
        Qsca = an * ra0.times(ra0.conj()).plus(rb0.times(rb0.conj())).real(); // Scattering const.

        // Used where no ratio was computed
        Complex nullComplex = new Complex(0.0, 0.0);
        double z = -1.0;

        for (int n = 2 ; n < nterms - 1 ; n++) { // Start with n = 2

            an = an + 2.0;
            double n2 = an - 2.0;

            double besY2 = 0;
            Complex rui = ru[n];
            // Beyond num, no ratio was filled, so zero is used in its place.
            if(rui == null) rui = nullComplex;

            // Three-term upward recurrence for y_n. If the previous two terms carry different
            // scales, besY0 is brought to the same scale first.
            if (iu1 == iu0) {
                besY2 = n2 * ax * besY1 - besY0;
            } else {
                besY2 = n2 * ax * besY1 -  besY0/factor;
            }
            if (Math.abs(besY2) > 1.e300) {
                besY2 = besY2/factor;
                iu2 = iu1 + 1;
            }
            // j_n is taken from the cross-product relation with y_n, because upward recurrence of
            // j_n loses accuracy.
            double besJ2 = (w1 + besY2 * besJ1) / besY1; // Bessel j2(p)

            try {
                s = rui.div(ri).plus(n * ax);          // alpha
            }
            catch (Exception e){
                return -1;
            }

            s1 = s.times(besJ2 / fact[iu2]).minus(besJ1 / fact[iu1]);
            s2 = s.times(besY2 * fact[iu2]).minus(besY1 * fact[iu1]);
            Complex ra1 = s1.div(s1.minus(s3.times(s2)));  // alpha^1_n(x)

            s = rui.times(ri).plus(n * ax);          // beta

            s1 = s.times(besJ2 / fact[iu2]).minus(besJ1 / fact[iu1]);
            s2 = s.times(besY2 / fact[iu2]).minus(besY1 * fact[iu1]);
            Complex rb1 = s1.div(s1.minus(s3.times(s2)));  // beta^1_n(x)

            // The sign alternates each order for the backscatter sum.
            z = -z;
            Complex q = ra1.minus(rb1).times(z * (n + 0.5));
            r = r.plus(q);                          // backscatter function
            Complex t1 = ra0.times(ra1.conj()).plus(rb0.times(rb1.conj()));
            Complex t2 = ra0.times(rb0.conj());
            ss = ss.plus(t1.times((n-1.0)*(n+1.0)/n)).plus(t2.times(n2/n/(n-1)));

            double qq = ra1.plus(rb1).times(an).real();
            Qext += qq;
            Qsca += ra1.times(ra1.conj()).plus(rb1.times(rb1.conj())).times(an).real();    // Scattering constant

            // Stop when the newest extinction term is below 1e-15 of the running total.
            if (Math.abs(qq / Qext) < eps) {
                break;
            }

            // Assignments for next n:
            besJ0 = besJ1;
            besY0 = besY1;
            besJ1 = besJ2;
            besY1 = besY2;
            iu0 = iu1;
            iu1 = iu2;
            ra0 = ra1;
            rb0 = rb1;
        }  // done n

        // Results Q:
        Qext = b * Qext;
        Qsca = b * Qsca;

        Qbk = r.times(r.conj()).times(2.0 * b).real();    // Backscatter efficiency
        Qpr = Qext - ss.times(2.0 * b).real();

        Qabs = Qext - Qsca;
        // If Qext or Qsca is zero, these divisions yield NaN or infinity.
        albedo = Qsca / Qext;
        g = (Qext - Qpr)/Qsca;

        output.setQext(Qext);
        output.setQabs(Qabs);
        output.setQsct(Qsca);
        output.setG(g);
        output.setAlbedo(albedo);
        output.setQpr(Qpr);
        output.setX(x);
        output.setQbk(Qbk);
        return 0;
    }

    private static int calcPolarization(int ntheta, double[] theta, Complex ri, double x, MieOutput output, double[] P1, double[] P2, double[] P3, double[] P4)
    {
        // Maximum number of iterations
        int nterms = 5000;

        int k = ntheta;

        Complex[] ru = new Complex[2 * nterms];
        Complex[] ss1 = new Complex[ntheta + 1];
        Complex[] ss2 = new Complex[ntheta + 1];
        for (int i = 0; i <= ntheta; i++)
        {
            ss1[i] = new Complex(0.0, 0.0);
            ss2[i] = new Complex(0.0, 0.0);
        }
        for (int i = 0; i < ru.length; i++)
        {
            ru[i] = new Complex(0.0, 0.0);
        }
        double[][] PIi = new double[nterms][ntheta + 1];
        double[][] tau = new double[nterms][ntheta + 1];

        // Efficiency factors (space-averaged cross sections/area u):
        double Qext = 0; // extinction
        double Qsca = 0; // scattering
        double Qabs = 0; // absorption

        double Qbk = 0;

        double albedo = 0;
        double Qpr = 0;
        double g = 0;

        // Validate parameters
        if (x < (1.e-6)) {
            return 1;
        }

        // Set parameters for iteration terms (an,bn) and Q's
        double ax = 1.0 / x;
        double b = 2.0 * ax * ax;

        // Initialize the sum used for the asymmetry parameter
        Complex ss = new Complex(0.0, 0.0);
        Complex s3 = new Complex(0.0, -1.0);

        double an = 3.0;

        // Figure out required iterations:
        double y = Math.sqrt(ri.times(ri.conj()).real()) * x;
        double num = 1.25 * y + 15.5;

        if (y < 1.0) {
            num = 7.5 * y + 9.0;
        }
        if (y > 100.0) {
            if (y < 50000.0) {
                num = 1.0625 * y + 28.5;
            }
        }
        if (y > 50000.0) {
            num = 1.005 * y + 50.5;
        }
        if (num > 2 * nterms) {
            // Too many terms would be needed
            return 2;
        }

        // Downward recurrence for the logarithmic derivative ratios
        fillRatios(ax, ri, (int) num, ru);

        // Scaling index iu is 0, or 1 once the Bessel y function exceeded 1.e300; F=fact[iu]

        // Initial n=0 and n=1 values of the spherical Bessel functions:
        double ass = Math.sqrt(0.5 * pi * ax);
        double w1 = (2.0 / pi) * ax;
        double Si = Math.sin(x) / x; // sin(x)/x
        double Co = Math.cos(x) / x; // cos(x)/x

        double besJ0 = Si / ass ; // Bessel j0(p)
        double besY0 = -Co / ass; // Bessel y0(p)
        double iu0 = 0;

        double besJ1 = (Si*ax - Co) / ass; // Bessel j1(p)
        double besY1 = (-Co*ax - Si) / ass; // Bessel y1(p)
        int iu1 = 0;
        int iu2 = 0;

        // n == 1, alpha
        Complex s = ru[1].div(ri).plus(ax);
        Complex s1 = s.times(besJ1).minus(besJ0);
        Complex s2 = s.times(besY1).minus(besY0);
        Complex ra0 = s1.div(s1.minus(s3.times(s2)));  // alpha^1_1(x)

        // n == 1, beta
        s = ru[1].times(ri).plus(ax);
        s1 = s.times(besJ1).minus(besJ0);
        s2 = s.times(besY1).minus(besY0);
        Complex rb0 = s1.div(s1.minus(s3.times(s2)));  // beta^1_1(x)

        Complex r = ra0.minus(rb0).times(-1.5);  // Initialize the backward scattering coefficient

        Qext = an * ra0.plus(rb0).real();
        Qsca = an * ra0.times(ra0.conj()).plus(rb0.times(rb0.conj())).real(); // Scattering const.

        for (int n = 1; n <= k; n++) {
            // Angular functions for n = 1 are pi_1 = 1 and tau_1 = cos(theta).
            PIi[1][n] = 1.0; // for polariz. calc.only
            double c = Math.cos(pi180 * theta[n]);
            tau[1][n] = c;  // for polariz. calc.only
            ss1[n] = ra0.times(PIi[1][n]).plus(rb0.times(tau[1][n])).times(an / 2.0); // for polariz. calc.only
            ss2[n] = ra0.times(tau[1][n]).plus(rb0.times(PIi[1][n])).times(an / 2.0); // for polariz. calc.only
        }

        double z = -1.0;

        for (int i = 2; i < nterms; i++)
        { // Start with n = 2

            an = an + 2.0;
            double n2 = an - 2.0;

            double besY2 = 0;
            if (iu1 == iu0) {
                besY2 = n2 * ax * besY1 - besY0;
            } else {
                besY2 = n2 * ax * besY1 -  besY0/factor;
            }
            if (Math.abs(besY2) > 1.e300) {
                besY2 = besY2/factor;
                iu2 = iu1 + 1;
            }
            double besJ2 = (w1 + besY2 * besJ1) / besY1; // Bessel j2(p)

            s = ru[i].div(ri).plus(i * ax);          // alpha

            s1 = s.times(besJ2 / fact[iu2]).minus(besJ1 / fact[iu1]);
            s2 = s.times(besY2 * fact[iu2]).minus(besY1 * fact[iu1]);
            Complex ra1 = s1.div(s1.minus(s3.times(s2)));  // alpha^1_n(x)

            s = ru[i].times(ri).plus(i * ax);          // beta

            s1 = s.times(besJ2 / fact[iu2]).minus(besJ1 / fact[iu1]);
            s2 = s.times(besY2 / fact[iu2]).minus(besY1 * fact[iu1]);
            Complex rb1 = s1.div(s1.minus(s3.times(s2)));  // beta^1_n(x)

            for (int n = 1; n <= k; n++) {
                double C = Math.cos(pi180 * theta[n]);

                double C2 = C * C;
                if (i == 2) {
                    PIi[i][n] = 3.0 * C;
                    tau[i][n] = 6.0 * C2 - 3.0;
                } else {
                    // Upward recurrences for pi_n and tau_n, which need the values for orders n -
                    // 1 and n - 2.
                    PIi[i][n] = ( C * (2.0 * i - 1.0) * PIi[i - 1][n] - i * PIi[i - 2][n]) / (i - 1.0);
                    tau[i][n] = C * (PIi[i][n] - PIi[i - 2][n]) - (2.0 * i - 1.0) * (1.0 - C2) * PIi[i - 1][n] + tau[i - 2][n];
                }
                // Each order is weighted by (2n + 1)/(n(n + 1)) in the amplitude sums S1 and S2.
                ss1[n] = ra1.times(PIi[i][n]).plus(rb1.times(tau[i][n])).times((an) / (i * (i + 1) )).plus(ss1[n]); // for polariz. calc.only
                ss2[n] = ra1.times(tau[i][n]).plus(rb1.times(PIi[i][n])).times((an) / (i * (i + 1))).plus(ss2[n]); // for polariz. calc.only
            }

            z = -z;
            Complex q = ra1.minus(rb1).times(z * (i + 0.5));
            r = r.plus(q);                          // backscatter function
            Complex t1 = ra0.times(ra1.conj()).plus(rb0.times(rb1.conj()));
            Complex t2 = ra0.times(rb0.conj());
            ss = ss.plus(t1.times((i-1.0)*(i+1.0)/i)).plus(t2.times(n2/i/(i-1)));

            double qq = ra1.plus(rb1).times(an).real();
            Qext += qq; // Extinction const.
            Qsca += ra1.times(ra1.conj()).plus(rb1.times(rb1.conj())).times(an).real();    // Scattering const.

            if (Math.abs(qq / Qext) < eps) {
                break;
            }

            // Assignments for next n:
            besJ0 = besJ1;
            besY0 = besY1;
            besJ1 = besJ2;
            besY1 = besY2;
            iu0 = iu1;
            iu1 = iu2;
            ra0 = ra1;
            rb0 = rb1;
        }  // done n

        // Results Q:
        Qext = b * Qext;
        Qsca = b * Qsca;

        Qbk = r.times(r.conj()).times(2.0 * b).real();    // Backscatter efficiency
        Qpr = Qext - ss.times(2.0 * b).real();

        Qabs = Qext - Qsca;
        albedo = Qsca / Qext;
        g = (Qext - Qpr)/Qsca;

        output.setQext(Qext);
        output.setQabs(Qabs);
        output.setQsct(Qsca);
        output.setG(g);
        output.setAlbedo(albedo);
        output.setQpr(Qpr);
        output.setX(x);
        output.setQbk(Qbk);

        Complex sSs = new Complex(0, 0.5);
        for (int n = 1; n <= k; n++)
        {
            Complex ss3 = ss1[n].conj();
            Complex ss4 = ss2[n].conj();
            // Scattering matrix elements are built from S1 and S2 at each angle.
            P1[n] = (ss1[n].times(ss3)).real();
            P2[n] = (ss2[n].times(ss4)).real();

            Complex carryTemp = ss1[n].times(ss4);
            carryTemp = carryTemp.plus(ss2[n].times(ss3));
            P3[n] = (carryTemp).real() / 2.0;

            carryTemp = ss1[n].times(ss4).minus(ss2[n].times(ss3));
            carryTemp = carryTemp.times(sSs);
            P4[n] = (carryTemp).real();
        }

        return 0;
    }

    /**
     * Downward recurrence seeded at index num. It fills ru[1..num] and leaves higher indices
     * untouched.
     */
    private static void fillRatios(double ax, Complex ri, int num, Complex[] ru) {
        Complex s = new Complex(ax, 0);
        s = s.div(ri);
        ru[num] = s.times(num + 1.0);
        for (int i = num - 1 ; i >= 1 ; i--) {
            Complex s1 = s.times(i + 1);
            ru[i] = s1.minus(new Complex(1.0, 0.0).div(ru[i + 1].plus(s1)));
        }
    }


    public static MieOutput calculateApprox(double wavelength, double a, double nO, double kO) {
        MieOutput output = new MieOutput();

        //size parameter
        double x = dpi * a / wavelength;

        double[] qs = null;

        // Choose the regime: large at x >= 1.2, small at x <= 0.5, interpolated between.
        if (x >= largeCutoff) {
            // Large x, x >= 1.2
            qs = getLargeApprox(x, nO, kO);
        } else if (x <= smallCutoff) {
            // small x, x <= 0.5
            qs = getSmallApprox(x, nO, kO);
        } else {
            // 0.5 < x < 1.2
            qs = getMidApprox(x, nO, kO);
        }

        output.setX(x);
        output.setQabs(qs[0]);
        output.setQsct(qs[1]);
        output.setQext(qs[0] + qs[1]);

        return output;
    }

    private static double[] getLargeApprox(double x, double nO, double kO) {
        // Calculate large x Qs from the reflectance
        Complex m = new Complex(nO, -kO);
        Complex mm = new Complex(1, 0).minus(m);
        Complex pm = new Complex(1, 0).plus(m);

        // Normal-incidence reflectance |(1 - m)/(1 + m)|^2, which sets Qa = 1 - R and Qs = 1 + R,
        // so the extinction is always 2.
        double mod = mm.div(pm).mod2();

        double QaLarge = 1 - mod;
        double QsLarge = 1 + mod;

        return new double[] {QaLarge, QsLarge};
    }

    private static double[] getSmallApprox(double x, double nO, double kO) {
        // Calculate the optical coeffs G1 and G2
        double[] oCoeff = getOpticalCoeff(nO, kO);

        // Calculate small x approximations for Qa and Qs
        double qabs  = 4 * x * oCoeff[1];
        double qsct = (8.0 / 3.0) * (x * x * x * x) * oCoeff[0];

        return new double[] {qabs, qsct};
    }

    private static double[] getMidApprox(double x, double nO, double kO) {
        // Calculate small x values
        double[] qsSmall = getSmallApprox(smallCutoff, nO, kO);

        // Calculate large x values
        double[] qsLarge = getLargeApprox(largeCutoff, nO, kO);

        // Do a linear interpolation to get value of qs at x
        double qa = Calculator.polyInterpolate(x,
                new double[] {smallCutoff, largeCutoff},
                new double[] {qsSmall[0], qsLarge[0]});
        double qs = Calculator.polyInterpolate(x,
                new double[] {smallCutoff, largeCutoff},
                new double[] {qsSmall[1], qsLarge[1]});

        return new double[] {qa, qs};
    }

    public static double[] getOpticalCoeff(double n, double k) {
        Complex N = new Complex(n,k);
        Complex N2 = N.times(N);

        // K = (N^2 - 1)/(N^2 + 2). The result is {|K|^2, Im K}.
        Complex r1 = N2.minus(new Complex(1,0));
        Complex r2 = N2.plus(new Complex(2,0));

        Complex r = r1.div(r2);

        double v1 = r.mod2();
        double v2 = r.imag();
        double[] coeff = new double[] {v1,v2};

        return coeff;
    }
}
