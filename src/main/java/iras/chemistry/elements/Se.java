/*
 * Element subclass whose constructor sets name Se, common name Selenium, atomic number 34 and mass
 * 78.971 times SI.amu.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class Se extends Element{
	private static final long	serialVersionUID	= 1L;

	
	public Se() {
		super();		
        this.setElementName("Se");
        this.setMass(78.971 * SI.amu);
        this.setAtomicNumber(34);
        this.setCommonName("Selenium");
	}
}
