package iras.astronomy;

import iras.error.ErrorHandler;
import iras.units.SI;
import iras.units.astronomy.AstronomyUnits;
import iras.units.astronomy.B1950Units;
import iras.units.astronomy.GalacticUnits;
import iras.units.astronomy.J2000Units;

import java.text.DecimalFormat;

import javax.vecmath.Point2d;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

public class AstronomyCalculator {

	/** Converts coordinates from one set of units to another.
	 *
	 * @param p Point2d object define coordinates.
	 * @param u1 Current units (x = lon, y = lat).
	 * @param u2 Target units.
	 * @return Converted coordinates.
	 */
	public static Point2d convertUnits(Point2d p, AstronomyUnits u1, AstronomyUnits u2){
		Point2d cPoint = new Point2d();

		// All conversions pass through galactic coordinates: the input is first brought to
		// galactic, then converted to the target units.
		if (u1 instanceof GalacticUnits) {
			// This aliases the caller's point, so when both units are galactic the caller's own
			// object is returned.
			cPoint = p;
		} else if (u1 instanceof J2000Units) {
			cPoint = eqToGal(p.x,p.y, 2000.0);
		} else if (u1 instanceof B1950Units) {
			cPoint = eqToGal(p.x,p.y, 1950.0);
		}

		// Unit types other than these three leave the point unchanged at that step.
		if (u2 instanceof GalacticUnits) {
			// do nothing
		} else if (u2 instanceof J2000Units) {
			cPoint = galToEq( cPoint.x, cPoint.y, 2000.0);
		} else if (u2 instanceof B1950Units) {
			cPoint = galToEq( cPoint.x, cPoint.y, 1950.0);
		}
		return cPoint;
	}


	/**
	 * Converts galactic coordinates in the B1950 system into to equatorial
	 * coordinates in a given system.
	 *
	 * @param l  Longitude in degrees.
	 * @param b  Latitude in degrees.
	 *
	 * @return An equatorial coordinate system in degrees.
	 */
	public static Point2d galToEq(double l, double b, double epoch) {
		Point2d eq1950 = galToEq1950(l, b);
		// Galactic to equatorial is done at 1950 first, then precessed from 1950 to the requested
		// epoch.
		return preces(eq1950.x, eq1950.y, 1950.0, epoch);
	}

	/**
	 * Converts equatoriate coordinates in a given system into
	 * galactic coordinates in the B1950 system.
	 *
	 * @param ra  Longitude in degrees.
	 * @param dec  Latitude in degrees.
	 *
	 * @return Galactic coordinates in degrees.
	 */
	public static Point2d eqToGal(double ra, double dec, double epoch) {
		// Precesses to 1950 first because the galactic conversion uses 1950 pole and node angles.
		Point2d eq = preces(ra, dec, epoch, 1950.0);
		return eq1950ToGal(eq.x, eq.y);
	}


	/**
     * Precess equatorial coordinates from one epoch to another.
     *
     * @param oAlpha Current right ascension (degrees).
     * @param oDelta Current declination (degrees).
     * @param epoch1 Currect epoch.
     * @param epoch2 Target epoch.
     *
     * @return   The precessed coordinates.
     */
    public static Point2d preces(double oAlpha, double oDelta, double epoch1, double epoch2) {
		// Variables
		double pi = Math.PI;
		double w0 = 23042.53;
		double w1 = 139.73;
		double w2 = 0.06;
		double w3 = 30.23;
		double w4 = 0.27;
		double w5 = 18.0;
		double x0 = 79.27;
		double x1 = 0.66;
		double x2 = 0.32;
		double y0 = 20046.85;
		double y1 = 85.33;
		double y2 = 0.37;
		double y3 = -42.67;
		double y4 = 0.37;
		double y5 = 41.8;

		// dtor Degrees to radians
		double dtor = pi / 180.0;

		// rtod Radians to degrees
		double rtod = 180.0 / pi;

		// tau Years+
		double tau = (epoch1 - 1900.0) / 1000.0;

		// t Years+
		double t = (epoch2 - epoch1) / 1000.0;

		// Perform calculation in arc seconds
		double zeta = (w0 + w1 * tau + w2 * tau * tau) * t +
				(w3 - w4 * tau) * t * t + w5 * t * t * t;
		double z = zeta + (x0 + x1 * tau) * t * t + x2 * (t * t * t);
		double theta = (y0 - y1 * tau - y2 * tau * tau) * t +
				(y3 - y4 * tau) * t * t - y5 * t * t * t;

		// Convert arc seconds to radians
		zeta = zeta*dtor / 3600.0;
		theta = theta*dtor / 3600.0;
		z = z*dtor / 3600.0;

		double mu1 = z + zeta;

		double nAlpha = oAlpha*dtor;
		double nDelta = oDelta*dtor;

		double mu2 = nAlpha + zeta;

		double q = Math.sin(theta) * ( Math.tan(nDelta) +
				Math.cos(mu2) * Math.tan(theta / 2.0) );

		double temp1 = q*Math.sin(mu2) / (1.0 - q*Math.cos(mu2));

		double del = Math.atan(temp1) + mu1;

		// Convert back to degrees
		double ra = (nAlpha + del)*rtod;

		double temp2 = Math.cos(mu2) - Math.sin(mu2) *
				Math.tan( ( del- mu1 ) / 2.0 );

		double temp3 = Math.atan( temp2 * Math.tan(theta / 2.0) );

		double dec = (2.0*temp3 + nDelta)*rtod;

		return new Point2d(ra, dec);
	}


