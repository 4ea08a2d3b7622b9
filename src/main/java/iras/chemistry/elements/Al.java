package iras.chemistry.elements;

import iras.units.SI;

public class Al extends Element{
	private static final long	serialVersionUID	= 1L;
	
	
	public Al() {
		super();
		// No common name is set here, so getCommonName returns the empty default.
		this.setElementName("Al");
        this.setMass(26.982 * SI.amu);
        this.setAtomicNumber(13);
	}
}
