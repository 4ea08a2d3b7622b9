/*
 * Element subclass whose constructor sets name Sc, common name Scandium, atomic number 21 and mass
 * 44.955908 times SI.amu.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class Sc extends Element{
	private static final long	serialVersionUID	= 1L;

	
	public Sc() {
		super();		
        this.setElementName("Sc");
        this.setMass(44.955908 * SI.amu);
        this.setAtomicNumber(21);
        this.setCommonName("Scandium");
	}
}
