/*
 * Element subclass whose constructor sets name S, common name Sulfur, atomic number 16 and mass
 * 32.06 times SI.amu.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class S extends Element{
	private static final long	serialVersionUID	= 1L;

	
	public S() {
		super();		
        this.setElementName("S");
        this.setMass(32.06 * SI.amu);
        this.setAtomicNumber(16);
        this.setCommonName("Sulfur");
	}
}
