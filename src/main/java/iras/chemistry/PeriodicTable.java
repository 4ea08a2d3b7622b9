/*
 * Holds one object per element class and looks them up by atomic number. The constructor runs
 * create() once, which adds 118 element objects to a list. It then copies each one into an array
 * slot equal to its getAtomicNumber() value, with the array sized one past the highest number
 * found. getElement reads only that array, so a lookup is one range check and one index; slot 0,
 * and any number that no element reports, gives null.
 */
package iras.chemistry;

import iras.chemistry.elements.Ac;
import iras.chemistry.elements.Ag;
import iras.chemistry.elements.Al;
import iras.chemistry.elements.Am;
import iras.chemistry.elements.Ar;
import iras.chemistry.elements.As;
import iras.chemistry.elements.At;
import iras.chemistry.elements.Au;
import iras.chemistry.elements.B;
import iras.chemistry.elements.Ba;
import iras.chemistry.elements.Be;
import iras.chemistry.elements.Bh;
import iras.chemistry.elements.Bi;
import iras.chemistry.elements.Bk;
import iras.chemistry.elements.Br;
import iras.chemistry.elements.C;
import iras.chemistry.elements.Ca;
import iras.chemistry.elements.Cd;
import iras.chemistry.elements.Ce;
import iras.chemistry.elements.Cf;
import iras.chemistry.elements.Cl;
import iras.chemistry.elements.Cm;
import iras.chemistry.elements.Cn;
import iras.chemistry.elements.Co;
import iras.chemistry.elements.Cr;
import iras.chemistry.elements.Cs;
import iras.chemistry.elements.Cu;
import iras.chemistry.elements.Db;
import iras.chemistry.elements.Ds;
import iras.chemistry.elements.Dy;
import iras.chemistry.elements.Element;
import iras.chemistry.elements.Er;
import iras.chemistry.elements.Es;
import iras.chemistry.elements.Eu;
import iras.chemistry.elements.F;
import iras.chemistry.elements.Fe;
import iras.chemistry.elements.Fl;
import iras.chemistry.elements.Fm;
import iras.chemistry.elements.Fr;
import iras.chemistry.elements.Ga;
import iras.chemistry.elements.Gd;
import iras.chemistry.elements.Ge;
import iras.chemistry.elements.H;
import iras.chemistry.elements.He;
import iras.chemistry.elements.Hf;
import iras.chemistry.elements.Hg;
import iras.chemistry.elements.Ho;
import iras.chemistry.elements.Hs;
import iras.chemistry.elements.I;
import iras.chemistry.elements.In;
import iras.chemistry.elements.Ir;
import iras.chemistry.elements.K;
import iras.chemistry.elements.Kr;
import iras.chemistry.elements.La;
import iras.chemistry.elements.Li;
import iras.chemistry.elements.Lr;
import iras.chemistry.elements.Lu;
import iras.chemistry.elements.Lv;
import iras.chemistry.elements.Md;
import iras.chemistry.elements.Mg;
import iras.chemistry.elements.Mn;
import iras.chemistry.elements.Mo;
import iras.chemistry.elements.Mt;
import iras.chemistry.elements.N;
import iras.chemistry.elements.Na;
import iras.chemistry.elements.Nb;
import iras.chemistry.elements.Nd;
import iras.chemistry.elements.Ne;
import iras.chemistry.elements.Ni;
import iras.chemistry.elements.No;
import iras.chemistry.elements.Np;
import iras.chemistry.elements.O;
import iras.chemistry.elements.Os;
import iras.chemistry.elements.P;
import iras.chemistry.elements.Pa;
import iras.chemistry.elements.Pb;
import iras.chemistry.elements.Pd;
import iras.chemistry.elements.Pm;
import iras.chemistry.elements.Po;
import iras.chemistry.elements.Pr;
import iras.chemistry.elements.Pt;
import iras.chemistry.elements.Pu;
import iras.chemistry.elements.Ra;
import iras.chemistry.elements.Rb;
import iras.chemistry.elements.Re;
import iras.chemistry.elements.Rf;
import iras.chemistry.elements.Rg;
import iras.chemistry.elements.Rh;
import iras.chemistry.elements.Rn;
import iras.chemistry.elements.Ru;
import iras.chemistry.elements.S;
import iras.chemistry.elements.Sb;
import iras.chemistry.elements.Sc;
import iras.chemistry.elements.Se;
import iras.chemistry.elements.Sg;
import iras.chemistry.elements.Si;
import iras.chemistry.elements.Sm;
import iras.chemistry.elements.Sn;
import iras.chemistry.elements.Sr;
import iras.chemistry.elements.Ta;
import iras.chemistry.elements.Tb;
import iras.chemistry.elements.Tc;
import iras.chemistry.elements.Te;
import iras.chemistry.elements.Th;
import iras.chemistry.elements.Ti;
import iras.chemistry.elements.Tl;
import iras.chemistry.elements.Tm;
import iras.chemistry.elements.U;
import iras.chemistry.elements.Uuo;
import iras.chemistry.elements.Uup;
import iras.chemistry.elements.Uus;
import iras.chemistry.elements.Uut;
import iras.chemistry.elements.V;
import iras.chemistry.elements.W;
import iras.chemistry.elements.Xe;
import iras.chemistry.elements.Y;
import iras.chemistry.elements.Yb;
import iras.chemistry.elements.Zn;
import iras.chemistry.elements.Zr;

import java.util.ArrayList;

public class PeriodicTable {
	private static final long serialVersionUID = 1L;
	/**
	 * Holds the elements in the order they were added; used only to build the array and by
	 * dispose.
	 */
	private ArrayList<Element> elements = new ArrayList<Element>();
	/**
	 * Indexed by atomic number; stays null until create() runs from the constructor.
	 */
	private Element[] array = null;

	public PeriodicTable() {
		initialize();
	}

	/**
	 * Elements are added column by column, with an f-block pair after each run of columns. The
	 * lookup never depends on this order, because the loops below place each element by its own
	 * atomic number.
	 */
	private void create() {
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

		// The first pass finds the highest atomic number so the array is exactly large enough. For
		// example, if the highest is 118, the array gets 119 slots and slot 0 stays empty. maxZ
		// starts at 0, so a negative atomic number would not size the array and would throw when
		// it is stored below.
		int maxZ = 0;
		for (int i = 0; i < elements.size(); i++) {
			Element e = elements.get(i);
			maxZ = Math.max(maxZ, e.getAtomicNumber());
		}
		array = new Element[maxZ + 1];

		// Each element goes into the slot named by its atomic number. If two objects report the
		// same number, the one added later overwrites the earlier one, and numbers that no element
		// reports stay null.
		for (int i = 0; i < elements.size(); i++) {
			Element e = elements.get(i);
			array[e.getAtomicNumber()] = e;
		}
	}

	/**
	 * Only the constructor calls this, so create() runs once per instance and the list is never
	 * filled twice.
	 */
	private void initialize() {
		create();
	}

	public void dispose() {
		// Only the list is emptied; getElement reads array, which this call leaves unchanged.
		elements.clear();
	}

	/**
	 * Accepts only 1 up to array.length - 1. With a 119-slot array, getElement(0) and
	 * getElement(119) both return null, while getElement(26) returns whatever element was stored
	 * at 26, or null if no element reported that number.
	 */
	public Element getElement(int z) {
		if(z > 0 && z < array.length)
			return array[z];
		return null;
	}
}
