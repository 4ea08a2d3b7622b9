/*
 * Element subclass whose constructor sets name Sg, common name Seaborgium, atomic number 106 and
 * mass 269.0 times SI.amu.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class Sg extends Element{
	private static final long	serialVersionUID	= 1L;

	
	public Sg() {
		super();		
        this.setElementName("Sg");
        this.setMass(269.0 * SI.amu);
        this.setAtomicNumber(106);
        this.setCommonName("Seaborgium");
	}
}
