/*
 * Describes flerovium: the constructor sets symbol Fl, atomic number 114 and mass 289.0 times
 * SI.amu.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class Fl extends Element{
	private static final long	serialVersionUID	= 1L;


	public Fl() {
		super();		
        this.setElementName("Fl");
        this.setMass(289.0 * SI.amu);
        this.setAtomicNumber(114);
        this.setCommonName("Flerovium");
	}
}
