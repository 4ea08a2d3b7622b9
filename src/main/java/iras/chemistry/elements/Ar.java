package iras.chemistry.elements;

import iras.units.SI;

public class Ar extends Element{
	private static final long	serialVersionUID	= 1L;
	
	
	public Ar() {
		super();
		
        // No common name is set, so getCommonName stays at the empty string.
        this.setElementName("Ar");
        this.setMass(39.948 * SI.amu);
        this.setAtomicNumber(18);
	}
}
