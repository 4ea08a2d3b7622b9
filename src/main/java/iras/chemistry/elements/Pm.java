/*
 * Element subclass whose constructor sets name Pm, common name Promethium, atomic number 61 and
 * mass 145.0 times SI.amu.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class Pm extends Element{
	private static final long	serialVersionUID	= 1L;

	
	public Pm() {
		super();		
        this.setElementName("Pm");
        this.setMass(145.0 * SI.amu);
        this.setAtomicNumber(61);
        this.setCommonName("Promethium");
	}
}
