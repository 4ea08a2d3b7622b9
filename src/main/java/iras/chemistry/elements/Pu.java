/*
 * Element subclass whose constructor sets name Pu, common name Plutonium, atomic number 94 and
 * mass 244.0 times SI.amu.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class Pu extends Element{
	private static final long	serialVersionUID	= 1L;

	
	public Pu() {
		super();		
        this.setElementName("Pu");
        this.setMass(244.0 * SI.amu);
        this.setAtomicNumber(94);
        this.setCommonName("Plutonium");
	}
}
