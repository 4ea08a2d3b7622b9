/*
 * Stores a width, height and depth in the x, y and z fields inherited from Tuple3d, so a size can
 * be passed wherever a vecmath tuple is expected; each constructor fills them through setSize.
 */
package iras.misc;

import java.io.Serializable;

import javax.vecmath.Tuple3d;

public class Dimension3d
	extends Tuple3d
	implements Serializable
{
	private static final long serialVersionUID = 1L;

	public Dimension3d() { }
	public Dimension3d(Dimension3d d) { setSize(d); }
	/**
	 * The array must have at least three elements; only the first three are read.
	 */
	public Dimension3d(double[] d) { setSize(d[0],d[1],d[2]); }
	public Dimension3d(double w, double h, double d) { setSize(w,h,d); }

	public double getWidth() { return x; }
	public double getHeight() { return y; }
	public double getDepth() { return z; }
	public double getDiagonal()
	{
		// The root is narrowed to float and then widened back, so the result has only float
		// precision; a 1, 2, 2 box gives 3.0.
		float length=(float)Math.sqrt(
			Math.pow(x,2)+
			Math.pow(y,2)+
			Math.pow(z,2));
		return length;
	}

	public void setSize(double w, double h, double d) { x=w; y=h; z=d; }
	public final void setSize(Dimension3d d) 
	{ 
		// A null source leaves the current size unchanged instead of throwing.
		if(d==null) return; 
		setSize(d.getWidth(), d.getHeight(), d.getDepth()); 
	}

	public String toString() 
	{ 
		return ""+getWidth()+", "+getHeight()+", "+getDepth(); 
	}

	public double volume() { return x*y*z; }
}
