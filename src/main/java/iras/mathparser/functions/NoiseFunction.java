/*
 * Samples a shared Perlin solid noise generator as a one-variable function, where getY reads the
 * noise along the x axis through get.
 */
package iras.mathparser.functions;

import iras.misc.PerlinSolidNoiseGenerator;

public class NoiseFunction extends Function {
	/**
	 * Static, so every instance and getGenerator share one generator.
	 */
	private static PerlinSolidNoiseGenerator generator = new PerlinSolidNoiseGenerator();
	
	/* 
	 * @see iras.mathparser.functions.Function#copy(iras.mathparser.functions.Function)
	 */
	public void copy(Function function) {
	}
	
	/* 
	 * @see iras.mathparser.functions.Function#getY(double)
	 */
	public double getY(double x) {
		return get(x, 0, 0);
	}
	public double get(double x,double y,double z){
		// Each coordinate is shifted by 400, so getY(0) samples (400, 400, 400).
		x += 400;
		y += 400;
		z += 400;
		float w = 800;
		float h = 800;
		float d = 800;
		double value=generator.value(x,y,z);
		return value;
	}
	public PerlinSolidNoiseGenerator getGenerator() {
		return generator;
	}
}
