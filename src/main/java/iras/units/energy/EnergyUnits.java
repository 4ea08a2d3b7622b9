/*
 * Base for energy units: convert turns a value into watts with the source unit, then out of watts
 * with the target unit, and passes the same beam and area to both steps. Watts is the identity
 * step, and the other units scale by 4 pi, beam widths or area. getTypes builds a new list of
 * eight fresh unit instances on each call.
 */
package iras.units.energy;

import iras.astronomy.Beam;
import iras.units.Units;

import java.util.ArrayList;

/**
 * The units class for energy 
 */
public abstract class EnergyUnits extends Units {
	private static final long serialVersionUID = 1L;
	
	public static final String perMeter = "W/sr/m";
	public static final String perHz = "W/sr/Hz";
	public static final String perHzm2 = "W/sr/Hz/m^2";
	public static final String perBand = "W/sr";
	public static final String perkeV = "W/sr/keV";
	public static final String JANSKY = "Jansky";
	public static final String TMB = "Tmb";
	
	/**
	 * Return a list of the available units
	 * 
	 * @return
	 */
	public static ArrayList<EnergyUnits> getTypes() {
		ArrayList<EnergyUnits> list = new ArrayList<EnergyUnits>();
		list.add(new Watts());
		list.add(new WperStr());
		list.add(new WperStrHz());
		list.add(new WperStrM());
		list.add(new WperStrHzM2());
		list.add(new WperStrKev());
		list.add(new Jansky());
		list.add(new Tmb());
		return list;
	}

	public static double convert(double energy, Beam beam, double area, EnergyUnits fromUnits, EnergyUnits toUnits) {
		double watts = fromUnits.convertToWatts(energy, beam, area);
		// Units whose convertFromWatts divides by the beam's frequency width or by area give
		// infinity or NaN when that value is zero, because double division does not throw.
		double rValue = toUnits.convertFromWatts(watts, beam, area);
		return rValue;
	}
		
	protected abstract double convertToWatts(double value, Beam beam, double area);
	protected abstract double convertFromWatts(double watts, Beam beam, double area);	
	
}
