/*
 * Describes krypton: the constructor sets symbol Kr, atomic number 36 and mass 83.798 times
 * SI.amu.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class Kr extends Element{
	private static final long	serialVersionUID	= 1L;


	public Kr() {
		super();		
        this.setElementName("Kr");
        this.setMass(83.798 * SI.amu);
        this.setAtomicNumber(36);
        this.setCommonName("Krypton");
	}
}
