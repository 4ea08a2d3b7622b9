/*
 * Describes erbium: the constructor sets symbol Er, atomic number 68 and mass 167.26 times SI.amu.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class Er extends Element{
	private static final long	serialVersionUID	= 1L;
	

	public Er() {
		super();		
        this.setElementName("Er");
        this.setMass(167.26 * SI.amu);
        this.setAtomicNumber(68);
        this.setCommonName("Erbium");
	}
}
