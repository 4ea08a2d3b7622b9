/*
 * Describes astatine: the constructor sets symbol At, atomic number 85 and mass 210.0 times
 * SI.amu.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class At extends Element{
	private static final long	serialVersionUID	= 1L;
	
	
	public At() {
		super();		
        this.setElementName("At");
        this.setMass(210.0 * SI.amu);
        this.setAtomicNumber(85);
        this.setCommonName("Astatine");
	}
}
