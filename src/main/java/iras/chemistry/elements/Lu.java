package iras.chemistry.elements;

import iras.units.SI;

public class Lu extends Element{
	private static final long	serialVersionUID	= 1L;


	public Lu() {
		super();		
        // No common name is set, so getCommonName returns an empty string.
        this.setElementName("Lu");
        this.setMass(174.97 * SI.amu);
        this.setAtomicNumber(71);
	}
}
