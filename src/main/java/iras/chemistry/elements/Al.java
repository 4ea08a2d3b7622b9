/*
 * Aluminium as an Element, given symbol Al, atomic number 13 and mass 26.982 times SI.amu.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class Al extends Element{
	private static final long	serialVersionUID	= 1L;
	
	
	public Al() {
		super();
		this.setElementName("Al");
        this.setMass(26.982 * SI.amu);
        this.setAtomicNumber(13);
        this.setCommonName("Aluminium");
	}
}
