/*
 * Element subclass whose constructor sets name V, common name Vanadium, atomic number 23 and mass
 * 50.9415 times SI.amu.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class V extends Element{
	private static final long	serialVersionUID	= 1L;

	
	public V() {
		super();		
        this.setElementName("V");
        this.setMass(50.9415 * SI.amu);
        this.setAtomicNumber(23);
        this.setCommonName("Vanadium");
	}
}
