/*
 * Describes cerium: the constructor sets symbol Ce, atomic number 58 and mass 140.116 times
 * SI.amu.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class Ce extends Element{
	private static final long	serialVersionUID	= 1L;


	public Ce() {
		super();		
        this.setElementName("Ce");
        this.setMass(140.116 * SI.amu);
        this.setAtomicNumber(58);
        this.setCommonName("Cerium");
	}
}
