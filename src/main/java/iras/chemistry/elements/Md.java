/*
 * Describes mendelevium: the constructor sets symbol Md, atomic number 101 and mass 258.0 times
 * SI.amu.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class Md extends Element{
	private static final long	serialVersionUID	= 1L;

	
	public Md() {
		super();		
        this.setElementName("Md");
        this.setMass(258.0 * SI.amu);
        this.setAtomicNumber(101);
        this.setCommonName("Mendelevium");
	}
}
