/*
 * Element subclass whose constructor sets name Uup, common name Ununpentium, atomic number 115 and
 * mass 290.0 times SI.amu.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class Uup extends Element{
	private static final long	serialVersionUID	= 1L;

	
	public Uup() {
		super();		
        this.setElementName("Uup");
        this.setMass(290.0 * SI.amu);
        this.setAtomicNumber(115);
        this.setCommonName("Ununpentium");
	}
}
