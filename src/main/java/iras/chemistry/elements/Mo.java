/*
 * Molybdenum, atomic number 42, symbol Mo, with mass 95.95 scaled by the SI.amu unit.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class Mo extends Element{
	private static final long	serialVersionUID	= 1L;

	
	public Mo() {
		super();		
        this.setElementName("Mo");
        this.setMass(95.95 * SI.amu);
        this.setAtomicNumber(42);
        this.setCommonName("Molybdenum");
	}
}
