/*
 * Describes chromium: the constructor sets symbol Cr, atomic number 24 and mass 51.996 times
 * SI.amu.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class Cr extends Element{
	private static final long	serialVersionUID	= 1L;


	public Cr() {
		super();		
        this.setElementName("Cr");
        this.setMass(51.996 * SI.amu);
        this.setAtomicNumber(24);
        this.setCommonName("Chromium");
	}
}
