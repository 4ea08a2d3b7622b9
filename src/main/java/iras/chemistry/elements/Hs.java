/*
 * Describes hassium: the constructor sets symbol Hs, atomic number 108 and mass 270.0 times
 * SI.amu.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class Hs extends Element{
	private static final long	serialVersionUID	= 1L;


	public Hs() {
		super();		
        this.setElementName("Hs");
        this.setMass(270.0 * SI.amu);
        this.setAtomicNumber(108);
        this.setCommonName("Hassium");
	}
}
