package iras.misc;

import java.util.Random;

/**
 * Solid noise built from Perlin gradient noise summed over octaves. The method picks how the
 * octaves are combined, in the order of the noise panel's list: BASIC (fractional Brownian
 * motion), MULTIFRACTAL, HETERO_TERRAIN, HYBRID_MULTIFRACTAL and RIDGED_MULTIFRACTAL.
 * <p>
 * Octave i has frequency lacunarity^i and weight lacunarity^(-i*H); a fractional octave count
 * adds that fraction of one more octave to the BASIC sum. offset shifts each octave's noise in
 * the multifractal methods, and gain sets how strongly the ridged method weights an octave by the
 * one before it. seed picks the gradient permutation, so equal seeds give equal noise.
 */
public class PerlinSolidNoiseGenerator implements SolidNoiseGenerator
{
	public static final int BASIC = 0;
	public static final int MULTIFRACTAL = 1;
	public static final int HETERO_TERRAIN = 2;
	public static final int HYBRID_MULTIFRACTAL = 3;
	public static final int RIDGED_MULTIFRACTAL = 4;

	private int method = BASIC;
	private double H = 1.0;
	private double lacunarity = 2.0;
	private double octaves = 4.0;
	private double offset = 1.0;
	private double gain = 2.0;
	private double seed = 0.0;

	private double scaleX = 1, scaleY = 1, scaleZ = 1;

	/**
	 * Permutation of 0..255, written twice so indices up to 511 need no wrap.
	 */
	private final int[] perm = new int[512];

	public PerlinSolidNoiseGenerator()
	{
		// Builds perm for the default seed, so value works before any setSeed.
		setSeed(seed);
	}

	public void setScaling(double scaleX, double scaleY, double scaleZ)
	{
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		this.scaleZ = scaleZ;
	}

	public double value(double x, double y, double z)
	{
		// Scaling applies before the lattice, so larger scales give finer noise.
		x *= scaleX;
		y *= scaleY;
		z *= scaleZ;
		// Whole octaves only. The fractional part is used just by the BASIC case.
		int n = (int) octaves;

		switch (method)
		{
		case MULTIFRACTAL:
		{
			double v = 1.0;
			// Octaves multiply, so one octave with noise + offset near 0 drives the whole value
			// toward 0.
			for (int i = 0; i < n; i++, x *= lacunarity, y *= lacunarity, z *= lacunarity)
				v *= (noise(x, y, z) + offset) * weight(i);
			return v;
		}
		case HETERO_TERRAIN:
		{
			// The first octave is unweighted.
			double v = offset + noise(x, y, z);
			for (int i = 1; i < n; i++)
			{
				x *= lacunarity; y *= lacunarity; z *= lacunarity;
				// Each octave is scaled by the running value, so low areas stay smoother than high
				// ones.
				v += (noise(x, y, z) + offset) * weight(i) * v;
			}
			return v;
		}
		case HYBRID_MULTIFRACTAL:
		{
			double v = (noise(x, y, z) + offset) * weight(0);
			double w = v;
			for (int i = 1; i < n; i++)
			{
				x *= lacunarity; y *= lacunarity; z *= lacunarity;
				// The weight is capped at 1 before use, so the running product cannot grow without
				// bound.
				if (w > 1.0) w = 1.0;
				double signal = (noise(x, y, z) + offset) * weight(i);
				v += w * signal;
				w *= signal;
			}
			return v;
		}
		case RIDGED_MULTIFRACTAL:
		{
			double signal = offset - Math.abs(noise(x, y, z));
			signal *= signal;
			double v = signal;
			for (int i = 1; i < n; i++)
			{
				x *= lacunarity; y *= lacunarity; z *= lacunarity;
				// The previous signal times gain, clamped to 0..1, weights this octave. signal is
				// (offset - |noise|)^2, which peaks where noise crosses zero and so forms the
				// ridges.
				double w = Math.max(0.0, Math.min(1.0, signal * gain));
				signal = offset - Math.abs(noise(x, y, z));
				signal *= signal * w;
				v += signal * weight(i);
			}
			return v;
		}
		default:
		{
			double v = 0.0;
			int i;
			for (i = 0; i < n; i++, x *= lacunarity, y *= lacunarity, z *= lacunarity)
				v += noise(x, y, z) * weight(i);
			// For example, octaves 4.5 gives four full octaves plus 0.5 of the fifth. On loop exit
			// x, y, z already hold the fifth frequency and i = n.
			double rest = octaves - n;
			if (rest > 0)
				v += rest * noise(x, y, z) * weight(i);
			return v;
		}
		}
	}

