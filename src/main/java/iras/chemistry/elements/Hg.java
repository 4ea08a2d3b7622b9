/*
 * Describes mercury: the constructor sets symbol Hg, atomic number 80 and mass 200.59 times
 * SI.amu.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class Hg extends Element{
	private static final long	serialVersionUID	= 1L;


	public Hg() {
		super();		
        this.setElementName("Hg");
        this.setMass(200.59 * SI.amu);
        this.setAtomicNumber(80);
        this.setCommonName("Mercury");
	}
}
