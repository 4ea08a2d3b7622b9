/*
 * Describes beryllium: the constructor sets symbol Be, atomic number 4 and mass 9.012182 times
 * SI.amu.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class Be extends Element{
	private static final long	serialVersionUID	= 1L;
	
	
	public Be() {
		super();		
        this.setElementName("Be");
        this.setMass(9.012182 * SI.amu);
        this.setAtomicNumber(4);
        this.setCommonName("Beryllium");
	}
}
