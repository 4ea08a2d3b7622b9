/*
 * Base type for chemical elements: each subclass constructor fills in the symbol, common name,
 * atomic number and mass, while ionization stays 0 until setIonization changes it. getTypes
 * creates a fresh instance of every listed subclass and sorts them by symbol, using an Element
 * itself as the Comparator. Equality depends only on the runtime class, so two instances of the
 * same subclass are equal whatever their mass or ionization. getRomanName joins the symbol with
 * NumberUtils.toRoman applied to the ionization.
 */
package iras.chemistry.elements;

import iras.misc.NumberUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class Element implements Serializable, Comparator{

	private static final long	serialVersionUID	= 1L;
		
	/**
	 * Mass as set by subclasses, a number multiplied by SI.amu; stays 0.0 on a bare Element.
	 */
	private double mass = 0.0d;

	private int atomicNumber = 0;

	/**
	 * Charge state read by getRomanName, where values of 0 or below are treated as 1.
	 */
	private int ionization = 0;

	/**
	 * Symbol that is both the sort key in compare and the text of toString; empty on a bare
	 * Element.
	 */
	private String elementName = "";


	public Element() {
		super();
	}

	/**
	 * Every call builds new instances, so changing ionization on a returned object does not affect
	 * later calls; the add order is discarded by the sort below.
	 */
	public static ArrayList<Element> getTypes(){
		ArrayList<Element> elements = new ArrayList<Element>();
		elements.add(new H());
		elements.add(new Li());
		elements.add(new Na());
		elements.add(new K());
		elements.add(new Rb());
		elements.add(new Cs());
		elements.add(new Fr());
		elements.add(new Be());
		elements.add(new Mg());
		elements.add(new Ca());
		elements.add(new Sr());
		elements.add(new Ba());
		elements.add(new Ra());
		elements.add(new Sc());
		elements.add(new Y());
		elements.add(new Ti());
		elements.add(new Zr());
		elements.add(new Hf());
		elements.add(new Rf());
		elements.add(new La());
		elements.add(new Ac());


		elements.add(new V());
		elements.add(new Nb());
		elements.add(new Ta());
		elements.add(new Db());

		elements.add(new Ce());
		elements.add(new Th());
		elements.add(new Cr());
		elements.add(new Mo());
		elements.add(new W());
		elements.add(new Sg());
		elements.add(new Pr());
		elements.add(new Pa());
		elements.add(new Mn());
		elements.add(new Tc());
		elements.add(new Re());
		elements.add(new Bh());
		elements.add(new Nd());
		elements.add(new U());
		elements.add(new Fe());
		elements.add(new Ru());
		elements.add(new Os());
		elements.add(new Hs());
		elements.add(new Pm());
		elements.add(new Np());
		elements.add(new Co());
		elements.add(new Rh());
		elements.add(new Ir());
		elements.add(new Mt());
		elements.add(new Sm());
		elements.add(new Pu());
		elements.add(new Ni());
		elements.add(new Pd());
		elements.add(new Pt());
		elements.add(new Ds());
		elements.add(new Eu());
		elements.add(new Am());
		elements.add(new Cu());
		elements.add(new Ag());
		elements.add(new Au());
		elements.add(new Rg());
		elements.add(new Gd());
		elements.add(new Cm());
		elements.add(new Zn());
		elements.add(new Cd());
		elements.add(new Hg());
		elements.add(new Cn());
		elements.add(new Tb());
		elements.add(new Bk());

		elements.add(new B());
		elements.add(new Al());
		elements.add(new Ga());
		elements.add(new In());
		elements.add(new Tl());
		elements.add(new Uut());
		elements.add(new Dy());
		elements.add(new Cf());
		elements.add(new C());
		elements.add(new Si());
		elements.add(new Ge());
		elements.add(new Sn());
		elements.add(new Pb());
		elements.add(new Fl());
		elements.add(new Ho());
		elements.add(new Es());
		elements.add(new N());
		elements.add(new P());
		elements.add(new As());
		elements.add(new Sb());
		elements.add(new Bi());
		elements.add(new Uup());
		elements.add(new Er());
		elements.add(new Fm());
		elements.add(new O());
		elements.add(new S());
		elements.add(new Se());
		elements.add(new Te());
		elements.add(new Po());
		elements.add(new Lv());
		elements.add(new Tm());
		elements.add(new Md());
		elements.add(new F());
		elements.add(new Cl());
		elements.add(new Br());
		elements.add(new I());
		elements.add(new At());
		elements.add(new Uus());
		elements.add(new Yb());
		elements.add(new No());
		elements.add(new He());
		elements.add(new Ne());
		elements.add(new Ar());
		elements.add(new Kr());
		elements.add(new Xe());
		elements.add(new Rn());
		elements.add(new Uuo());
		elements.add(new Lu());
		elements.add(new Lr());
		// any element serves as the comparator; orders by element symbol
		Collections.sort(elements, elements.get(0));
		return elements;
	}

	/**
	 * Only the runtime class is compared: an Fe with ionization 2 equals an Fe with ionization 0,
	 * and a subclass instance never equals a plain Element.
	 */
	@Override
	public boolean equals(final Object o) {
		if(o != null && o.getClass() == this.getClass()){
			return true;
		}
		return false;
	}

	public double getMass() {
		return this.mass;
	}

	public void setMass(final double mass) {
		this.mass = mass;
	}

	public int getAtomicNumber() {
		return atomicNumber;
	}

	public void setAtomicNumber(final int atomicNumber) {
		this.atomicNumber = atomicNumber;
	}

	public int getIonization() {
		return ionization;
	}

	public void setIonization(final int ionization) {
		this.ionization = ionization;
	}

	/**
	 * @return the element
	 */
	public String getElementName() {
		return elementName;
	}

	/**
	 * @param elementName the element name to set
	 */
	protected final void setElementName(final String elementName) {
		this.elementName = elementName;
	}
	
	@Override
	public String toString(){
		// Returns the bare symbol, so ionization does not appear when an element is printed.
		return this.getElementName();
	}


	/**
	 * Transient, so it is not serialized; after deserialization it is null, because neither
	 * Element's field initializers nor the subclass constructors run when a Serializable object is
	 * read back.
	 */
	private transient String commonName = "";

	/**
	 * @return the commonName
	 */
	public String getCommonName() {
		return commonName;
	}

	/**
	 * @param commonName the commonName to set
	 */
	public void setCommonName(final String commonName) {
		this.commonName = commonName;
	}

	/**
	 * Example: an Fe with ionization 0 or -1 uses 1, and with 3 uses 3; the result is the symbol
	 * followed by whatever NumberUtils.toRoman returns for that number.
	 */
	public String getRomanName(){
		int ionization = this.getIonization();
		if(ionization <= 0){
			ionization = 1;
		}
		final String roman = NumberUtils.toRoman(ionization );
		final String sString = this.getElementName() + roman;
		return sString;
	}

	/**
	 * Raw Comparator, so both arguments are cast to Element and anything else throws
	 * ClassCastException; String.compareTo is case-sensitive and puts a prefix first, so C sorts
	 * before Ca and Ca before Cd.
	 */
	@Override
	public int compare(final Object o1, final Object o2) { 
		final Element e1 = (Element)o1;
		final Element e2 = (Element)o2;
		
		return e1.getElementName().compareTo(e2.getElementName()); 
	} 
}
