/*
 * Nickel, atomic number 28, symbol Ni, with mass 58.6934 scaled by the SI.amu unit.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class Ni extends Element{
	private static final long	serialVersionUID	= 1L;

	
	public Ni() {
		super();		
        this.setElementName("Ni");
        this.setMass(58.6934 * SI.amu);
        this.setAtomicNumber(28);
        this.setCommonName("Nickel");
	}
}
