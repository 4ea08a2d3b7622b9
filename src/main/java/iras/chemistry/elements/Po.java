/*
 * Element subclass whose constructor sets name Po, common name Polonium, atomic number 84 and mass
 * 209.0 times SI.amu.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class Po extends Element{
	private static final long	serialVersionUID	= 1L;

	
	public Po() {
		super();		
        this.setElementName("Po");
        this.setMass(209.0 * SI.amu);
        this.setAtomicNumber(84);
        this.setCommonName("Polonium");
	}
}
