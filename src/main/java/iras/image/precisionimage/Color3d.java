/*
 * Color3d is an RGB triple of doubles stored in Tuple3d's x, y and z, usually in the 0 to 1 range.
 * It converts to and from java.awt.Color, which uses 0 to 255 per channel, and offers in-place
 * helpers for clamping, rescaling and adding.
 */
package iras.image.precisionimage;

import java.awt.Color;

import javax.vecmath.Color3f;
import javax.vecmath.Tuple3d;

public class Color3d extends Tuple3d
	{

	private static final long serialVersionUID = -7275168061095992005L;

	public Color3d()
		{
		super();
		}

	public Color3d(Tuple3d c)
		{
		super(c);
		}

	public Color3d (Color3f c)
		{
		super(c);
		}

	public Color3d (double r, double g, double b)
		{
		super(r, g, b);
		}

	public Color3d (Color c)
		{
		// Maps each 0 to 255 channel onto 0 to 1, for example 255 becomes 1.0 and 51 becomes 0.2.
		super(c.getRed()/255.0,c.getGreen()/255.0,c.getBlue()/255.0);
		}

	public Color get()
		{
		// Multiplies by 255 and truncates, so 0.999 gives 254. Every channel must lie in 0 to 1 or
		// java.awt.Color throws IllegalArgumentException.
		Color c = new Color((int)(x*255),(int)(y*255),(int)(z*255));
		return c;
		}

	/**
	 * Clamps negatives to zero, then scales so the largest channel becomes 1, for example (-0.2,
	 * 0.5, 0.25) becomes (0, 1, 0.5).
	 */
	public void normalize()
		{
		if (x < 0)
			x = 0;
		if (y < 0)
			y = 0;
		if (z < 0)
			z = 0;
		double max = java.lang.Double.NEGATIVE_INFINITY;
		max = Math.max(x, y);
		max = Math.max(max, z);
		// An all-zero colour is left as is to avoid dividing by zero.
		if (max == 0.0)
			return;
		scale(1/max);
		}

	public void add(double r, double g, double b)
		{
		x += r;
		y += g;
		z += b;
		}

	public void setRed(double v)
		{x = v;}

	public void setGreen(double v)
		{y = v;}

	public void setBlue(double v)
		{z = v;}

	public double getRed()
		{return x;}

	public double getGreen()
		{return y;}

	public double getBlue()
		{return z;}

	}
