/*
 * Americium as an Element: symbol Am, atomic number 95, mass 243.0 times SI.amu.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class Am extends Element{
	private static final long	serialVersionUID	= 1L;
	
	
	public Am() {
		super();
		this.setElementName("Am");
        this.setMass(243.0 * SI.amu);
        this.setAtomicNumber(95);
        this.setCommonName("Americium");
	}
}
