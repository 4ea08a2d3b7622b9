/*
 * Describes argon: the constructor sets symbol Ar, atomic number 18 and mass 39.948 times SI.amu.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class Ar extends Element{
	private static final long	serialVersionUID	= 1L;
	
	
	public Ar() {
		super();
		
        this.setElementName("Ar");
        this.setMass(39.948 * SI.amu);
        this.setAtomicNumber(18);
        this.setCommonName("Argon");
	}
}
