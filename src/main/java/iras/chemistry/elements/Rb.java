/*
 * Element subclass whose constructor sets name Rb, common name Rubidium, atomic number 37 and mass
 * 85.4678 times SI.amu.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class Rb extends Element{
	private static final long	serialVersionUID	= 1L;

	
	public Rb() {
		super();		
        this.setElementName("Rb");
        this.setMass(85.4678 * SI.amu);
        this.setAtomicNumber(37);
        this.setCommonName("Rubidium");
	}
}
