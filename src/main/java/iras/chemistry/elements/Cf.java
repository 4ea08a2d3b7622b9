/*
 * Describes californium: the constructor sets symbol Cf, atomic number 98 and mass 251.0 times
 * SI.amu.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class Cf extends Element{
	private static final long	serialVersionUID	= 1L;


	public Cf() {
		super();		
        this.setElementName("Cf");
        this.setMass(251.0 * SI.amu);
        this.setAtomicNumber(98);
        this.setCommonName("Californium");
	}
}