	/**
	 * Converts a right ascension in degrees to a sexagesimal representation.
	 *
	 * @param degree The right ascension in degrees.
	 *
	 * @return A string representation of the right ascension.
	 */
	public static String raToTime(double degree) {
		// One hour of right ascension is 15 degrees; for example 187.5 degrees gives 12 h 30 m
		// 00.0 s.
		double tHrs = degree/15d;
		double hours = Math.floor(tHrs);
		tHrs -= hours;
		tHrs *= 60d;
		double minutes = Math.floor(tHrs);
		tHrs -= minutes;
		tHrs *= 60d;
		// Seconds are formatted to one decimal, so a value that rounds up to 60.0 prints as 60.0
		// rather than carrying into the minutes.
		double seconds = tHrs;
		DecimalFormat format = new DecimalFormat("00");
		DecimalFormat sFormat = new DecimalFormat("00.0");
		String rString = format.format(hours) + ":" + format.format(minutes) + ":" + sFormat.format(seconds);
		return rString;
	}

	/**
	 * Converts a declination in degrees to a sexagesimal representation.
	 *
	 * @param degree The declination in degrees.
	 *
	 * @return A string representation of the declination.
	 */
	public static String decToTime(double degree) {
		double deg = degree;
		// For negative input the whole degrees are rounded toward zero and the rest is worked on
		// the absolute value; for example -12.5 gives -12:30:00.0.
		if (deg < 0) {
			// Inputs between -1 and 0 give a whole part of 0, which formats with no minus sign.
			degree = Math.ceil(deg);
			deg = Math.abs(deg);
		} else {
			degree = Math.floor(deg);
		}
		deg -= Math.floor(deg);
		deg *= 60d;
		double minutes = Math.floor(deg);
		deg -= minutes;
		deg *= 60d;
		double seconds = deg;
		DecimalFormat format = new DecimalFormat("00");
		DecimalFormat sFormat = new DecimalFormat("00.0");
		String rString = format.format(degree) + ":" + format.format(minutes) + ":" + sFormat.format(seconds);
		return rString;
	}



	/**
	 * Converts equatorial coordinates in the B1950 system into galactic
	 * coordinates.
	 *
	 * @param ra  Longitude in degrees.
	 * @param dec  Latitude in degrees.
	 *
	 * @return Galactic coordinates in degrees.
	 */
	public static Point2d eq1950ToGal(double ra, double dec) {
		double ngp_ra1950 = Math.toRadians(192.25);
		double ngp_dec1950 = Math.toRadians(27.40);
		double asc_node1950 = Math.toRadians(33.0);
		double ra1950 = Math.toRadians(ra);
		double dec1950 = Math.toRadians(dec);

		double gLat = Math.asin( Math.cos(dec1950) *
				Math.cos(ngp_dec1950) * Math.cos(ra1950 - ngp_ra1950) +
				Math.sin(dec1950) * Math.sin(ngp_dec1950) );

		double gLon = smart_atan(Math.sin(dec1950) - Math.sin(gLat) * Math.sin(ngp_dec1950),
				Math.cos(dec1950)*Math.sin(ra1950 - ngp_ra1950)*Math.cos(ngp_dec1950)) +
				asc_node1950;
		// Longitude is wrapped into 0..2 pi radians before converting back to degrees.
		Point2d temp = limit_celestial_coords(gLon, gLat);
		gLon = temp.x;
		gLat = temp.y;

		double l = Math.toDegrees(gLon);
		double b = Math.toDegrees(gLat);

		return new Point2d(l, b);
	}


