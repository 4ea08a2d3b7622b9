/*
 * Element subclass whose constructor sets name U, common name Uranium, atomic number 92 and mass
 * 238.02891 times SI.amu.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class U extends Element{
	private static final long	serialVersionUID	= 1L;

	
	public U() {
		super();		
        this.setElementName("U");
        this.setMass(238.02891 * SI.amu);
        this.setAtomicNumber(92);
        this.setCommonName("Uranium");
	}
}
