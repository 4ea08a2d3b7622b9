/*
 * Element subclass whose constructor sets name Si, common name Silicon, atomic number 14 and mass
 * 28.085 times SI.amu.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class Si extends Element{
	private static final long	serialVersionUID	= 1L;

	
	public Si() {
		super();		
        this.setElementName("Si");
        this.setMass(28.085 * SI.amu);
        this.setAtomicNumber(14);
        this.setCommonName("Silicon");
	}
}
