/*
 * Element subclass whose constructor sets name O, common name Oxygen, atomic number 8 and mass
 * 15.999 times SI.amu.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class O extends Element{
	private static final long	serialVersionUID	= 1L;

	
	public O() {
		super();		
        this.setElementName("O");
        this.setMass(15.999 * SI.amu);
        this.setAtomicNumber(8);
        this.setCommonName("Oxygen");
	}
}
