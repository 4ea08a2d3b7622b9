package iras.chemistry.elements;

import iras.units.SI;

public class Hf extends Element{
	private static final long	serialVersionUID	= 1L;


	public Hf() {
		super();		
        // No common name is set, so getCommonName returns an empty string.
        this.setElementName("Hf");
        this.setMass(178.49 * SI.amu);
        this.setAtomicNumber(72);
	}
}
