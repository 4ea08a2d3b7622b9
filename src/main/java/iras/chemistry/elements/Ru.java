/*
 * Element subclass whose constructor sets name Ru, common name Ruthenium, atomic number 44 and
 * mass 101.07 times SI.amu.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class Ru extends Element{
	private static final long	serialVersionUID	= 1L;

	
	public Ru() {
		super();		
        this.setElementName("Ru");
        this.setMass(101.07 * SI.amu);
        this.setAtomicNumber(44);
        this.setCommonName("Ruthenium");
	}
}
