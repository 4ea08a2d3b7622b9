/*
 * Neon, atomic number 10, symbol Ne, with mass 20.1797 scaled by the SI.amu unit.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class Ne extends Element{
	private static final long	serialVersionUID	= 1L;

	
	public Ne() {
		super();		
        this.setElementName("Ne");
        this.setMass(20.1797 * SI.amu);
        this.setAtomicNumber(10);
        this.setCommonName("Neon");
	}
}
