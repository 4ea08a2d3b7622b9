/*
 * Arsenic as an Element, with symbol As, atomic number 33 and mass 74.9216 times SI.amu.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class As extends Element{
	private static final long	serialVersionUID	= 1L;
	
	
	public As() {
		super();
		this.setElementName("As");
        this.setMass(74.9216 * SI.amu);
        this.setAtomicNumber(33);
        this.setCommonName("Arsenic");
	}
}
