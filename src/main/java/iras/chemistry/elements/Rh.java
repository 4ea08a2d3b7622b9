/*
 * Element subclass whose constructor sets name Rh, common name Rhodium, atomic number 45 and mass
 * 102.90550 times SI.amu.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class Rh extends Element{
	private static final long	serialVersionUID	= 1L;

	
	public Rh() {
		super();		
        this.setElementName("Rh");
        this.setMass(102.90550 * SI.amu);
        this.setAtomicNumber(45);
        this.setCommonName("Rhodium");
	}
}
