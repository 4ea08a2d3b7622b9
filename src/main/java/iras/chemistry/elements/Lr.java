/*
 * Describes lawrencium: the constructor sets symbol Lr, atomic number 103 and mass 262.0 times
 * SI.amu.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class Lr extends Element{
	private static final long	serialVersionUID	= 1L;


	public Lr() {
		super();		
        this.setElementName("Lr");
        this.setMass(262.0 * SI.amu);
        this.setAtomicNumber(103);
        this.setCommonName("Lawrencium");
	}
}
