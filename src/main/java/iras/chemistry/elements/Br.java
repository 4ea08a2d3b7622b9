/*
 * Describes bromine: the constructor sets symbol Br, atomic number 35 and mass 79.904 times
 * SI.amu.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class Br extends Element{
	private static final long	serialVersionUID	= 1L;
	
	
	public Br() {
		super();		
        this.setElementName("Br");
        this.setMass(79.904 * SI.amu);
        this.setAtomicNumber(35);
        this.setCommonName("Bromine");
	}
}
