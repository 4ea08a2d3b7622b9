/*
 * Describes fluorine: the constructor sets symbol F, atomic number 9 and mass 18.9984032 times
 * SI.amu.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class F extends Element{
	private static final long	serialVersionUID	= 1L;


	public F() {
		super();		
        this.setElementName("F");
        this.setMass(18.9984032 * SI.amu);
        this.setAtomicNumber(9);
        this.setCommonName("Fluorine");
	}
}
