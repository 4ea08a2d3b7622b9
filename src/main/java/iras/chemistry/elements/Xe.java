/*
 * Element subclass whose constructor sets name Xe, common name Xenon, atomic number 54 and mass
 * 131.293 times SI.amu.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class Xe extends Element{
	private static final long	serialVersionUID	= 1L;

	
	public Xe() {
		super();		
        this.setElementName("Xe");
        this.setMass(131.293 * SI.amu);
        this.setAtomicNumber(54);
        this.setCommonName("Xenon");
	}
}
