/*
 * Manganese, atomic number 25, symbol Mn, with mass 54.938044 scaled by the SI.amu unit.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class Mn extends Element{
	private static final long	serialVersionUID	= 1L;

	
	public Mn() {
		super();		
        this.setElementName("Mn");
        this.setMass(54.938044 * SI.amu);
        this.setAtomicNumber(25);
        this.setCommonName("Manganese");
	}
}
