/*
 * Describes dubnium: the constructor sets symbol Db, atomic number 105 and mass 268.0 times
 * SI.amu.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class Db extends Element{
	private static final long	serialVersionUID	= 1L;


	public Db() {
		super();		
        this.setElementName("Db");
        this.setMass(268.0 * SI.amu);
        this.setAtomicNumber(105);
        this.setCommonName("Dubnium");
	}
}
