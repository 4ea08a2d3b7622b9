/*
 * Element subclass whose constructor sets name Os, common name Osmium, atomic number 76 and mass
 * 190.23 times SI.amu.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class Os extends Element{
	private static final long	serialVersionUID	= 1L;

	
	public Os() {
		super();		
        this.setElementName("Os");
        this.setMass(190.23 * SI.amu);
        this.setAtomicNumber(76);
        this.setCommonName("Osmium");
	}
}
