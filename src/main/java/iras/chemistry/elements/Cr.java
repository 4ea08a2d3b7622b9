package iras.chemistry.elements;

import iras.units.SI;

public class Cr extends Element{
	private static final long	serialVersionUID	= 1L;


	public Cr() {
		super();		
        // No common name is set, so getCommonName returns an empty string.
        this.setElementName("Cr");
        this.setMass(51.996 * SI.amu);
        this.setAtomicNumber(24);
	}
}
