/*
 * Element subclass whose constructor sets name Pd, common name Palladium, atomic number 46 and
 * mass 106.42 times SI.amu.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class Pd extends Element{
	private static final long	serialVersionUID	= 1L;

	
	public Pd() {
		super();		
        this.setElementName("Pd");
        this.setMass(106.42 * SI.amu);
        this.setAtomicNumber(46);
        this.setCommonName("Palladium");
	}
}
