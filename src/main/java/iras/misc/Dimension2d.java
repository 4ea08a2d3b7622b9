/*
 * Holds a width and a height as doubles, both zero until set; each constructor and the copy form
 * of setSize go through setSize(double, double), and toString prints them as "width, height".
 */
package iras.misc;

import java.io.Serializable;

public class Dimension2d 
implements Serializable
{
	private static final long serialVersionUID = 1L;
	private double height=0;
	private double width=0;

	public Dimension2d() { }
	public Dimension2d(double w, double h) { setSize(w, h); }
	public Dimension2d(Dimension2d d) { setSize(d); }

	public double getWidth() { return width; }
	public double getHeight() { return height; }

	public void setSize(double w, double h) { width=w; height=h; }
	public void setSize(Dimension2d d) { setSize(d.getWidth(), d.getHeight()); }

	public String toString() { return ""+getWidth()+", "+getHeight(); }
}
