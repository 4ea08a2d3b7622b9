/*
 * Describes lanthanum: the constructor sets symbol La, atomic number 57 and mass 138.90547 times
 * SI.amu.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class La extends Element{
	private static final long	serialVersionUID	= 1L;


	public La() {
		super();		
        this.setElementName("La");
        this.setMass(138.90547 * SI.amu);
        this.setAtomicNumber(57);
        this.setCommonName("Lanthanum");
	}
}
