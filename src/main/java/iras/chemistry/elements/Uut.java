/*
 * Element subclass whose constructor sets name Uut, common name Ununtrium, atomic number 113 and
 * mass 286.0 times SI.amu.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class Uut extends Element{
	private static final long	serialVersionUID	= 1L;

	
	public Uut() {
		super();		
        this.setElementName("Uut");
        this.setMass(286.0 * SI.amu);
        this.setAtomicNumber(113);
        this.setCommonName("Ununtrium");
	}
}
