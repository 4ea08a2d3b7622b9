/*
 * Describes einsteinium: the constructor sets symbol Es, atomic number 99 and mass 252.0 times
 * SI.amu.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class Es extends Element{
	private static final long	serialVersionUID	= 1L;
	

	public Es() {
		super();
		
		
        this.setElementName("Es");
        this.setMass(252.0 * SI.amu);
        this.setAtomicNumber(99);
        this.setCommonName("Einsteinium");
	}
}
