/*
 * Sodium, atomic number 11, symbol Na, with mass 22.98976928 scaled by the SI.amu unit.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class Na extends Element{
	private static final long	serialVersionUID	= 1L;

	
	public Na() {
		super();		
        this.setElementName("Na");
        this.setMass(22.98976928 * SI.amu);
        this.setAtomicNumber(11);
        this.setCommonName("Sodium");
	}
}
