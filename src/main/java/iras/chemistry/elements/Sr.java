/*
 * Element subclass whose constructor sets name Sr, common name Strontium, atomic number 38 and
 * mass 87.62 times SI.amu.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class Sr extends Element{
	private static final long	serialVersionUID	= 1L;

	
	public Sr() {
		super();		
        this.setElementName("Sr");
        this.setMass(87.62 * SI.amu);
        this.setAtomicNumber(38);
        this.setCommonName("Strontium");
	}
}
