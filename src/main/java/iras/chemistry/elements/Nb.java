/*
 * Niobium, atomic number 41, symbol Nb, with mass 92.90637 scaled by the SI.amu unit.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class Nb extends Element{
	private static final long	serialVersionUID	= 1L;

	
	public Nb() {
		super();		
        this.setElementName("Nb");
        this.setMass(92.90637 * SI.amu);
        this.setAtomicNumber(41);
        this.setCommonName("Niobium");
	}
}
