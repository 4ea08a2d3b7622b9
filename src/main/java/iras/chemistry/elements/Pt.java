/*
 * Element subclass whose constructor sets name Pt, common name Platinum, atomic number 78 and mass
 * 195.084 times SI.amu.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class Pt extends Element{
	private static final long	serialVersionUID	= 1L;

	
	public Pt() {
		super();		
        this.setElementName("Pt");
        this.setMass(195.084 * SI.amu);
        this.setAtomicNumber(78);
        this.setCommonName("Platinum");
	}
}
