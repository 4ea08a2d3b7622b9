/*
 * Nitrogen, atomic number 7, symbol N, with mass 14.007 scaled by the SI.amu unit.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class N extends Element{
	private static final long	serialVersionUID	= 1L;

	
	public N() {
		super();		
        this.setElementName("N");
        this.setMass(14.007 * SI.amu);
        this.setAtomicNumber(7);
        this.setCommonName("Nitrogen");
	}
}
