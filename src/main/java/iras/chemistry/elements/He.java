/*
 * Helium as an Element, with symbol He, atomic number 2 and mass 4.0026 times SI.amu.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class He extends Element{
	private static final long	serialVersionUID	= 1L;


	public He() {
		super();		
        this.setElementName("He");
        this.setMass(4.0026 * SI.amu);
        this.setAtomicNumber(2);
        this.setCommonName("Helium");
	}
}
