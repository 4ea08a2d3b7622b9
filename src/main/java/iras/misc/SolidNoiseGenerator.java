/*
 * Contract for a 3D noise source: scalable scalar values, per-point integer colors, and a
 * background.
 */
package iras.misc;

public interface SolidNoiseGenerator 
{
	public void setScaling(double scaleX, double scaleY, double scaleZ);
	public double value(double x, double y, double z);
	public int color(double x, double y, double z);
	public int background();
}
