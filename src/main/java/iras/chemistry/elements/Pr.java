/*
 * Element subclass whose constructor sets name Pr, common name Praseodymium, atomic number 59 and
 * mass 140.90766 times SI.amu.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class Pr extends Element{
	private static final long	serialVersionUID	= 1L;

	
	public Pr() {
		super();		
        this.setElementName("Pr");
        this.setMass(140.90766 * SI.amu);
        this.setAtomicNumber(59);
        this.setCommonName("Praseodymium");
	}
}