	/**
	 * Grey level of the value, mapping -1..1 onto black..white (clamped), as 0xAARRGGBB.
	 */
	public int color(double x, double y, double z)
	{
		double v = (value(x, y, z) + 1) / 2;
		int g = (int) (255 * Math.max(0, Math.min(1, v)));
		// For example, value 0 gives v = 0.5, g = 127, so 0xFF7F7F7F.
		return 0xFF000000 | (g << 16) | (g << 8) | g;
	}

	/**
	 * Opaque black.
	 */
	public int background()
	{
		return 0xFF000000;
	}

	private double weight(int octave)
	{
		// For example, lacunarity 2 and H 1 give weights 1, 1/2, 1/4, and so on.
		return Math.pow(lacunarity, -octave * H);
	}

	/**
	 * Perlin gradient noise in -1..1; zero at every integer lattice point.
	 */
	private double noise(double x, double y, double z)
	{
		// floor, not a cast, so negative coordinates pick the cell below. For example, -0.3 gives
		// X = -1 and fraction 0.7.
		int X = (int) Math.floor(x), Y = (int) Math.floor(y), Z = (int) Math.floor(z);
		x -= X; y -= Y; z -= Z;
		// Wrapping to 0..255 makes the noise repeat every 256 units. -1 wraps to 255.
		X &= 255; Y &= 255; Z &= 255;
		double u = fade(x), v = fade(y), w = fade(z);

		// The largest index is 255 + 255 + 1 = 511, which fits the doubled table.
		int a = perm[X] + Y, aa = perm[a] + Z, ab = perm[a + 1] + Z;
		int b = perm[X + 1] + Y, ba = perm[b] + Z, bb = perm[b + 1] + Z;

		return lerp(w,
				lerp(v, lerp(u, grad(perm[aa], x, y, z), grad(perm[ba], x - 1, y, z)),
						lerp(u, grad(perm[ab], x, y - 1, z), grad(perm[bb], x - 1, y - 1, z))),
				lerp(v, lerp(u, grad(perm[aa + 1], x, y, z - 1), grad(perm[ba + 1], x - 1, y, z - 1)),
						lerp(u, grad(perm[ab + 1], x, y - 1, z - 1), grad(perm[bb + 1], x - 1, y - 1, z - 1))));
	}

	private static double fade(double t)
	{
		// 6t^5 - 15t^4 + 10t^3 is 0 at 0 and 1 at 1, with zero first and second derivatives at
		// both ends, so cells join smoothly.
		return t * t * t * (t * (t * 6 - 15) + 10);
	}

	private static double lerp(double t, double a, double b)
	{
		return a + t * (b - a);
	}

	/**
	 * Dot product of (x, y, z) with one of twelve edge directions of a cube, picked by the hash.
	 */
	private static double grad(int hash, double x, double y, double z)
	{
		int h = hash & 15;
		double u = h < 8 ? x : y;
		// Hash values 12..15 repeat four of the first twelve directions, so all sixteen buckets
		// map onto the twelve edges.
		double v = h < 4 ? y : (h == 12 || h == 14 ? x : z);
		return ((h & 1) == 0 ? u : -u) + ((h & 2) == 0 ? v : -v);
	}

	public int getMethod() { return method; }
	public void setMethod(int method) { this.method = method; }

	public double getH() { return H; }
	public void setH(double h) { H = h; }

	public double getLacunarity() { return lacunarity; }
	public void setLacunarity(double lacunarity) { this.lacunarity = lacunarity; }

	public double getOctaves() { return octaves; }
	public void setOctaves(double octaves) { this.octaves = octaves; }

	public double getOffset() { return offset; }
	public void setOffset(double offset) { this.offset = offset; }

	public double getGain() { return gain; }
	public void setGain(double gain) { this.gain = gain; }

	public double getSeed() { return seed; }

	/**
	 * Shuffles the permutation with a Random seeded by the whole part of seed.
	 */
	public void setSeed(double seed)
	{
		this.seed = seed;
		// Only the whole part seeds Random, so 1.2 and 1.9 give the same noise while getSeed still
		// returns the fraction.
		Random random = new Random((long) seed);
		int[] p = new int[256];
		for (int i = 0; i < 256; i++) p[i] = i;
		// Fisher-Yates shuffle.
		for (int i = 255; i > 0; i--)
		{
			int j = random.nextInt(i + 1);
			int t = p[i]; p[i] = p[j]; p[j] = t;
		}
		for (int i = 0; i < 512; i++) perm[i] = p[i & 255];
	}
}
