/*
 * Describes gallium: the constructor sets symbol Ga, atomic number 31 and mass 69.723 times
 * SI.amu.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class Ga extends Element{
	private static final long	serialVersionUID	= 1L;


	public Ga() {
		super();		
        this.setElementName("Ga");
        this.setMass(69.723 * SI.amu);
        this.setAtomicNumber(31);
        this.setCommonName("Gallium");
	}
}
