/*
 * Element subclass whose constructor sets name Ra, common name Radium, atomic number 88 and mass
 * 226.0 times SI.amu.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class Ra extends Element{
	private static final long	serialVersionUID	= 1L;

	
	public Ra() {
		super();		
        this.setElementName("Ra");
        this.setMass(226.0 * SI.amu);
        this.setAtomicNumber(88);
        this.setCommonName("Radium");
	}
}
