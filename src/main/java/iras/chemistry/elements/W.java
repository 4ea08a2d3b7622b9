/*
 * Element subclass whose constructor sets name W, common name Tungsten, atomic number 74 and mass
 * 183.84 times SI.amu.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class W extends Element{
	private static final long	serialVersionUID	= 1L;

	
	public W() {
		super();		
        this.setElementName("W");
        this.setMass(183.84 * SI.amu);
        this.setAtomicNumber(74);
        this.setCommonName("Tungsten");
	}
}
