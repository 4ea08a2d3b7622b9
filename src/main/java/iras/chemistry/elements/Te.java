/*
 * Element subclass whose constructor sets name Te, common name Tellurium, atomic number 52 and
 * mass 127.60 times SI.amu.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class Te extends Element{
	private static final long	serialVersionUID	= 1L;

	
	public Te() {
		super();		
        this.setElementName("Te");
        this.setMass(127.60 * SI.amu);
        this.setAtomicNumber(52);
        this.setCommonName("Tellurium");
	}
}
