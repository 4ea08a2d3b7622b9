/*
 * Magnesium, atomic number 12, symbol Mg, with mass 24.305 scaled by the SI.amu unit.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class Mg extends Element{
	private static final long	serialVersionUID	= 1L;

	
	public Mg() {
		super();		
        this.setElementName("Mg");
        this.setMass(24.305 * SI.amu);
        this.setAtomicNumber(12);
        this.setCommonName("Magnesium");
	}
}
