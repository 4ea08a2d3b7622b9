/*
 * Describes gadolinium: the constructor sets symbol Gd, atomic number 64 and mass 157.25 times
 * SI.amu.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class Gd extends Element{
	private static final long	serialVersionUID	= 1L;


	public Gd() {
		super();		
        this.setElementName("Gd");
        this.setMass(157.25 * SI.amu);
        this.setAtomicNumber(64);
        this.setCommonName("Gadolinium");
	}
}