	/**
	 * Converts galactic coordinates to equatorial coordinates in B1950 system.
	 *
	 * @param glon  Longitude in degrees.
	 * @param glat  Latitude in degrees.
	 *
	 * @return An equatorial coordinate system in degrees.
	 */
	public static Point2d galToEq1950(double glon, double glat ) {

		double ngp_ra1950 = Math.toRadians(192.25);
		double ngp_dec1950 = Math.toRadians(27.40);
		double asc_node1950 = Math.toRadians(33.0);
		glon = Math.toRadians(glon);
		glat = Math.toRadians(glat);

		double dec1950 = Math.asin(Math.cos(glat)*Math.cos(ngp_dec1950)*Math.
				sin(glon - asc_node1950) +
				Math.sin(glat)*Math.sin(ngp_dec1950));
		// smart_atan returns 0..2 pi, and the added pole RA can push the sum past 2 pi, which the
		// following limit step wraps.
		double ra1950 = smart_atan(Math.cos(glat)*Math.cos(glon - asc_node1950),
				Math.sin(glat)*Math.cos(ngp_dec1950)-
				Math.cos(glat)*Math.sin(ngp_dec1950) *
				Math.sin(glon - asc_node1950)) + ngp_ra1950;

		Point2d temp = limit_celestial_coords(ra1950, dec1950);
		ra1950 = temp.x;
		dec1950 = temp.y;
		double ra1950_ptr = Math.toDegrees(ra1950);
		double dec1950_ptr = Math.toDegrees(dec1950);
		return new Point2d(ra1950_ptr, dec1950_ptr);
	}

	/**
	 * Converts galactic coordinates to equatorial coordinates in J2000 system.
	 *
	 * @param glon  Longitude in degrees.
	 * @param glat  Latitude in degrees.
	 *
	 * @return An equatorial coordinate system in J2000 degrees.
	 */
	public static Point2d galToEq2000(double glon, double glat) {

		Point2d c1950 = galToEq1950(glon, glat);
		double ra2000 = c1950.x;
		double dec2000 = c1950.y;

		// Precession is done in degrees, then the result is converted to radians so it can be
		// wrapped into range.
		c1950 = preces(ra2000, dec2000, 1950, 2000);
		ra2000 = c1950.x;
		dec2000 = c1950.y;

		ra2000 = Math.toRadians(ra2000);
		dec2000 = Math.toRadians(dec2000);

		Point2d temp = limit_celestial_coords(ra2000, dec2000);

		return new Point2d(Math.toDegrees(temp.x), Math.toDegrees(temp.y) );
	}


	/**
	 * Constrain central longitude and latitude to correct ranges.
	 *
	 * @param clon_ptr  Longitude in radians.
	 * @param clat_ptr  Latitude in radians.
	 *
	 * @return A point having longitude and latitude coordinates in range.
	 */
	public static Point2d limit_celestial_coords(double clon_ptr, double clat_ptr) {

		// These loops take time proportional to how many turns the longitude is out of range.
		while (clon_ptr >= 2.d*Math.PI) {
			clon_ptr = clon_ptr - 2.d*Math.PI;
		}
		while (clon_ptr < 0.d) {
			clon_ptr = clon_ptr + 2.d*Math.PI;
		}
		// Latitude outside plus or minus pi/2 is reflected with asin(sin), for example pi/2 + 0.1
		// becomes pi/2 - 0.1.
		if ((clat_ptr > Math.PI/2.d) || (clat_ptr < -Math.PI/2.d)) {
			clat_ptr = Math.asin(Math.sin(clat_ptr));
		}
		return new Point2d(clon_ptr, clat_ptr);
	}

