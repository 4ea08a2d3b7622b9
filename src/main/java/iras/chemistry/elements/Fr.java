/*
 * Describes francium: the constructor sets symbol Fr, atomic number 87 and mass 223.0 times
 * SI.amu.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class Fr extends Element{
	private static final long	serialVersionUID	= 1L;


	public Fr() {
		super();		
        this.setElementName("Fr");
        this.setMass(223.0 * SI.amu);
        this.setAtomicNumber(87);
        this.setCommonName("Francium");
	}
}
