/*
 * Element subclass whose constructor sets name Rn, common name Radon, atomic number 86 and mass
 * 222.0 times SI.amu.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class Rn extends Element{
	private static final long	serialVersionUID	= 1L;

	
	public Rn() {
		super();		
        this.setElementName("Rn");
        this.setMass(222.0 * SI.amu);
        this.setAtomicNumber(86);
        this.setCommonName("Radon");
	}
}
