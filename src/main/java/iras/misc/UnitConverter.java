/*
 * Maps linearly between pixel positions and data values given two reference pairs, px1↔vx1 and
 * px2↔vx2.
 */
package iras.misc;

public class UnitConverter 
{
	private UnitConverter()
	{
	}
	
	public static double pixelToValue(
					int px1, int px2, 
					double vx1, double vx2,
					double pixel)
	{
		double dPo = pixel-px1;
		double dPx = px2-px1;
		double dV = vx2-vx1;
		// For pixels 0..100 mapped to values 0..50, pixel 20 gives 20·50/100 = 10, plus vx1 = 0,
		// which is 10.
		double dVo = pixelToValue(dPx, dV, dPo);
		return dVo+vx1;
	}

	public static double valueToPixel(
			int px1, int px2, 
			double vx1, double vx2,
			double value)
	{
		double dVo = value-vx1;
		double dPx = px2-px1;
		double dV = vx2-vx1;
		double dPo = valueToPixel(dPx, dV, dVo);
		return dPo+px1;
	}
	
	public static double pixelToValue(
			double pWidth, double vWidth,
			double pixel)
	{
		return (pixel*vWidth/pWidth);
	}

	public static double valueToPixel(
			double pWidth, double vWidth,
			double value)
	{
		// A zero value width returns 0 instead of dividing.
		if (vWidth==0) return 0;
		return (value*pWidth/vWidth);
	}
}
