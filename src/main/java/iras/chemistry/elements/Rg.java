/*
 * Element subclass whose constructor sets name Rg, common name Roentgenium, atomic number 111 and
 * mass 282.0 times SI.amu.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class Rg extends Element{
	private static final long	serialVersionUID	= 1L;

	
	public Rg() {
		super();		
        this.setElementName("Rg");
        this.setMass(282.0 * SI.amu);
        this.setAtomicNumber(111);
        this.setCommonName("Roentgenium");
	}
}
