/*
 * Element subclass whose constructor sets name Y, common name Yttrium, atomic number 39 and mass
 * 88.90584 times SI.amu.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class Y extends Element{
	private static final long	serialVersionUID	= 1L;

	
	public Y() {
		super();		
        this.setElementName("Y");
        this.setMass(88.90584 * SI.amu);
        this.setAtomicNumber(39);
        this.setCommonName("Yttrium");
	}
}
