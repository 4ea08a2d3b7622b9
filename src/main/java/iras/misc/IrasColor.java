/*
 * Static helpers convert between packed ARGB ints, AWT Color and vecmath Color3f/Color3d, mix and
 * scale colors, and map a wavelength onto a visible-spectrum RGB value. Packed ints hold alpha in
 * bits 24-31, then red, green and blue, each 0-255. Most float colors hold 0-1 components, but
 * rgbToColor3f stores 0-255 values, so callers must keep to the scale each method expects.
 */
package iras.misc;

import iras.image.precisionimage.Color3d;

import java.awt.Color;
import java.awt.EventQueue;

import javax.vecmath.Color3f;

public class IrasColor {

	public static int RGBBLACK = 0xFF000000;
	public static int RGBWHITE = 0xFFFFFFFF;

	/**
	 * Each channel is floor(256*random), so it runs from 0 to 255 inclusive.
	 */
	public static Color getRandomColor() {
		int red = (int) (256*Math.random());
		int green = (int) (256*Math.random());
		int blue = (int) (256*Math.random());

		return new Color(red,green,blue);
	}

	/**
	 * A negative factor is treated as 1, and results over 255 are capped, so (200,100,0) scaled by
	 * 1.5 gives (255,150,0).
	 */
	public static Color scale(Color c, double factor) {
		if (factor < 0)
			factor = 1;
		int r = (int) (c.getRed()*factor);
		int g = (int) (c.getGreen()*factor);
		int b = (int) (c.getBlue()*factor);

		if (r > 255) r = 255;
		if (g > 255) g = 255;
		if (b > 255) b = 255;

		Color nC = new Color(r, g, b);
		return nC;
	}

	public static int getRGB(int red, int green, int blue) {
		return getRGB(	red,
						green,
						blue,
						255);
	}

	/**
	 * Each component is masked to its low 8 bits, so out-of-range values wrap rather than clamp,
	 * and 256 becomes 0.
	 */
	public static int getRGB(int red, int green, int blue, int alpha) {

	    long value = ((alpha & 0xFF) << 24) |
	            ((red & 0xFF) << 16) |
	            ((green & 0xFF) << 8)  |
	            ((blue & 0xFF) << 0);

	    return (int)value;
	}

	/**
	 * The mask after the arithmetic shift drops the copied sign bits, so an opaque color gives
	 * 255, not -1.
	 */
	public static int getAlpha(int rgb) {
		return (rgb >> 24) & 0xFF;
	}

	public static int getRed(int rgb) {
		return (rgb >> 16) & 0xFF;
	}

	public static int getGreen(int rgb) {
		return (rgb >> 8) & 0xFF;
	}

	public static int getBlue(int rgb) {
		return (rgb >> 0) & 0xFF;
	}

	public static double getGrey(int rgb) {
		double value = (getRed(rgb)+getGreen(rgb)+getBlue(rgb))/3.0;

		return value;
	}

	public static double getGrey(Color3f c) {
		double value = (c.x+c.y+c.z)/3.0;
		return value;
	}

	public static boolean equal(Color c1, Color3f c2) {
		Color3f c3 = new Color3f(c1);
		return c3.equals(c2);
	}

	public static boolean equal(Color c1, Color c2) {
		Color3f c3 = new Color3f(c1);
		Color3f c4 = new Color3f(c2);
		return c3.equals(c4);
	}

	public static Color getColor(Color3f c) {
		Color color = new Color(c.x, c.y, c.z);
		return color;
	}

	public static Color getColor(Color3d c) {
		Color color = new Color((float)c.x,(float)c.y,(float)c.z);
		return color;
	}

	/**
	 * Components are stored as 0-255 values, not scaled to 0-1, and a null target gets a new
	 * Color3f.
	 */
	public static Color3f rgbToColor3f(int rgb, Color3f c) {
		if (c == null)
			c = new Color3f();

		int red = getRed(rgb);
		int green = getGreen(rgb);
		int blue = getBlue(rgb);

		c.set(red, green, blue);
		return c;
	}

	/**
	 * Alpha is summed like the color channels, and clamp caps each sum at 255.
	 */
	public static int addRGB(int rgb1, int rgb2) {

		int a1 = getAlpha(rgb1);
		int r1 = getRed(rgb1);
		int g1 = getGreen(rgb1);
		int b1 = getBlue(rgb1);

		int a2 = getAlpha(rgb2);
		int r2 = getRed(rgb2);
		int g2 = getGreen(rgb2);
		int b2 = getBlue(rgb2);


		int a = clamp(a1+a2);
		int r = clamp(r1+r2);
		int g = clamp(g1+g2);
		int b = clamp(b1+b2);

		return getRGB(r, g, b, a);
	}

