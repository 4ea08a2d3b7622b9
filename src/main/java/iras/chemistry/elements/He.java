package iras.chemistry.elements;

import iras.units.SI;

public class He extends Element{
	private static final long	serialVersionUID	= 1L;


	public He() {
		super();		
        // No common name is set, so getCommonName returns an empty string.
        this.setElementName("He");
        this.setMass(4.0026 * SI.amu);
        this.setAtomicNumber(2);
	}
}
