/*
 * Boron as an Element, with symbol B, atomic number 5 and mass 10.811 times SI.amu.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class B extends Element{
	private static final long	serialVersionUID	= 1L;
	
	
	public B() {
		super();		
        this.setElementName("B");
        this.setMass(10.811 * SI.amu);
        this.setAtomicNumber(5);
        this.setCommonName("Boron");
	}
}
