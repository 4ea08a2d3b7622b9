/*
 * Meitnerium, atomic number 109, symbol Mt, with mass 278.0 scaled by the SI.amu unit.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class Mt extends Element{
	private static final long	serialVersionUID	= 1L;

	
	public Mt() {
		super();		
        this.setElementName("Mt");
        this.setMass(278.0 * SI.amu);
        this.setAtomicNumber(109);
        this.setCommonName("Meitnerium");
	}
}
