/*
 * Describes indium: the constructor sets symbol In, atomic number 49 and mass 114.818 times
 * SI.amu.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class In extends Element{
	private static final long	serialVersionUID	= 1L;


	public In() {
		super();		
        this.setElementName("In");
        this.setMass(114.818 * SI.amu);
        this.setAtomicNumber(49);
        this.setCommonName("Indium");
	}
}
