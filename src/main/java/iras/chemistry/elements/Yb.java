/*
 * Element subclass whose constructor sets name Yb, common name Ytterbium, atomic number 70 and
 * mass 173.045 times SI.amu.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class Yb extends Element{
	private static final long	serialVersionUID	= 1L;

	
	public Yb() {
		super();		
        this.setElementName("Yb");
        this.setMass(173.045 * SI.amu);
        this.setAtomicNumber(70);
        this.setCommonName("Ytterbium");
	}
}
