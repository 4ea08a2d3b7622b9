/*
 * Curium as an Element, with symbol Cm, atomic number 96 and mass 247.0 times SI.amu.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class Cm extends Element{
	private static final long	serialVersionUID	= 1L;
	

	public Cm() {
		super();		
        this.setElementName("Cm");
        this.setMass(247.0 * SI.amu);
        this.setAtomicNumber(96);
        this.setCommonName("Curium");
	}
}
