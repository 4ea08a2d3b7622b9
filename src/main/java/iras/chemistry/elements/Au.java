/*
 * Gold as an Element: symbol Au, atomic number 79, mass 196.97 times SI.amu, ionization left 0.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class Au extends Element{
	private static final long	serialVersionUID	= 1L;
	
	
	public Au() {
		super();	
		this.setElementName("Au");
		this.setCommonName("Gold");
        this.setMass(196.97 * SI.amu);
        this.setAtomicNumber(79);
	}
}
