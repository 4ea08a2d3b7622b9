/*
 * Element subclass whose constructor sets name Uuo, common name Ununoctium, atomic number 118 and
 * mass 294.0 times SI.amu.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class Uuo extends Element{
	private static final long	serialVersionUID	= 1L;

	
	public Uuo() {
		super();		
        this.setElementName("Uuo");
        this.setMass(294.0 * SI.amu);
        this.setAtomicNumber(118);
        this.setCommonName("Ununoctium");
	}
}
