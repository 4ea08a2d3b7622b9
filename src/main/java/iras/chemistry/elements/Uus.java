/*
 * Element subclass whose constructor sets name Uus, common name Ununseptium, atomic number 117 and
 * mass 294.0 times SI.amu.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class Uus extends Element{
	private static final long	serialVersionUID	= 1L;

	
	public Uus() {
		super();		
        this.setElementName("Uus");
        this.setMass(294.0 * SI.amu);
        this.setAtomicNumber(117);
        this.setCommonName("Ununseptium");
	}
}
