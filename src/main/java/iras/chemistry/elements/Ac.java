/*
 * Describes actinium: the constructor sets symbol Ac, atomic number 89 and mass 227.0 times
 * SI.amu.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class Ac extends Element{
	private static final long	serialVersionUID	= 1L;
	
	
	public Ac() {
		super();		
        this.setElementName("Ac");
        this.setMass(227.0 * SI.amu);
        this.setAtomicNumber(89);
        this.setCommonName("Actinium");
	}
}
