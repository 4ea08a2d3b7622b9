/*
 * Describes barium: the constructor sets symbol Ba, atomic number 56 and mass 137.327 times
 * SI.amu.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class Ba extends Element{
	private static final long	serialVersionUID	= 1L;
	
	
	public Ba() {
		super();		
        this.setElementName("Ba");
        this.setMass(137.327 * SI.amu);
        this.setAtomicNumber(56);
        this.setCommonName("Barium");
	}
}
