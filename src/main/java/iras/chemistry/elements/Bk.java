/*
 * Describes berkelium: the constructor sets symbol Bk, atomic number 97 and mass 247.0 times
 * SI.amu.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class Bk extends Element{
	private static final long	serialVersionUID	= 1L;


	public Bk() {
		super();		
        this.setElementName("Bk");
        this.setMass(247.0 * SI.amu);
        this.setAtomicNumber(97);
        this.setCommonName("Berkelium");
	}
}
