/*
 * Describes copernicium: the constructor sets symbol Cn, atomic number 112 and mass 285.0 times
 * SI.amu.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class Cn extends Element{
	private static final long	serialVersionUID	= 1L;


	public Cn() {
		super();		
        this.setElementName("Cn");
        this.setMass(285.0 * SI.amu);
        this.setAtomicNumber(112);
        this.setCommonName("Copernicium");
	}
}
