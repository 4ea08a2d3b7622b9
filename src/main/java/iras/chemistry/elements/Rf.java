/*
 * Element subclass whose constructor sets name Rf, common name Rutherfordium, atomic number 104
 * and mass 267.0 times SI.amu.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class Rf extends Element{
	private static final long	serialVersionUID	= 1L;

	
	public Rf() {
		super();		
        this.setElementName("Rf");
        this.setMass(267.0 * SI.amu);
        this.setAtomicNumber(104);
        this.setCommonName("Rutherfordium");
	}
}
