/*
 * Describes bismuth: the constructor sets symbol Bi, atomic number 83 and mass 208.9804 times
 * SI.amu.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class Bi extends Element{
	private static final long	serialVersionUID	= 1L;
	
	
	public Bi() {
		super();		
        this.setElementName("Bi");
        this.setMass(208.9804 * SI.amu);
        this.setAtomicNumber(83);
        this.setCommonName("Bismuth");
	}
}
