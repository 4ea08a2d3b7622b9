package iras.textures;

import iras.events.ParametersChangedEvent;
import iras.events.ParametersChangedListener;
import iras.textures.components.panels.PerlinNoisePanel;
import iras.textures.parameters.PerlinNoiseParameters;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.Random;

import javax.swing.JPanel;

/**
 * Fractal Perlin noise: gradient noise summed over octaves of doubling frequency from 1 up to
 * highFreq, the octave of frequency f weighted by 1/f^exponent. Values lie roughly in -1 to 1;
 * invert flips the sign.
 */
public class PerlinNoiseTexture extends Texture implements Serializable, ParametersChangedListener {
	private static final long serialVersionUID = 1L;

	/** Permutation of 0 to 255, repeated once so indices up to 511 need no wrapping */
	private static final int[] perm = new int[512];
	static {
		int[] p = new int[256];
		for(int i = 0;i<256;i++)
			p[i] = i;
		// A fixed seed gives the same permutation on every run, so a saved texture looks the same
		// when loaded.
		Random random = new Random(0);
		// Fisher-Yates shuffle: each position swaps with one at random among 0..i.
		for(int i = 255;i>0;i--) {
			int j = random.nextInt(i+1);
			int t = p[i];
			p[i] = p[j];
			p[j] = t;
		}
		// The largest index used is a+1 or aa+1, where a = perm[X]+Y is at most 255+255 = 510. The
		// copied half keeps every index at or below 511.
		for(int i = 0;i<512;i++)
			perm[i] = p[i & 255];
	}

	private PerlinNoiseParameters parameters = new PerlinNoiseParameters();

	public PerlinNoiseTexture() {
		super("Perlin Noise");
		parameters.addChangedListener(this);
	}

	public PerlinNoiseParameters getParameters() {
		return parameters;
	}

	public double getValue(double x, double y, double z) {
		PerlinNoiseParameters p = parameters;
		// A scale of 0 makes the coordinate infinite or NaN, and the value then comes out NaN.
		x = (x+p.xOffset)/p.getXScale();
		y = (y+p.yOffset)/p.getYScale();
		z = (z+p.zOffset)/p.getZScale();
		double sum = 0;
		// With highFreq 8 the octaves are 1, 2, 4 and 8. With exponent 1 they are weighted 1, 1/2,
		// 1/4 and 1/8. A highFreq below 1 gives 0.
		for(double f = 1;f<=p.highFreq;f*=2)
			sum += noise(x*f, y*f, z*f)/Math.pow(f, p.exponent);
		return p.invert ? -sum : sum;
	}

	/**
	 * Gradient noise at one point: 0 at every integer lattice point, smooth between them.
	 */
	public static double noise(double x, double y, double z) {
		// The mask wraps the lattice, so the noise repeats every 256 units. Negative cells work
		// too: floor(-0.5) = -1, and -1 & 255 = 255.
		int X = (int)Math.floor(x) & 255;
		int Y = (int)Math.floor(y) & 255;
		int Z = (int)Math.floor(z) & 255;
		x -= Math.floor(x);
		y -= Math.floor(y);
		z -= Math.floor(z);
		double u = fade(x), v = fade(y), w = fade(z);
		int a = perm[X]+Y, aa = perm[a]+Z, ab = perm[a+1]+Z;
		int b = perm[X+1]+Y, ba = perm[b]+Z, bb = perm[b+1]+Z;
		return lerp(w, lerp(v, lerp(u, grad(perm[aa], x, y, z), grad(perm[ba], x-1, y, z)),
				lerp(u, grad(perm[ab], x, y-1, z), grad(perm[bb], x-1, y-1, z))),
				lerp(v, lerp(u, grad(perm[aa+1], x, y, z-1), grad(perm[ba+1], x-1, y, z-1)),
				lerp(u, grad(perm[ab+1], x, y-1, z-1), grad(perm[bb+1], x-1, y-1, z-1))));
	}

	private static double fade(double t) {
		// 6t^5-15t^4+10t^3 runs from 0 to 1 with zero slope and curvature at both ends, so
		// neighbouring cells join smoothly; fade(0.5) = 0.5.
		return t*t*t*(t*(t*6-15)+10);
	}

	private static double lerp(double t, double a, double b) {
		return a+t*(b-a);
	}

	/**
	 * Dot product of the offset with one of twelve edge gradients picked by the hash.
	 */
	private static double grad(int hash, double x, double y, double z) {
		// Sixteen hash values pick among twelve gradients; values 12 to 15 repeat four of them, so
		// a bit mask suffices.
		int h = hash & 15;
		double u = h<8 ? x : y;
		double v = h<4 ? y : (h==12 || h==14 ? x : z);
		return ((h&1) == 0 ? u : -u)+((h&2) == 0 ? v : -v);
	}

	protected JPanel createPanel() {
		return new PerlinNoisePanel(this);
	}

	public void parametersChanged(ParametersChangedEvent evt) {
		update();
	}

	protected Object readResolve() throws ObjectStreamException {
		// Runs first, so this texture's own event exists before any parameter change can fire it.
		super.readResolve();
		// Listens to the parameters read from the stream, so their changes reach update() again.
		parameters.addChangedListener(this);
		return this;
	}
}
