/*
 * Describes cobalt: the constructor sets symbol Co, atomic number 27 and mass 58.933 times SI.amu.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class Co extends Element{
	private static final long	serialVersionUID	= 1L;
	

	public Co() {
		super();		
        this.setElementName("Co");
        this.setMass(58.933 * SI.amu);
        this.setAtomicNumber(27);
        this.setCommonName("Cobalt");
	}
}
