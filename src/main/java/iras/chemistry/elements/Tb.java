/*
 * Element subclass whose constructor sets name Tb, common name Terbium, atomic number 65 and mass
 * 158.92535 times SI.amu.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class Tb extends Element{
	private static final long	serialVersionUID	= 1L;

	
	public Tb() {
		super();		
        this.setElementName("Tb");
        this.setMass(158.92535 * SI.amu);
        this.setAtomicNumber(65);
        this.setCommonName("Terbium");
	}
}