	/**
	 * Method needed by galtoeq1950().
	 *
	 * @param y  Y coordinate.
	 * @param x  X coordinate.
	 *
	 * @return  The angle having the ratio y/x to the postive axis.
	 */
	public static double smart_atan(double y, double x) {
		double theta = 0;
		// The result is always in 0..2 pi; for x = 0 and y = 0 it is 0.
		if (x >= 0 && y == 0) {
			theta = 0;
		}
		if (x > 0 && y > 0) {
			theta+=Math.atan(y/x);
		}
		if (x == 0 && y > 0) {
			theta = Math.PI/2.0;
		}
		if (x < 0 && y > 0) {
			theta = Math.PI + Math.atan(y/x);
		}
		if (x < 0 && y == 0) {
			theta = Math.PI;
		}
		if (x < 0 && y < 0) {
			theta = Math.PI + Math.atan(y/x);
		}
		if (x == 0 && y < 0) {
			theta = (3.0/2.0)*Math.PI;
		}
		if (x > 0 && y < 0) {
			theta = (2.0)*Math.PI + Math.atan(y/x);
		}
		return theta;
	}

	/** Calculates the observed wavelength an object is emitting given
	 *  an observation direction and velocity.
	 * @param lambda The emitted wavelength in meters
	 * @param vel The velocity of the object in meters per second
	 * @param obsDir The vector from the object to the observer
	 * @return The observed wavelength in meters
	 */
	public static double dopplerShift(double lambda, Vector3d vel, Vector3d obsDir) {
		// The angle is between the velocity and the direction to the observer; cos(theta) = 1
		// shortens the wavelength most.
		double theta = vel.angle(obsDir);
		// A zero vector gives a NaN angle, treated as no shift.
		if (Double.isNaN(theta)) {
			return lambda;
		}
		double v = vel.length();
		double c = SI.c;
		double voc = v/c;
		// When v reaches c the square root is zero or negative, giving an infinite or NaN result.
		double gamma = 1./Math.sqrt(1 - voc * voc);
		double lO = lambda * gamma * (1 - voc * Math.cos(theta));
		return lO;
	}

	/**
	 * Calculates the observed wavelength of light emitted along the line of sight.
	 *
	 * @param lambda The rest wavelength in meters
	 * @param vel The line of sight velocity in meters per second
	 * @return The observed wavelength in meters
	 */
	public static double dopplerShift(double lambda, double vel) {
		double c = SI.c;
		double beta = vel/c;
		// Positive velocity means receding and a longer wavelength; at beta = 0.6 the factor is 2.
		double obs = Math.sqrt((1 + beta)/(1 - beta)) * lambda;
		return obs;
	}

	/** Calculates a line of sight velocity given a rest and an observed wavelength
	 */
	public static double inverseDopplerShift(double ref, double lambda) {
		// Inverts the line of sight formula: a ratio of 2 gives ll = 4 and v = 0.6 c.
		double ll = Math.pow(lambda/ref, 2);
		double v = ((ll - 1) / (ll + 1)) * SI.c;
		return v;

	}

	/** Calculates the line of sight relative velocity between two objects

	 * @param p1 The position of point 1 in the object's reference frame
	 * @param v1 The velocity of point 1
	 * @param p2 The position of point 2 in the object's reference frame
	 * @param v2 The velocity of point 2
	 */
	public static double relativeVelocity(Point3d p1, Vector3d v1, Point3d p2, Vector3d v2) {
		// vel = (v2 - v1) dot unit(p2 - p1)
		Vector3d axis = new Vector3d();
		// The velocity difference is projected on the unit vector along p2 - p1.
		axis.sub(p2, p1);
		axis.normalize();
		double aVel2 = v2.dot(axis);
		double aVel1 = v1.dot(axis);
		double value = aVel2 - aVel1;
		return value;
	}

	/** Calculates the black body luminosity of a star from its temperature and radius */
	public static double getLuminosity(double	t,	// K
											double	r)	// meters
	{
		double sigma = SI.sigma;
		double	l	= 4 * Math.PI * r * r * sigma *
						t * t * t * t;

		return l;
	}

	/** Calculates the black body radius of a star from its luminosity and temperature */
	public static double getRadius(double	l,	// watts
										double	t)	// K
	{
		double sigma = SI.sigma;
		double	r	= Math.sqrt(l / (4 * Math.PI * sigma * (t * t * t * t)));

		return r;
	}

