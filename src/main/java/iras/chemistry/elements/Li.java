/*
 * Lithium as an Element, with symbol Li, atomic number 3 and mass 6.941 times SI.amu.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class Li extends Element{
	private static final long	serialVersionUID	= 1L;

	
	public Li() {
		super();
		this.setElementName("Li");
        this.setMass(6.941 * SI.amu);
        this.setAtomicNumber(3);
        this.setCommonName("Lithium");
	}
}
