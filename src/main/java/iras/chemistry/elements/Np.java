/*
 * Element subclass whose constructor sets name Np, common name Neptunium, atomic number 93 and
 * mass 237.0 times SI.amu.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class Np extends Element{
	private static final long	serialVersionUID	= 1L;

	
	public Np() {
		super();		
        this.setElementName("Np");
        this.setMass(237.0 * SI.amu);
        this.setAtomicNumber(93);
        this.setCommonName("Neptunium");
	}
}
