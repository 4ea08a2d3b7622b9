/*
 * Element subclass whose constructor sets name Re, common name Rhenium, atomic number 75 and mass
 * 186.207 times SI.amu.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class Re extends Element{
	private static final long	serialVersionUID	= 1L;

	
	public Re() {
		super();		
        this.setElementName("Re");
        this.setMass(186.207 * SI.amu);
        this.setAtomicNumber(75);
        this.setCommonName("Rhenium");
	}
}
