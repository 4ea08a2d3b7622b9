/*
 * Element subclass whose constructor sets name Pb, common name Lead, atomic number 82 and mass
 * 207.2 times SI.amu.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class Pb extends Element{
	private static final long	serialVersionUID	= 1L;

	
	public Pb() {
		super();		
        this.setElementName("Pb");
        this.setMass(207.2 * SI.amu);
        this.setAtomicNumber(82);
        this.setCommonName("Lead");
	}
}
