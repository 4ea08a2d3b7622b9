package iras.chemistry.elements;

import iras.units.SI;

public class Ho extends Element{
	private static final long	serialVersionUID	= 1L;


	public Ho() {
		super();		
        // No common name is set, so getCommonName returns an empty string.
        this.setElementName("Ho");
        this.setMass(164.93 * SI.amu);
        this.setAtomicNumber(67);
	}
}
