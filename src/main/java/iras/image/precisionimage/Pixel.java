/*
 * Pixel is a mutable RGBA colour held as unbounded doubles. It supports in-place arithmetic (add,
 * sub, scale, exp), range control (clamp, normalize), packed-int conversion through IrasColor, and
 * derived values such as the grey mean and a brightness-relative Color3d.
 */
package iras.image.precisionimage;

import iras.misc.IrasColor;

import java.io.Serializable;

import javax.vecmath.Color3f;

public class Pixel implements Serializable
	{

	private static final long serialVersionUID = 1L;
	private double r,g,b,a;

	/**
	 * Alpha keeps its field default of 0 here, while set(r,g,b) sets it to 1.0.
	 */
	public Pixel()
		{
		r=g=b=0.0;
		}

	public Pixel(int rgb)
		{	
		// After the conversion through IrasColor, set assigns alpha 1.0.
		setRGB(rgb);
		}

	public Pixel(Pixel p)
		{
		this(p.r,p.g,p.b,p.a);
		}

	public Pixel(double r, double g, double b)
		{
		set(r,g,b);
		}

	public Pixel(double r, double g, double b, double a)
		{
		set(r,g,b,a);
		}

	/**
	 * Only r, g and b are clamped; alpha is untouched. Because the maximum is checked first, a
	 * minValue above maxValue leaves every channel at minValue.
	 */
	public void clamp (double minValue, double maxValue)
		{
		if (r > maxValue)
			r = maxValue;
		if (g > maxValue)
			g = maxValue;
		if (b > maxValue)
			b = maxValue;
		if (r < minValue)
			r = minValue;
		if (g < minValue)
			g = minValue;
		if (b < minValue)
			b = minValue;
		}
	
	public void scale(double factor)
		{scale(factor,factor,factor);}

	public void scale(double rF, double gF, double bF)
		{
		r *= rF;
		g *= gF;
		b *= bF;
		}

	/**
	 * Resets alpha to 1.0, which is why the four-argument set calls this first and then overwrites
	 * alpha.
	 */
	public void set(double r, double g, double b)
		{
		setR(r);
		setG(g);
		setB(b);
		setA(1.0);
		}

	public void set(double r, double g, double b, double a)
		{
		set(r,g,b);
		setA(a);
		}

	public void set(Pixel p)
		{
		if (p == null)
			return;
		set (p.r(),p.g(),p.b(),p.a());
		}

	public void setR (double v)
		{r = v;}
	
	public void setG (double v)
		{g = v;}
	
	public void setB (double v)
		{b = v;}

	public void setA (double a)
		{this.a = a;}
	
	public void add (double value)
		{add(value,value,value);}

	public void add (Pixel p)
		{
		if (p == null)
			return;
		add (p.r,p.g,p.b,p.a);
		}
	
	/**
	 * Adds nothing to alpha.
	 */
	public void add(double r, double g, double b)
		{add (r,g,b,0.0);}

	public void add(double r, double g, double b, double a)
		{
		this.r += r;
		this.g += g;
		this.b += b;
		this.a += a;
		}

	/**
	 * Unlike add, p must not be null; it also subtracts alpha.
	 */
	public void sub(Pixel p)
		{
		add (-p.r,-p.g,-p.b,-p.a);
		}
	
	/**
	 * Alpha is left as is. A negative channel with a fractional power gives NaN, which isNAN
	 * detects.
	 */
	public void exp(double scale)
		{
		r = Math.pow(r,scale);
		g = Math.pow(g,scale);
		b = Math.pow(b,scale);
		}
	
	public double r()
		{return r;}

	public double g()
		{return g;}

	public double b()
		{return b;}

	public double a()
		{return a;}

	public double grey()
		{
		// An unweighted mean of the three channels.
		double grey = (b+g+r)/3.0;
		return grey;
		}
	
	public int getRGB()
		{
		// Each channel is truncated to int before packing.
		return IrasColor.getRGB((int)r,(int) g, (int) b,(int) a);
		}

	public void setRGB(int rgb)
		{
		Color3f c = new Color3f();
		IrasColor.rgbToColor3f(rgb,c);
		set (c.x,c.y,c.z);
		}
	
	@Override
	public String toString()
		{ return ("("+r+", "+g+", "+ b+")"); }

	public Pixel copy()
		{
		Pixel p = new Pixel(this);
		return p;
		}

	public boolean isNAN()
		{
		if (Double.isNaN(r) || Double.isNaN(g) || Double.isNaN(b))
			return true;
		return false;
		}

	/**
	 * Divides each channel by the grey mean, for example (2, 4, 6) has a grey of 4 and becomes
	 * (0.5, 1, 1.5).
	 */
	public Color3d getColor()
		{
		Color3d c = new Color3d(r(),g(),b());
		double  grey = grey();
		if (grey <= 0)  //zero or negative brightness: nothing to divide by
			return c;
		c.x = c.x /grey;
		c.y = c.y /grey;
		c.z = c.z /grey;
		return c;
		}

	/**
	 * Clamps negatives to zero and scales so the largest channel becomes 1. An all-zero pixel is
	 * left unchanged, and alpha is never changed.
	 */
	public void normalize()
		{
		if (r < 0)
			r = 0;
		if (g < 0)
			g = 0;
		if (b < 0)
			b = 0;
		double max = java.lang.Double.NEGATIVE_INFINITY;
		max = Math.max(r, g);
		max = Math.max(max, b);
		if (max == 0.0)
			return;
		scale(1/max);
		}
	}
