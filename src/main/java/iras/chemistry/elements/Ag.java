/*
 * Silver as an Element: symbol Ag, atomic number 47, mass 107.8682 times SI.amu, ionization left
 * at 0.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class Ag extends Element{
	private static final long	serialVersionUID	= 1L;
	
	
	public Ag() {
		super();
		this.setElementName("Ag");
        this.setMass(107.8682 * SI.amu);
        this.setAtomicNumber(47);
        this.setCommonName("Silver");
	}
}
