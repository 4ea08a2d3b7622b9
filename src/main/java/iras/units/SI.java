package iras.units;

/**
 * Physical constants in SI units (CODATA 2018 values; solar values from IAU 2015 B3).
 */
public class SI {
	/** Speed of light in vacuum (m/s) */
	public static final double c = 299792458.0;
	/** Planck constant (J s) */
	public static final double h = 6.62607015e-34;
	/** Boltzmann constant (J/K) */
	public static final double k = 1.380649e-23;
	/** Elementary charge (C) */
	public static final double e = 1.602176634e-19;
	/**
	 * Elementary charge in Gaussian form, e/sqrt(4 pi eps0) with eps0 = 8.8541878128e-12 F/m (unit sqrt(J m)), so that formulas written
	 * with e^2 in Gaussian units (such as A_ki from gf) hold in SI.
	 */
	public static final double ec = e / Math.sqrt(4.0 * Math.PI * 8.8541878128e-12);
	/** Electron mass (kg) */
	public static final double me = 9.1093837015e-31;
	/** Atomic mass unit (kg) */
	public static final double amu = 1.66053906660e-27;
	/** Rydberg energy (J), the ionization energy of hydrogen with an infinite nuclear mass */
	public static final double ryd = 2.1798723611035e-18;
	/** Rydberg frequency of hydrogen, R_H c (Hz), with R_H = 1.09677583e7 1/m */
	public static final double rH = 1.09677583e7 * c;
	/** Stefan-Boltzmann constant (W/m^2/K^4) */
	public static final double sigma = 5.670374419e-8;
	/** Newtonian constant of gravitation (m^3/kg/s^2) */
	public static final double G = 6.67430e-11;
	/** Nominal solar luminosity (W) */
	public static final double lSun = 3.828e26;
	/**
	 * Solar luminosities in the Johnson-Cousins U, B, V, R and I bands (W): the solar absolute magnitude
	 * in the band (Units.Mag*Sun) at 10 pc, with the band's zero-point flux density times its width.
	 */
	public static final double LUSun = 1.88e25;
	public static final double LBSun = 4.57e25;
	public static final double LVSun = 4.47e25;
	public static final double LRSun = 6.13e25;
	public static final double LISun = 4.68e25;

	private SI() {
	}
}
