/*
 * Describes livermorium: the constructor sets symbol Lv, atomic number 116 and mass 293.0 times
 * SI.amu.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class Lv extends Element{
	private static final long	serialVersionUID	= 1L;

	
	public Lv() {
		super();		
        this.setElementName("Lv");
        this.setMass(293.0 * SI.amu);
        this.setAtomicNumber(116);
        this.setCommonName("Livermorium");
	}
}
