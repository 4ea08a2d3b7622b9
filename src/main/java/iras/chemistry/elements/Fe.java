/*
 * Iron as an Element, with symbol Fe, atomic number 26 and mass 55.845 times SI.amu.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class Fe extends Element{
	private static final long	serialVersionUID	= 1L;


	public Fe() {
		super();		
        this.setElementName("Fe");
        this.setMass(55.845 * SI.amu);
        this.setAtomicNumber(26);
        this.setCommonName("Iron");
	}
}
