/*
 * Describes holmium: the constructor sets symbol Ho, atomic number 67 and mass 164.93 times
 * SI.amu.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class Ho extends Element{
	private static final long	serialVersionUID	= 1L;


	public Ho() {
		super();		
        this.setElementName("Ho");
        this.setMass(164.93 * SI.amu);
        this.setAtomicNumber(67);
        this.setCommonName("Holmium");
	}
}
