/*
 * Element subclass whose constructor sets name Pa, common name Protactinium, atomic number 91 and
 * mass 231.03588 times SI.amu.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class Pa extends Element{
	private static final long	serialVersionUID	= 1L;

	
	public Pa() {
		super();		
        this.setElementName("Pa");
        this.setMass(231.03588 * SI.amu);
        this.setAtomicNumber(91);
        this.setCommonName("Protactinium");
	}
}
