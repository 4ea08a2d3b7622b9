/*
 * Describes caesium: the constructor sets symbol Cs, atomic number 55 and mass 132.9054 times
 * SI.amu.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class Cs extends Element{
	private static final long	serialVersionUID	= 1L;


	public Cs() {
		super();		
        this.setElementName("Cs");
        this.setMass(132.9054 * SI.amu);
        this.setAtomicNumber(55);
        this.setCommonName("Caesium");
	}
}
