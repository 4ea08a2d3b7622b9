package iras.misc;

import iras.image.precisionimage.Pixel;
import iras.image.precisionimage.PrecisionImage;
import iras.image.precisionimage.modifiers.GaussianModifier;
import iras.serialization.ObjectSerializer;

import java.awt.Dimension;
import java.util.Arrays;

import javax.vecmath.Point3i;

public class IrasArray {
	
	/**
	 * This method deterines the index based on the volume and the number
	 * @param i
	 * @param xSize
	 * @param ySize
	 * @param zSize
	 * @param p
	 */
	public static void getIndex(int i, int xSize, int ySize, int zSize, Point3i p)
	{
		// This expects p to be passed in and created, this is to save on GC
		
		p.z=(int)Math.floor(i/(xSize*ySize));// This should be faster than a mod?
		i=i-(p.z*(xSize*ySize));// take out z
		p.y=(int)Math.floor(i/xSize);
		i=i-(p.y*xSize);// take out y
		// Example: i=23 in a 4 by 3 grid gives z=1, y=2 and x=3.
		p.x=i;// i is now x
	}
	
	/**
	 * This method determines the index based on the volume and the number
	 * @param i
	 * @param xSize
	 * @param ySize
	 * @param zSize
	 * @return
	 */
	public static Point3i getIndex(int i, int xSize, int ySize, int zSize)
	{
		Point3i p= new Point3i();
		getIndex(i,xSize,ySize,zSize,p);
		return p;
	}
	
	/** 
	 * Returns the index into an array for a 3d coordinate
	 * based on the dimensions of the array.
	 * @param x
	 * @param y
	 * @param z
	 * @param xSize
	 * @param ySize
	 * @param zSize
	 * @return
	 */
	public static int getIndex(int x, int y, int z, int xSize, int ySize, int zSize)
	{// cycles through x then y then z
		// x varies fastest. Large sizes can overflow int.
		int index=(z*(xSize*ySize))+(y*xSize)+x;
		return index;
	}

	/**
	 * Initializes all components of the array to value.
	 * @param a
	 * @param value
	 */
	public static void initialize(double[] a, double value) {
		for(int i=0;i<a.length;i++)
			a[i]=value;
	}
	/**
	 * Initializes all components of the array to value.
	 * @param a
	 * @param value
	 */
	public static void initialize(double[][] a, double value) {
		// Each row is filled in turn, so a null row throws.
		for(int i=0;i<a.length;i++)
			IrasArray.initialize(a[i],value);
	}
	/**
	 * Initializes all components of the array to value.
	 * @param a
	 * @param value
	 */
	public static void initialize(int[] a, int value) {
		for(int i=0;i<a.length;i++)
			a[i]=value;
	}
	/**
	 * Initializes all components of the array to value.
	 * @param a
	 * @param value
	 */
	public static void initialize(int[][] a, int value) {
		for(int i=0;i<a.length;i++)
			IrasArray.initialize(a[i],value);
	}
	
	/**
	 * Returns a copy of the array (shallow copy). (uses java.util.Arrays)
	 * @param fromArray
	 * @return
	 */
	public static <T> T[] copy(T[] fromArray) {
		// Only the array is copied; the elements are shared.
		return Arrays.copyOf(fromArray, fromArray.length);
	}
	public static <T> T[][] copy(T[][] fromArray) {
		// The deep copy depends on ObjectSerializer, so the elements must be serializable for it
		// to work.
		T[][] copy = (T[][])ObjectSerializer.deepCopy(fromArray);
		return copy;
	}
	
	/**
	 * Convolves the yArray using a gaussian of FWHM.
	 * @param xArray
	 * @param yArray
	 * @param fwhm is in xArray values, not pixels.
	 * @return
	 */
	public static double[] convolve(double[] xArray, double[] yArray, double fwhm) {
		// Length mismatch or a non-positive FWHM prints a message and returns null.
		if(xArray.length!=yArray.length) {
			System.out.println("Array sizes do not match!");
			return null;
		}
		if(fwhm<=0.0) {
			System.out.println("Invalid FWHM for convolve operation");
			return null;
		}
		// Equal first and last x values give width 0 and an infinite pixel scale.
		double width=Math.abs(xArray[0]-xArray[xArray.length-1]);
		PrecisionImage image=new PrecisionImage(new Dimension(xArray.length,1));
		for(int i=0; i<xArray.length; i++) {
			double y=yArray[i];
			// The same value goes into all three channels so that grey reads it back.
			image.set(i,0,y,y,y);
		}
		// Example: 100 samples over an x span of 50 give 2 pixels per unit, so an FWHM of 3 is a
		// radius of 6 pixels.
		double ppv=xArray.length/width;// pixel per value (per 1 unit of x)
		double rPix=fwhm*ppv;// pixels of the fwhm
		GaussianModifier modifier=new GaussianModifier();
		modifier.getFilter().setRadius((int)rPix,0);
		modifier.apply(image);
		double[] cArray=new double[xArray.length];
		Pixel p=new Pixel();
		for(int i=0; i<xArray.length; i++) {
			image.get(i,0,p);
			double value=p.grey();
			cArray[i]=value;
		}
		return cArray;
	}
	
	/**
	 * Adds the second array to the first.  Arrays are still the same size that then were.
	 * @param a1
	 * @param a2
	 */
	public static double[] add(double[] a1, double[] a2) {
		// a1 is changed in place; a null a1 is replaced by a new zero array, and a length mismatch
		// returns a1 unchanged.
		if(a2==null) return a1;
		if(a1==null) a1=new double[a2.length];
		if(a1.length!=a2.length) return a1;
		for(int i=0; i<a1.length; i++) {
			a1[i]+=a2[i];
		}
		return a1;

	}
}
