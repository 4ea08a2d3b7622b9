/*
 * Iodine as an Element, with symbol I, atomic number 53 and mass 126.90447 times SI.amu.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class I extends Element{
	private static final long	serialVersionUID	= 1L;


	public I() {
		super();		
        this.setElementName("I");
        this.setMass(126.90447 * SI.amu);
        this.setAtomicNumber(53);
        this.setCommonName("Iodine");
	}
}
