/*
 * Element subclass whose constructor sets name Zr, common name Zirconium, atomic number 40 and
 * mass 91.224 times SI.amu.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class Zr extends Element{
	private static final long	serialVersionUID	= 1L;

	
	public Zr() {
		super();		
        this.setElementName("Zr");
        this.setMass(91.224 * SI.amu);
        this.setAtomicNumber(40);
        this.setCommonName("Zirconium");
	}
}
