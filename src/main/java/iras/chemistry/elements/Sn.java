/*
 * Element subclass whose constructor sets name Sn, common name Tin, atomic number 50 and mass
 * 118.710 times SI.amu.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class Sn extends Element{
	private static final long	serialVersionUID	= 1L;

	
	public Sn() {
		super();		
        this.setElementName("Sn");
        this.setMass(118.710 * SI.amu);
        this.setAtomicNumber(50);
        this.setCommonName("Tin");
	}
}
