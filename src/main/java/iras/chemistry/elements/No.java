/*
 * Nobelium, atomic number 102, symbol No, with mass 259.0 scaled by the SI.amu unit.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class No extends Element{
	private static final long	serialVersionUID	= 1L;

	
	public No() {
		super();		
        this.setElementName("No");
        this.setMass(259.0 * SI.amu);
        this.setAtomicNumber(102);
        this.setCommonName("Nobelium");
	}
}
