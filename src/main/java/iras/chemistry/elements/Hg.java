package iras.chemistry.elements;

import iras.units.SI;

public class Hg extends Element{
	private static final long	serialVersionUID	= 1L;


	public Hg() {
		super();		
        // No common name is set, so getCommonName returns an empty string.
        this.setElementName("Hg");
        this.setMass(200.59 * SI.amu);
        this.setAtomicNumber(80);
	}
}
