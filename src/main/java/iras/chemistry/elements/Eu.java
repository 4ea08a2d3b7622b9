/*
 * Describes europium: the constructor sets symbol Eu, atomic number 63 and mass 151.96 times
 * SI.amu.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class Eu extends Element{
	private static final long	serialVersionUID	= 1L;


	public Eu() {
		super();		
        this.setElementName("Eu");
        this.setMass(151.96 * SI.amu);
        this.setAtomicNumber(63);
        this.setCommonName("Europium");
	}
}
