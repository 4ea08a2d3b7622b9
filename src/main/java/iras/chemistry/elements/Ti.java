/*
 * Element subclass whose constructor sets name Ti, common name Titanium, atomic number 22 and mass
 * 47.867 times SI.amu.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class Ti extends Element{
	private static final long	serialVersionUID	= 1L;

	
	public Ti() {
		super();		
        this.setElementName("Ti");
        this.setMass(47.867 * SI.amu);
        this.setAtomicNumber(22);
        this.setCommonName("Titanium");
	}
}
