/*
 * Describes hafnium: the constructor sets symbol Hf, atomic number 72 and mass 178.49 times
 * SI.amu.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class Hf extends Element{
	private static final long	serialVersionUID	= 1L;


	public Hf() {
		super();		
        this.setElementName("Hf");
        this.setMass(178.49 * SI.amu);
        this.setAtomicNumber(72);
        this.setCommonName("Hafnium");
	}
}
