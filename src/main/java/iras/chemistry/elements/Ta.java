/*
 * Element subclass whose constructor sets name Ta, common name Tantalum, atomic number 73 and mass
 * 180.94788 times SI.amu.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class Ta extends Element{
	private static final long	serialVersionUID	= 1L;

	
	public Ta() {
		super();		
        this.setElementName("Ta");
        this.setMass(180.94788 * SI.amu);
        this.setAtomicNumber(73);
        this.setCommonName("Tantalum");
	}
}
