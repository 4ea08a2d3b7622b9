/*
 * Describes bohrium: the constructor sets symbol Bh, atomic number 107 and mass 272.0 times
 * SI.amu.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class Bh extends Element{
	private static final long	serialVersionUID	= 1L;

	
	public Bh() {
		super();		
        this.setElementName("Bh");
        this.setMass(272.0 * SI.amu);
        this.setAtomicNumber(107);
        this.setCommonName("Bohrium");
	}
}