	/** Calculates the black body temperature of a star from its luminosity and radius */
	public static double getTemperature(double	l,	// watts
											double	r)	// meters
	{
		double sigma = SI.sigma;
		// L divided by 4 pi r^2 sigma equals T^4, so two square roots give T.
		double	t2	= Math.sqrt(l / (4 * Math.PI * r * r * sigma));
		double  t	= Math.sqrt(t2);

		return t;
	}

	/** Calculates the emission coefficient
	 * @param wavelength the wavelength of the light in meters
	 * @param T the temperature in K
	 * @param g_kA_ki average number of particles in the upper level times the transition probability (1/s)
	 * @param E_i energy of the lower level
	 * @param k_a absorption coefficient (if less than zero, it will be calculated)
	 * @return emission coefficient
	 */
	public static double emissionCoefficient(double wavelength, double T, double g_kA_ki, double E_i, double k_a) {
		// A negative k_a means it is worked out from the other arguments.
		if (k_a < 0) {
			k_a = absorptionCoefficient(wavelength, T, g_kA_ki, E_i);
		}
		double j = 0;

		double k = SI.k;
		double h = SI.h;
		double c = SI.c;

		double v = c / wavelength;
		j = k_a * (((2 * h * (v * v * v)) / (c * c)) / Math.exp((h * v) / (k * T)));
		return j;
	}

	/** Calculates the absorption coefficient */
	public static double absorptionCoefficient(double wavelength, double T, double g_kA_ki, double E_i) {
		double k_a = 0;

		double k = SI.k;
		double h = SI.h;
		double c = SI.c;

		double v = c / wavelength;
		k_a = Math.exp(- E_i / (k * T)) * (g_kA_ki * (c * c)) / (8 * Math.PI * v * v) * (1 - Math.exp(-(h * v) / (k * T)));

		return k_a;
	}

    /** Integrates the Planck funtion for a given wavelength to get total radiant
     * energy in the wavelength range given a temperature
     * @param wavelength	The longer wavelength in meters.
     * @param temperature The temperature in K.
     * @return	The radiant energy.
     */
    public static double planck_integral(double wavelength, double temperature) {

        // Wavenumber in 1/cm
        double sigma = 1./(wavelength*100.0);

        double h = SI.h;
        double k = SI.k;
        double c = SI.c;

        double c1 = (h*c)/k;
        double x = (c1*100.0*sigma)/temperature;
        double x2 = x * x;
        double x3 = x * x2;

        // Term count grows as x shrinks, capped at 512; x = 1 gives 22, so terms n = 1..21 are
        // summed.
        double iterations = 2. + 20./x;

        iterations = iterations < 512. ? iterations : 512.;
        int iter = (int) iterations;

        double sum = 0;
        for (int n = 1; n < iter; n++) {
            double dn = 1./n;
            sum += Math.exp(-n * x) * (x3 + (3. * x2 + 6. * (x+dn) * dn) * dn) * dn;
        }
        double c2 = 2.0*h*c*c;
        return c2*Math.pow((temperature/c1),4)*sum;
    }

    /** Integrates the Planck funtion for a given wavelength to get total photon
     * energy in the wavelength range given a temperature
     * @param wavelength The longer wavelength in meters.
     * @param temperature The temperature in K.
     * @return The photon flux.
     */
    public static double planck_photon_integral(double wavelength, double temperature) {

        // Wavenumber in 1/cm
        double sigma = 1./(wavelength*100.0);

        double h = SI.h;
        double k = SI.k;
        double c = SI.c;

        double c1 = (h*c)/k;
        double x = (c1*100.0*sigma)/temperature;
        double x2 = x*x;

        double iterations = 2. + 20./x;

        iterations = iterations < 512. ? iterations : 512.;
        int iter = (int) iterations;

        double sum = 0;
        for (int n = 1; n < iter; n++) {
            double dn = 1./n;
            sum += Math.exp(-n * x) * (x2 + 2 * (x + dn) * dn) * dn;
        }
        double kTohc = k*temperature/(h*c);
        double c2 = (2*Math.pow(kTohc,3)*c );
        return c2 * sum;
    }

