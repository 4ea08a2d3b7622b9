/*
 * Element subclass whose constructor sets name Th, common name Thorium, atomic number 90 and mass
 * 232.0377 times SI.amu.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class Th extends Element{
	private static final long	serialVersionUID	= 1L;

	
	public Th() {
		super();		
        this.setElementName("Th");
        this.setMass(232.0377 * SI.amu);
        this.setAtomicNumber(90);
        this.setCommonName("Thorium");
	}
}
