/*
 * Describes calcium: the constructor sets symbol Ca, atomic number 20 and mass 40.078 times
 * SI.amu.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class Ca extends Element{
	private static final long	serialVersionUID	= 1L;	


	public Ca() {
		super();		
        this.setElementName("Ca");
        this.setMass(40.078 * SI.amu);
        this.setAtomicNumber(20);
        this.setCommonName("Calcium");
	}
}