	/** Calculates the flux of ionizing photons from a star
	 * @param r the radius of the star in meters
	 * @param t	the temperature of the star in K
	 * @param v0 the lowest frequency of radiation to be included in corrected integral
	 */
	public static double ionizingPhotons(double r, double t, double v0) {
		// The lower frequency limit v0 is turned into a wavelength for the integral.
		double n = planck_photon_integral(SI.c/v0, t);
		n = n * 4 * Math.PI * r * r;
		n *= (Math.PI);
		return n;
	}

	/** Returns the quantum mechanical bound-free gaunt function
	 * @param v frequency of the light in Hz
	 * @param n energy level to be ionized from (1. 2, 3, ..., n)
	 * @param z the charge of the particles
	 * @param T the temperature of the particles in K
	 * @return g the gaunt factor
	 */
	public static double gauntbf(double v, double n, double z, double T) {

		double ryd = SI.ryd;
		double pi = Math.PI;
		double h  = SI.h;
		// h / (2 pi), as in gauntff.
		double hb = h / (2 * pi);
		double k = SI.k;

		double tau  = k * T / (z * z) / ryd;
		double a       = hb * v     / (z * z) / ryd;

		double check = Math.pow(tau,1.5);
		// Outside tau^1.5 < a < 1 the factor is taken as 1.
		if (!(check < a && a < 1)) {
			return 1;
		}
		double R = SI.rH;
		double vn = R / (n * n);
		double an      = hb * vn / (z * z) / ryd;
		double s = 0.5 - 0.5 * Math.pow(tau, 0.5);
		double sa = s * a;


		double eTau = (1 - Math.exp(-an / tau));

		// Correct way
		double g1 = 1;
		double g2 = 0.3457 / Math.pow(a,2./3.) * (tau + sa - an/eTau);
		double g3 = -0.0331 / Math.pow(a,4./3.) * (2. * tau * (tau + sa) + sa * sa -
												an * (2. * tau + 2. * sa - an) / eTau);
		double gg = g1 + g2 + g3;

		// Old way
		g1 = 1;
		g2 = 0.3457 * (tau + sa - an) / Math.pow(a, 2./3.);
		g3 = -(2. * tau * (tau + sa - an) + (sa - an) * (sa - an)) / Math.pow(a, 4./3.);

		// The returned value is gg; the second set of terms is kept for comparison only.
		double g = g1 + g2 + g3;
		return gg;
	}

	/** Returns the quantum mechanical free-free gaunt function
	 * @param v frequency of the light in Hz
	 * @param z the charge of the particles
	 * @param T the temperature of the particles in K
	 * @return g the gaunt factor
	 */
	private static double gauntff(final double v, double z, double T) {

		final double ryd = SI.ryd;
		final double pi  = Math.PI;
		final double h   = SI.h;
		final double hb  = h / (2 * pi);
		final double k   = SI.k;

		final double a = hb * v / (z * z) / ryd;
		final double tau  = k * T / (z * z) / ryd;

		final double check = Math.pow(tau, 1.5);
		// Outside tau^1.5 < a < 1 the factor is taken as 1.
		if (!(check < a && a <  1)) {
			return 1;
		}

		final double s = 0.5 - 0.5 * Math.pow(tau, 0.5);
		final double sa = s * a;

		// Correct way
		final double g1 = 1;
		final double g2 = 0.3457 * (tau + sa) / Math.pow(a,2d/3d);
		final double g3 = -0.0331 * (2. * tau * (tau + sa) + Math.pow(sa, 2.0)) / Math.pow(a, 4./3.);

		final double g = g1 + g2 + g3;

		return g;
	}

	public static double aki(double w, double loggF, double gk)
	{
		double pi2 = Math.PI * Math.PI;
		double gF = Math.pow(10, loggF);
		double aki = gF / gk * (8 * pi2 * (SI.ec * SI.ec)) / (SI.me * SI.c * w * w);
		return aki;
	}

	public static double logGF(double w, double aki, double gk)
	{
		double pi2 = Math.PI * Math.PI;
		double gf = (aki * gk * (SI.me * SI.c * w * w)) / (8 * pi2 * (SI.ec * SI.ec));
		return Math.log10(gf);
	}

	/** Converts the angular momentum quantum number to the upper level degeneracy number */
	public static double gk(double jk) {
		// A level with jk = 1.5 has degeneracy 4.
		return 2 * jk + 1;
	}

	public static double jk(double gk) {
		return (gk - 1)/2;
	}

