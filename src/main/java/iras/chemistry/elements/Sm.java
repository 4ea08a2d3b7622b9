/*
 * Element subclass whose constructor sets name Sm, common name Samarium, atomic number 62 and mass
 * 150.36 times SI.amu.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class Sm extends Element{
	private static final long	serialVersionUID	= 1L;

	
	public Sm() {
		super();		
        this.setElementName("Sm");
        this.setMass(150.36 * SI.amu);
        this.setAtomicNumber(62);
        this.setCommonName("Samarium");
	}
}
