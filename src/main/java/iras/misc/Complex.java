/*
 * Stores a real and an imaginary part in final fields. Every arithmetic method builds its result
 * from these parts and returns a new object.
 */
package iras.misc;

import java.io.Serializable;

/**
 * Immutable complex number; every operation returns a new Complex.
 */
public class Complex implements Serializable
{
	private static final long serialVersionUID = 1L;

	private final double re;
	private final double im;

	public Complex(double re, double im)
	{
		this.re = re;
		this.im = im;
	}

	public double real() { return re; }
	public double imag() { return im; }

	/**
	 * Squared modulus, re^2 + im^2.
	 */
	public double mod2() { return re * re + im * im; }

	public Complex conj() { return new Complex(re, -im); }

	public Complex plus(Complex c) { return new Complex(re + c.re, im + c.im); }
	public Complex plus(double d) { return new Complex(re + d, im); }

	public Complex minus(Complex c) { return new Complex(re - c.re, im - c.im); }
	public Complex minus(double d) { return new Complex(re - d, im); }

	public Complex times(Complex c) { return new Complex(re * c.re - im * c.im, re * c.im + im * c.re); }
	public Complex times(double d) { return new Complex(re * d, im * d); }

	/**
	 * Throws ArithmeticException when c is zero.
	 */
	public Complex div(Complex c)
	{
		double d = c.mod2();
		if (d == 0)
			throw new ArithmeticException("Complex division by zero");
		// Multiplies by the conjugate over |c|^2: (1+2i)/(1+i) gives ((1+2) + (2-1)i)/2 = 1.5 +
		// 0.5i.
		return new Complex((re * c.re + im * c.im) / d, (im * c.re - re * c.im) / d);
	}

	/**
	 * Principal square root: real part >= 0, e.g. sqrt(-4) = 2i.
	 */
	public Complex sqrt()
	{
		double m = Math.sqrt(mod2());
		// With modulus m, a and b are the magnitudes of the root's parts: for 3+4i, m = 5, a = 2
		// and b = 1, giving 2 + i.
		double a = Math.sqrt((m + re) / 2);
		double b = Math.sqrt((m - re) / 2);
		// The imaginary part takes the sign of im, so zero or positive im gives a positive one: -4
		// yields 0 + 2i.
		return new Complex(a, im < 0 ? -b : b);
	}

	@Override
	public String toString()
	{
		// The sign is written separately from Math.abs(im), so 1-2i prints as "1.0 - 2.0i".
		return re + (im < 0 ? " - " : " + ") + Math.abs(im) + "i";
	}
}