	/** Returns the wavelength of light given a frequency */
	public static double getWavelength (double frequency)
	{
		return SI.c / frequency;
	}

	/** Returns the frequency of light given a wavelength */
	public static double getFrequency (double wavelength)
	{
		return SI.c / wavelength;
	}


	/** Computes the shift in observed frequency due to the doppler effect */
	public static double dopplerFactor(Vector3d vel, Vector3d dir)
	{
		Vector3d nDir = new Vector3d(dir);
		// The direction is reversed before the angle is taken, so dir points from the observer
		// toward the object.
		nDir.scale(-1);

		double angle = vel.angle(nDir);

		// A zero vector gives a NaN angle, treated as no shift.
		if (Double.isNaN(angle)) {
			return  1.;
		}

		// The factor 1000 means vel is taken in kilometres per second.
		double bb = vel.length() * 1000 / SI.c;

		if (bb >= 1) {
			throw new IllegalArgumentException("Faster than light velocities");
		}

		double gamma = 1 / Math.sqrt(1 - bb * bb);
		double D = 1 / (gamma * (1 - bb * Math.cos(angle)));

		return D;
	}

	/** Returns a set of Lagrange points
	 * @param M1	The mass of the first point in kg
	 * @param M2	The mass of the second point in kg
	 * @param p1	The position of point 1 in m
	 * @param p2	The position of point 2 in m
	 * @return	A set of L1-L5 points
	 */
	public static Point3d[] lagrangePoints(double M1, double M2, Point3d p1, Point3d p2) {

		Point3d[] array = new Point3d[5];

		Vector3d xP = new Vector3d();
		xP.sub(p2, p1);
		xP.normalize();
		Vector3d yP = new Vector3d();
		// The plane is taken as perpendicular to the z axis; if p2 - p1 is along z the cross
		// product is zero and normalizing gives NaN.
		yP.cross(xP, new Vector3d(0,0,1));
		yP.normalize();

		// alpha is the mass fraction of the second body; with equal masses it is 0.5.
		double alpha = M2/(M1+M2);
		double r = p2.distance(p1);

		double x = r * (1 - Math.pow((alpha/3.),(1./3.)));
		double y = 0;
		Point3d l = new Point3d();

		// Points are built from the origin, not from p1, so they are offsets along the axes rather
		// than absolute positions.
		Vector3d t = new Vector3d(xP);
		t.scale(x);
		l.add(t);
		t.set(yP);
		t.scale(y);
		l.add(t);
		array[0]= l;

		x = r * (1 + Math.pow((alpha/3.),(1./3.)));
		y = 0;
		l= new Point3d();
		t.set(xP);
		t.scale(x);
		l.add(t);
		t.set(yP);
		t.scale(y);
		l.add(t);

		array[1]= l;

		x = -r * (1 + (5./12) * alpha);
		y = 0;
		l= new Point3d();
		t.set(xP);
		t.scale(x);
		l.add(t);
		t.set(yP);
		t.scale(y);
		l.add(t);

		array[2]= l;

		// L4 and L5 sit at 60 degrees from the line, at height sqrt(3)/2 times r on either side.
		x = .5 * r * (M1 - M2)/(M1 + M2);
		y = Math.sqrt(3)/2 * r;
		l= new Point3d();
		t.set(xP);
		t.scale(x);
		l.add(t);
		t.set(yP);
		t.scale(y);
		l.add(t);

		array[3]= l;

		x = .5 * r * (M1 - M2)/(M1 + M2);
		y = -Math.sqrt(3)/2 * r;
		l= new Point3d();
		t.set(xP);
		t.scale(x);
		l.add(t);
		t.set(yP);
		t.scale(y);
		l.add(t);

		array[4]= l;

		return array;
	}



    public static void main(String[] args) {
		try {
			double T = 40000;
			int z = 1;
			double hb = SI.h/(2 * Math.PI);
			double sigma = .3 * SI.ryd;
			double d = 1.;
			final double v = Math.pow(10, d) * SI.ryd / SI.h;
			double l = 9.12e-8;
			double g = gauntbf(v, 1, z, T);
			System.out.println("Sigma: " + sigma  + ", g: " + g);

		} catch (Exception e) {
			ErrorHandler.display(e);
		}
    }

}
