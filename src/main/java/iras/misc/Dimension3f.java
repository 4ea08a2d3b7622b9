/*
 * Same width, height and depth size as Dimension3d but kept as floats in Tuple3f's x, y and z;
 * setters take doubles and narrow them, getters widen them back to double.
 */
package iras.misc;

import java.io.Serializable;

import javax.vecmath.Tuple3f;

public class Dimension3f
	extends Tuple3f
	implements Serializable
{
	private static final long serialVersionUID = 1L;

	public Dimension3f() { }
	public Dimension3f(Dimension3f d) { setSize(d); }
	public Dimension3f(double[] d) { setSize(d[0],d[1],d[2]); }
	public Dimension3f(double w, double h, double d) { setSize(w,h,d); }

	public double getWidth() { return x; }
	public double getHeight() { return y; }
	public double getDepth() { return z; }
	public double getDiagonal()
	{
		float length=(float)Math.sqrt(
			Math.pow(x,2)+
			Math.pow(y,2)+
			Math.pow(z,2));
		return length;
	}

	/**
	 * Each value is cast to float, so a double such as 0.1 is stored as the nearest float.
	 */
	public void setSize(double w, double h, double d) { x=(float)w; y=(float)h; z=(float)d; }
	public final void setSize(Dimension3f d) 
	{ 
		// A null source leaves the current size unchanged.
		if(d==null) return; 
		setSize(d.getWidth(), d.getHeight(), d.getDepth()); 
	}

	public String toString() 
	{ 
		return ""+getWidth()+", "+getHeight()+", "+getDepth(); 
	}

	/**
	 * The product is computed in float arithmetic and only then widened to double.
	 */
	public double volume() { return x*y*z; }
}
