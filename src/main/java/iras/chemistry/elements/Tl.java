/*
 * Element subclass whose constructor sets name Tl, common name Thallium, atomic number 81 and mass
 * 204.38 times SI.amu.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class Tl extends Element{
	private static final long	serialVersionUID	= 1L;

	
	public Tl() {
		super();		
        this.setElementName("Tl");
        this.setMass(204.38 * SI.amu);
        this.setAtomicNumber(81);
        this.setCommonName("Thallium");
	}
}
