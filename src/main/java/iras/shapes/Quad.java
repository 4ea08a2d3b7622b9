package iras.shapes;

import java.util.ArrayList;

import javax.vecmath.Point3d;

/**
 * Quad represents four verticies that lie on a plane
 */
public class Quad extends Face {
	private static final long serialVersionUID = 1L;
	
	public Quad() {}
	
	public Quad(Quad face) {
		copy(face);
	}
	
	/**
	 * Constructor
	 * @param vertices
	 */
	public Quad(ArrayList<Vertex> vertices) {
		setVertices(vertices);
	}
	
	/**
	 * Constructor
	 * @param polygon
	 */
	public Quad(float[] polygon) {
		setVertices(polygon);
	}
	
	/**
	 * Takes the given list of vertices and if it
	 * has more that 4 verticies, the first four
	 * are used in constructing the quad.
	 * @param vList
	 */
	public void setVertices(ArrayList<Vertex> vList) {
		ArrayList<Vertex> nList = vList;
		// Extra vertices beyond four are dropped; fewer than four are passed through unchanged,
		// and split() then fails.
		if (vList.size() > 4) {
			nList = new ArrayList<Vertex>();
			for (int i=0; i < 4; i++) {
				nList.add(vList.get(i));
			}
		}
		super.setVertices(nList);
	}
	
	public void set(Vertex v1, Vertex v2, Vertex v3, Vertex v4) {
		verticies.clear();
		addVertex(v1);
		addVertex(v2);
		addVertex(v3);
		addVertex(v4);
	}
	
	public Quad copy() {
		Quad face = (Quad)super.copy();
		return face;
	}
	
	public void getRandomSurfacePoint(Point3d rPoint) {
		
		// This picks a triangle with probability proportional to its area, so points stay uniform
		// over the quad.
		ArrayList<Triangle> tList = split();
		
		double a1 = tList.get(0).surfaceArea();
		double a2 = tList.get(1).surfaceArea();
		double r = random.nextDouble();
		if ((r * (a1+a2)) < a1)
			tList.get(0).getRandomSurfacePoint(rPoint);
		else
			tList.get(1).getRandomSurfacePoint(rPoint);
	}
	
	/**
	 * The quad is split along the diagonal v0–v2 into (v0,v1,v2) and (v0,v2,v3). This is valid for
	 * convex quads only.
	 */
	public ArrayList<Triangle> split() {
		ArrayList<Triangle> tList = new ArrayList<Triangle>();
		
		Vertex v0 = verticies.get(0);
		Vertex v1 = verticies.get(1);
		Vertex v2 = verticies.get(2);
		Vertex v3 = verticies.get(3);
		
		ArrayList<Vertex> vList = new ArrayList<Vertex>();
		vList.add(v0);
		vList.add(v1);
		vList.add(v2);
		
		Triangle t1 = new Triangle(vList);
		
		// vList is reused after t1 is built, which assumes Triangle stores its own copy of the
		// vertices.
		vList.clear();
		vList.add(v0);
		vList.add(v2);
		vList.add(v3);
		Triangle t2 = new Triangle(vList);
		
		tList.add(t1);
		tList.add(t2);
		
		return tList;
	}
}
