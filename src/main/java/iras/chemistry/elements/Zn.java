/*
 * Element subclass whose constructor sets name Zn, common name Zinc, atomic number 30 and mass
 * 65.38 times SI.amu.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class Zn extends Element{
	private static final long	serialVersionUID	= 1L;

	
	public Zn() {
		super();		
        this.setElementName("Zn");
        this.setMass(65.38 * SI.amu);
        this.setAtomicNumber(30);
        this.setCommonName("Zinc");
	}
}
