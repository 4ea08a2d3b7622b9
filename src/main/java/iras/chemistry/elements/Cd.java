/*
 * Describes cadmium: the constructor sets symbol Cd, atomic number 48 and mass 112.411 times
 * SI.amu.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class Cd extends Element{
	private static final long	serialVersionUID	= 1L;
	
	
	public Cd() {
		super();		
        this.setElementName("Cd");
        this.setMass(112.411 * SI.amu);
        this.setAtomicNumber(48);
        this.setCommonName("Cadmium");
	}
}
