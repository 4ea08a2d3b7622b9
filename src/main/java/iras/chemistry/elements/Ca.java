package iras.chemistry.elements;

import iras.units.SI;

public class Ca extends Element{
	private static final long	serialVersionUID	= 1L;	


	public Ca() {
		super();		
        // No common name is set, so getCommonName returns an empty string.
        this.setElementName("Ca");
        this.setMass(40.078 * SI.amu);
        this.setAtomicNumber(20);
	}
}
