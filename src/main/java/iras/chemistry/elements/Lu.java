/*
 * Describes lutetium: the constructor sets symbol Lu, atomic number 71 and mass 174.97 times
 * SI.amu.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class Lu extends Element{
	private static final long	serialVersionUID	= 1L;


	public Lu() {
		super();		
        this.setElementName("Lu");
        this.setMass(174.97 * SI.amu);
        this.setAtomicNumber(71);
        this.setCommonName("Lutetium");
	}
}