	public static int clamp(int color) {
		if (color < 0)
			color = 0;
		if (color > 255)
			color = 255;

		return color;

	}


	/**
	 * Maps the wavelength linearly from range onto 400-700, picks a piecewise-linear RGB, then
	 * dims it toward the ends. For range 400e-9 to 700e-9 and 631e-9, pW is 631, which gives (1,
	 * 14/65≈0.215, 0). A null range or color leaves the output untouched.
	 */
	public static void getWavelengthColor(double wavelength, Range range, Color3d color) {
		if (range == null || color == null) return;

	    double gamma = 1;
	    double rW = 700;
	    double oW = 510+135;
	    double yW = 510+70;
	    double yoW = 510;
	    double gW = 490;
	    double bW = 440;
	    double vW = 400;

	    double vMin = range.xMin();
	    double vWidth = range.getWidth();

	    //map to maxWidth
	    double pMin = vW;
	    double pWidth = rW-vW;

	    double pW = pMin + ((pWidth/vWidth)*(wavelength - vMin));

	    double r,g,b;
	    if        (vW <= pW && pW < bW) { r = -(pW - bW) / (bW - vW); g = 0; b = 1;
	    } else if (bW <= pW && pW < gW) { r = 0; g = (pW - bW) / (gW - bW); b = 1;
	    } else if (gW <= pW && pW < yoW) { r = 0; g = 1; b = -(pW - yoW) / (yoW - gW);
	    } else if (yoW <= pW && pW < yW) { r = (pW - yoW) / (yW - yoW); g = 1; b = 0;
	    } else if (yW <= pW && pW < oW) { r = 1; g = -(pW - oW) / (oW - yW); b = 0;
	    } else if (oW <= pW && pW <= rW) { r = 1; g = 0; b = 0;
	    } else { r = 0; g = 0; b = 0;
	    }

	    // Let the intensity fall off near the vision limits

	    double factor = 0;
	    // For in-range input only 400-420 is dimmed here, with factor 0.8 at 400. A pW of exactly
	    // 700 gets factor 1, and points mapped outside 400-700 are already black.
	    if        (pW >= 350 && pW < 420) {
	          factor = 0.3 + 0.7*(pW - 350) / (70);
	    } else if (pW >= 420 && pW < 700) {
	          factor = 1.0;
	    } else if (pW >= 700 && pW <= 780) {
	          factor = 0.3 + 0.7*(780 - pW) / (80);
	    } else {
	    	factor = 0;
	    }

	    r = Math.pow(r*factor, gamma);
	    g = Math.pow(g*factor, gamma);
	    b = Math.pow(b*factor, gamma);
	    color.x = r;
	    color.y = g;
	    color.z = b;
	}

	/**
	 * Scales so the largest component becomes 1, and the other components keep their ratios.
	 */
	public static void normalize(Color3f color) {
		float max = Float.NEGATIVE_INFINITY;
		max = Math.max(color.x, color.y);
		max = Math.max(max, color.z);
		color.scale(1/max);
	}

	public static void normalize(Color3d color) {
		double max = Double.NEGATIVE_INFINITY;
		max = Math.max(color.x, color.y);
		max = Math.max(max, color.z);
		color.scale(1/max);
	}


	/**
	 * Expects components in 0-1 and truncates them to 0-255 ints. It then overwrites c in place
	 * with hue, saturation and brightness, each in 0-1.
	 */
	public static void RGBtoHSB(Color3d c) {

		int red = (int)(c.x*255);
		int green = (int)(c.y*255);
		int blue = (int)(c.z*255);
		float[] hsb = Color.RGBtoHSB(red, green, blue, null);
		c.set(hsb[0], hsb[1], hsb[2]);
	}


	/**
	 * Prints the color for 631e-9 in a 400e-9 to 700e-9 range, scaled to 0-255, which is about
	 * (255, 54.9, 0).
	 */
	public static void main(String[] args) {
	    EventQueue.invokeLater(new Runnable() {
	      public void run() {

	    	double w1 = 400e-9;
	    	double w2 = 700e-9;
	    	double w = 631e-9;

	    	Range range = new Range();
	    	range.set(w1, w2);

	    	Color3d c = new Color3d();
	    	getWavelengthColor(w, range, c);
	    	c.scale(255);

	    	System.out.println("Wavelength: "+w+", Color (RGB): "+c.toString());
	      }
	    });
	}

}
