/*
 * Describes dysprosium: the constructor sets symbol Dy, atomic number 66 and mass 162.5 times
 * SI.amu.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class Dy extends Element{
	private static final long	serialVersionUID	= 1L;
		
	
	public Dy() {
		super();		
        this.setElementName("Dy");
        this.setMass(162.5 * SI.amu);
        this.setAtomicNumber(66);
        this.setCommonName("Dysprosium");
	}
}
