/*
 * Carbon as an Element, with symbol C, atomic number 6 and mass 12.0 times SI.amu.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class C extends Element{
	private static final long	serialVersionUID	= 1L;	
	
	
	public C() {
		super();		
        this.setElementName("C");
        this.setMass(12.0 * SI.amu);
        this.setAtomicNumber(6);
        this.setCommonName("Carbon");
	}
}
