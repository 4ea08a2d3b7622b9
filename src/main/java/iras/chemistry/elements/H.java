/*
 * Describes hydrogen: the constructor sets symbol H, atomic number 1 and mass 1.0078250321 times
 * SI.amu.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class H extends Element{
	private static final long	serialVersionUID	= 1L;


	public H() {
		super();		
        this.setElementName("H");
        this.setMass(1.0078250321 * SI.amu);
        this.setAtomicNumber(1);
        this.setCommonName("Hydrogen");
	}
}
