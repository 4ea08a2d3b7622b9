/*
 * Element subclass whose constructor sets name Sb, common name Antimony, atomic number 51 and mass
 * 121.760 times SI.amu.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class Sb extends Element{
	private static final long	serialVersionUID	= 1L;

	
	public Sb() {
		super();		
        this.setElementName("Sb");
        this.setMass(121.760 * SI.amu);
        this.setAtomicNumber(51);
        this.setCommonName("Antimony");
	}
}
