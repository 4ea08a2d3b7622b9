package iras.chemistry.elements;

import iras.units.SI;

public class Dy extends Element{
	private static final long	serialVersionUID	= 1L;
		
	
	public Dy() {
		super();		
        // No common name is set, so getCommonName returns an empty string.
        this.setElementName("Dy");
        this.setMass(162.5 * SI.amu);
        this.setAtomicNumber(66);
	}
}
