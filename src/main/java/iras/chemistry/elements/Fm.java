/*
 * Describes fermium: the constructor sets symbol Fm, atomic number 100 and mass 257.0 times
 * SI.amu.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class Fm extends Element{
	private static final long	serialVersionUID	= 1L;


	public Fm() {
		super();		
        this.setElementName("Fm");
        this.setMass(257.0 * SI.amu);
        this.setAtomicNumber(100);
        this.setCommonName("Fermium");
	}
}
