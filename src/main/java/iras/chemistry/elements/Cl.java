/*
 * Describes chlorine: the constructor sets symbol Cl, atomic number 17 and mass 35.453 times
 * SI.amu.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class Cl extends Element{
	private static final long	serialVersionUID	= 1L;


	public Cl() {
		super();		
        this.setElementName("Cl");
        this.setMass(35.453 * SI.amu);
        this.setAtomicNumber(17);
        this.setCommonName("Chlorine");
	}
}
