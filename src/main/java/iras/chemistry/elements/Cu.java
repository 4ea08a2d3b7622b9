/*
 * Copper as an Element, with symbol Cu, atomic number 29 and mass 63.546 times SI.amu.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class Cu extends Element{
	private static final long	serialVersionUID	= 1L;


	public Cu() {
		super();		
        this.setElementName("Cu");
        this.setMass(63.546 * SI.amu);
        this.setAtomicNumber(29);
        this.setCommonName("Copper");
	}
}
