/*
 * Describes germanium: the constructor sets symbol Ge, atomic number 32 and mass 72.63 times
 * SI.amu.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class Ge extends Element{
	private static final long	serialVersionUID	= 1L;


	public Ge() {
		super();		
        this.setElementName("Ge");
        this.setMass(72.63 * SI.amu);
        this.setAtomicNumber(32);
        this.setCommonName("Germanium");
	}
}
