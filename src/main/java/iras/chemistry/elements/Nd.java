/*
 * Neodymium, atomic number 60, symbol Nd, with mass 144.242 scaled by the SI.amu unit.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class Nd extends Element{
	private static final long	serialVersionUID	= 1L;

	
	public Nd() {
		super();		
        this.setElementName("Nd");
        this.setMass(144.242 * SI.amu);
        this.setAtomicNumber(60);
        this.setCommonName("Neodymium");
	}
}
