/*
 * Describes darmstadtium: the constructor sets symbol Ds, atomic number 110 and mass 281.0 times
 * SI.amu.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class Ds extends Element{
	private static final long	serialVersionUID	= 1L;


	public Ds() {
		super();		
        this.setElementName("Ds");
        this.setMass(281.0 * SI.amu);
        this.setAtomicNumber(110);
        this.setCommonName("Darmstadtium");
	}
}
