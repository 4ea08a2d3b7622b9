/*
 * Lays out the periodic table as a 10 by 18 grid of Element3D cells centred on the origin. It
 * fills the cells that hold an element and then detaches the rest from this branch group. All of
 * this happens in the constructor, so the table is complete before it can join a scene. The array
 * keeps every cell, detached ones included, with row 0 at the top. getElements walks the array and
 * returns only the filled cells, the same objects that are in the scene graph, so colouring or
 * resizing them changes what is shown.
 */
package iras.chemistry.table3d;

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

import javax.media.j3d.BranchGroup;

public class PeriodicTable3D extends BranchGroup {

	/**
	 * rows and cols set both the array size and the centring offsets in construct. There is one
	 * unit per cell, matching the unit-wide boxes.
	 */
	private int rows = 10;
	private int cols = 18;
	/**
	 * The array is indexed [row from the top][column]. Every slot is filled by construct, so
	 * getElements can dereference any of them.
	 */
	private Element3D[][] array = new Element3D[rows][cols];

	public PeriodicTable3D() {
		initialize();
	}

	private void initialize() {
		construct();
	}

	private void construct() {

		for (int r = 0; r < rows; r++) {
			for (int c = 0; c < cols; c++) {
				// Every cell starts grey, with depth 1 and no label; only setElement adds text.
				Element3D e = new Element3D();
				// Position row r counts upward from the bottom, but the array is stored top-down.
				// So r=0 goes to array[9] and r=9 to array[0], which lets the assignments below
				// read like a printed table with hydrogen at [0][0].
				array[rows - r - 1][c] = e;
				// This centres the grid on the origin: column 0 sits at x=-8.5 and column 17 at
				// x=8.5, and r=0 sits at y=-4.5 and r=9 at y=4.5, one unit apart.
				e.setPosition(c - (cols / 2.0) + 0.5, r - (rows / 2.0) + 0.5);
				addChild(e);
			}
		}

		// The main block fills rows 0 to 6. Column 2 holds only Sc and Y; its rows 5 and 6 stay
		// empty, and La and Ac go to the separate rows 8 and 9 instead.
		array[0][0].setElement(new H());
		array[1][0].setElement(new Li());
		array[2][0].setElement(new Na());
		array[3][0].setElement(new K());
		array[4][0].setElement(new Rb());
		array[5][0].setElement(new Cs());
		array[6][0].setElement(new Fr());
		array[1][1].setElement(new Be());
		array[2][1].setElement(new Mg());
		array[3][1].setElement(new Ca());
		array[4][1].setElement(new Sr());
		array[5][1].setElement(new Ba());
		array[6][1].setElement(new Ra());
		array[3][2].setElement(new Sc());
		array[4][2].setElement(new Y());
		array[3][3].setElement(new Ti());
		array[4][3].setElement(new Zr());
		array[5][3].setElement(new Hf());
		array[6][3].setElement(new Rf());
		array[3][4].setElement(new V());
		array[4][4].setElement(new Nb());
		array[5][4].setElement(new Ta());
		array[6][4].setElement(new Db());
		array[3][5].setElement(new Cr());
		array[4][5].setElement(new Mo());
		array[5][5].setElement(new W());
		array[6][5].setElement(new Sg());
		array[3][6].setElement(new Mn());
		array[4][6].setElement(new Tc());
		array[5][6].setElement(new Re());
		array[6][6].setElement(new Bh());
		array[3][7].setElement(new Fe());
		array[4][7].setElement(new Ru());
		array[5][7].setElement(new Os());
		array[6][7].setElement(new Hs());
		array[3][8].setElement(new Co());
		array[4][8].setElement(new Rh());
		array[5][8].setElement(new Ir());
		array[6][8].setElement(new Mt());
		array[3][9].setElement(new Ni());
		array[4][9].setElement(new Pd());
		array[5][9].setElement(new Pt());
		array[6][9].setElement(new Ds());
		array[3][10].setElement(new Cu());
		array[4][10].setElement(new Ag());
		array[5][10].setElement(new Au());
		array[6][10].setElement(new Rg());
		array[3][11].setElement(new Zn());
		array[4][11].setElement(new Cd());
		array[5][11].setElement(new Hg());
		array[6][11].setElement(new Cn());
		// Columns 12 to 16 start at row 1 and run to row 6, six elements each, while column 17
		// starts at row 0 with He.
		array[1][12].setElement(new B());
		array[2][12].setElement(new Al());
		array[3][12].setElement(new Ga());
		array[4][12].setElement(new In());
		array[5][12].setElement(new Tl());
		array[6][12].setElement(new Uut());
		array[1][13].setElement(new C());
		array[2][13].setElement(new Si());
		array[3][13].setElement(new Ge());
		array[4][13].setElement(new Sn());
		array[5][13].setElement(new Pb());
		array[6][13].setElement(new Fl());
		array[1][14].setElement(new N());
		array[2][14].setElement(new P());
		array[3][14].setElement(new As());
		array[4][14].setElement(new Sb());
		array[5][14].setElement(new Bi());
		array[6][14].setElement(new Uup());
		array[1][15].setElement(new O());
		array[2][15].setElement(new S());
		array[3][15].setElement(new Se());
		array[4][15].setElement(new Te());
		array[5][15].setElement(new Po());
		array[6][15].setElement(new Lv());
		array[1][16].setElement(new F());
		array[2][16].setElement(new Cl());
		array[3][16].setElement(new Br());
		array[4][16].setElement(new I());
		array[5][16].setElement(new At());
		array[6][16].setElement(new Uus());
		array[0][17].setElement(new He());
		array[1][17].setElement(new Ne());
		array[2][17].setElement(new Ar());
		array[3][17].setElement(new Kr());
		array[4][17].setElement(new Xe());
		array[5][17].setElement(new Rn());
		// Row 7 gets no element, so it is removed later and leaves a blank row between the main
		// block and the two lower rows. Those rows each fill columns 3 to 17, fifteen cells
		// apiece.
		array[6][17].setElement(new Uuo());

		// lanthanides
		array[8][3].setElement(new La());
		array[8][4].setElement(new Ce());
		array[8][5].setElement(new Pr());
		array[8][6].setElement(new Nd());
		array[8][7].setElement(new Pm());
		array[8][8].setElement(new Sm());
		array[8][9].setElement(new Eu());
		array[8][10].setElement(new Gd());
		array[8][11].setElement(new Tb());
		array[8][12].setElement(new Dy());
		array[8][13].setElement(new Ho());
		array[8][14].setElement(new Er());
		array[8][15].setElement(new Tm());
		array[8][16].setElement(new Yb());
		array[8][17].setElement(new Lu());

		// actinides
		array[9][3].setElement(new Ac());
		array[9][4].setElement(new Th());
		array[9][5].setElement(new Pa());
		array[9][6].setElement(new U());
		array[9][7].setElement(new Np());
		array[9][8].setElement(new Pu());
		array[9][9].setElement(new Am());
		array[9][10].setElement(new Cm());
		array[9][11].setElement(new Bk());
		array[9][12].setElement(new Cf());
		array[9][13].setElement(new Es());
		array[9][14].setElement(new Fm());
		array[9][15].setElement(new Md());
		array[9][16].setElement(new No());
		array[9][17].setElement(new Lr());

		// get rid of the unused entries in the array
		for (int r = 0; r < rows; r++) {
			for (int c = 0; c < cols; c++) {
				// Every cell is visited once whatever the row order. A cell without an element is
				// detached from this group but stays in the array.
				Element3D e = array[rows - r - 1][c];
				if (e.getElement() == null) {
					// Of the 180 cells, 118 hold an element, so 62 are removed here. This runs
					// inside the constructor before the group can be live, so Java 3D needs no
					// children-write capability for it.
					removeChild(e);
				}
			}
		}

	}

	/**
	 * A new list is built on each call, top row first and left to right within a row. So the first
	 * entries are H from [0][0] and He from [0][17], then Li and Be. Detached cells are skipped
	 * because their element is null. Changing the returned list does not change the table, but
	 * changing its cells does.
	 */
	public ArrayList<Element3D> getElements() {
		ArrayList<Element3D> list = new ArrayList<Element3D>();
		for (int r = 0; r < rows; r++) {
			for (int c = 0; c < cols; c++) {
				if (array[r][c].getElement() != null) {
					list.add(array[r][c]);
				}
			}
		}
		return list;
	}
}
