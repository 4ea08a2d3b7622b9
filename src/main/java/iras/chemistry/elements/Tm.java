/*
 * Element subclass whose constructor sets name Tm, common name Thulium, atomic number 69 and mass
 * 168.93422 times SI.amu.
 */
package iras.chemistry.elements;

import iras.units.SI;

public class Tm extends Element{
	private static final long	serialVersionUID	= 1L;

	
	public Tm() {
		super();		
        this.setElementName("Tm");
        this.setMass(168.93422 * SI.amu);
        this.setAtomicNumber(69);
        this.setCommonName("Thulium");
	}
}
