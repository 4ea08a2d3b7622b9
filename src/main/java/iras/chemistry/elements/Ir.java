/*
 * Describes iridium: the constructor sets symbol Ir, atomic number 77 and mass 192.22 times
 * SI.amu.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class Ir extends Element{
	private static final long	serialVersionUID	= 1L;


	public Ir() {
		super();		
        this.setElementName("Ir");
        this.setMass(192.22 * SI.amu);
        this.setAtomicNumber(77);
        this.setCommonName("Iridium");
	}
}
