/*
 * Element subclass whose constructor sets name P, common name Phosphorus, atomic number 15 and
 * mass 30.973761998 times SI.amu.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class P extends Element{
	private static final long	serialVersionUID	= 1L;

	
	public P() {
		super();		
        this.setElementName("P");
        this.setMass(30.973761998 * SI.amu);
        this.setAtomicNumber(15);
        this.setCommonName("Phosphorus");
	}
}
