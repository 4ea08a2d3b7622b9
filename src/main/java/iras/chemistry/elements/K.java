/*
 * Describes potassium: the constructor sets symbol K, atomic number 19 and mass 39.0983 times
 * SI.amu.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class K extends Element{
	private static final long	serialVersionUID	= 1L;


	public K() {
		super();		
        this.setElementName("K");
        this.setMass(39.0983 * SI.amu);
        this.setAtomicNumber(19);
        this.setCommonName("Potassium");
	}
}
