/*
 * Element subclass whose constructor sets name Tc, common name Technetium, atomic number 43 and
 * mass 98.0 times SI.amu.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class Tc extends Element{
	private static final long	serialVersionUID	= 1L;

	
	public Tc() {
		super();		
        this.setElementName("Tc");
        this.setMass(98.0 * SI.amu);
        this.setAtomicNumber(43);
        this.setCommonName("Technetium");
	}
}
