package iras.particlesystem;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.ArrayList;

import javax.vecmath.Color3f;
import javax.vecmath.Point3f;
import javax.vecmath.Tuple3f;

/**
 * ParticleArrays store particle position, velocity, color, density, pressure
 * and normal data in separate flat float arrays. ParticleArray must be managed
 * by the user.
 */
public class ParticleArray implements Serializable {
	/**
	 * Particle i's x, y, z sit at 3i, 3i+1 and 3i+2 of each 3d array, so i = 2 uses 6, 7 and 8.
	 * Density has one entry per particle.
	 */
	private static final long serialVersionUID = 1L;
	/** 3d Position array */
	private float[] posArray;
	/** 3d Velocity array */	
	private float[] velArray;
	/** 1d Density array */	
	private float[] densityArray;
	/** 3d Color array */	
	private float[] colorArray;
	/** Pressure array */
	private float[] pressureArray;
	/** 3d Normal array */
	private float[] normalArray;
	/** List of all the arrays */
	private ArrayList<float[]> arrays = new ArrayList<float[]>();
	/** Number of particles associated with this array */
	int numParticles = 0;
	/** Particle System which owns this array */
	private ParticleSystem system;
	/** Temporary storage point */
	private Point3f tPoint = new Point3f();

	/**
	 * @param size
	 *            Number of particles associated with this array
	 * @param system
	 *            The ParticleSystem that owns this array.
	 */
	public ParticleArray(int size, ParticleSystem system) {
		this.system = system;
		create(size);
	}

	/**
	 * @param array
	 *            Copies a particle array.
	 */
	public ParticleArray(ParticleArray array) {
		this.system = array.system;
		// The same size is allocated first, so copy(ParticleArray) finds matching arrays and
		// copies everything.
		create(array.numParticles);
		copy(array);
	}

	/**
	 * @return The particle system that owns this array
	 */
	public ParticleSystem getSystem() {
		return system;
	}

	/**
	 * Allocates heap for particle arrays. Sets colors to the system's color
	 * and densities to 1.0.
	 */
	private void create(int size) {
		// Earlier data is dropped first, so a size of 0 or less leaves every array null and every
		// get or set a no-op.
		clear();

		if (size <= 0)
			return;

		numParticles = size;
		posArray = new float[3 * size];
		velArray = new float[3 * size];
		densityArray = new float[size];
		colorArray = new float[3 * size];
		pressureArray = new float[3 * size];
		normalArray = new float[3 * size];

		arrays.clear();

		// copy(ParticleArray) pairs arrays by their position in this list, so the order must stay
		// the same for every instance.
		arrays.add(posArray);
		arrays.add(velArray);
		arrays.add(densityArray);
		arrays.add(colorArray);
		arrays.add(pressureArray);
		arrays.add(normalArray);

		// system must be non-null and have parameters whenever size is positive. Each particle
		// starts with the system color and density 1.
		Color3f color = new Color3f(system.getParameters().getColor());

		for (int i = 0; i < numParticles; i++) {
			setColor(i, color.x, color.y, color.z);
			setDensity(i,1);
		}
	}

	/**
	 * @param index
	 *            Index to check.
	 * @return Whether an index is valid or not
	 */
	private boolean isValid(int index) {
		// Every get and set checks this, so out-of-range indices are ignored rather than throwing.
		if (index < 0 || index >= numParticles)
			return false;

		return true;
	}

	/**
	 * Finds number of particles associated with this particle array.
	 * 
	 * @return An integer value of the number of particles.
	 */
	public int numParticles() {
		return numParticles;
	}

	/**
	 * Copies another particle array's data into this'. Nothing is copied
	 * unless both hold the same number of arrays; each array is copied up to
	 * the shorter length.
	 * 
	 * @param array
	 *            Array to copy.
	 */
	public void copy(ParticleArray array) {
		// An empty array has no entries in 'arrays', so nothing is copied when only one side is
		// empty.
		if (array.arrays.size() != arrays.size())
			return;

		for (int i = 0; i < arrays.size(); i++) {
			float[] dArray = arrays.get(i);
			float[] sArray = array.arrays.get(i);
			
			// Sizes may differ. Copying a 10-particle array into a 4-particle one copies the first
			// 4 particles, which is 12 position floats.
			int minLength = Math.min(dArray.length, sArray.length);
			System.arraycopy(sArray, 0, dArray, 0, minLength);
		}
	}

	/**
	 * Copies array - copies element from source and stores into index dest.
	 * 
	 * @param array
	 *            Array to copy
	 * @param source
	 *            Index to copy from
	 * @param dest
	 *            Index to copy to
	 */
	public void copy(ParticleArray array, int source, int dest) {
		// An invalid index on either side leaves the destination unchanged.
		if (array == null || !isValid(dest) || !array.isValid(source)) {
			return;
		}

		// tPoint is reused as scratch for each component, so each get must be followed by its set
		// before tPoint is used again. Pressure is not copied here.
		array.getPosition(source, tPoint);
		setPosition(dest, tPoint.x, tPoint.y, tPoint.z);
		array.getVelocity(source, tPoint);
		setVelocity(dest, tPoint.x, tPoint.y, tPoint.z);
		array.getNormal(source, tPoint);
		setNormal(dest, tPoint.x, tPoint.y, tPoint.z);
		array.getColor(source, tPoint);
		setColor(dest, tPoint.x, tPoint.y, tPoint.z);
		setDensity(dest, array.getDensity(source));
	}
	
	/**
	 * Clears all data.
	 */
	private void clear() {
		posArray = null;
		velArray = null;
		densityArray = null;
		colorArray = null;
		normalArray = null;
		arrays.clear();
		numParticles = 0;
	}

	/**
	 * @param i
	 *            Index to set
	 * @param x
	 *            X Position value
	 * @param y
	 *            Y Position value
	 * @param z
	 *            Z Position value
	 */
	public void setPosition(int i, float x, float y, float z) {
		set(i, posArray, x, y, z);
	}

	/**
	 * @param i
	 *            Index to set
	 * @param x
	 *            X Velocity value
	 * @param y
	 *            Y Velocity value
	 * @param z
	 *            Z Velocity value
	 */
	public void setVelocity(int i, float x, float y, float z) {
		set(i, velArray, x, y, z);
	}
	
	/**
	 * @param i
	 *            Index to set
	 * @param x
	 *            X component of color value
	 * @param y
	 *            Y component of color value
	 * @param z
	 *            Z component of color value
	 */
	public void setColor(int i, float x, float y, float z) {
		set(i, colorArray, x, y, z);
	}

	/**
	 * @param i
	 *            Index to set
	 * @param value
	 *            Value
	 */
	public void setDensity(int i, float value) {
		set(i, densityArray, value);
	}

	/**
	 * @param i
	 *            Index to set
	 * @param x
	 *            X Normal component
	 * @param y
	 *            Y Normal component
	 * @param z
	 *            Z Normal component
	 */
	public void setNormal(int i, float x, float y, float z) {
		set(i, normalArray, x, y, z);
	}

	/**
	 * @param i
	 *            Index to get value from
	 * @param pos
	 *            Tuple to store value in
	 */
	public void getPosition(int i, Tuple3f pos) {
		get(i, posArray, pos);
	}

	/**
	 * @param i
	 *            Index to get value from
	 * @param vel
	 *            Tuple to store value in
	 */
	public void getVelocity(int i, Tuple3f vel) {
		get(i, velArray, vel);
	}
	
	/**
	 * @param i
	 *            Index of color to get
	 * @param color
	 *            Tuple to store value in
	 */
	public void getColor(int i, Tuple3f color) {
		get(i, colorArray, color);
	}

	/**
	 * @param i
	 *            Index of density to get
	 * @return Density at the index, 0 if the index is invalid
	 */
	public float getDensity(int i) {
		return get(i, densityArray);
	}

	/**
	 * @param value
	 *            Tuple to store value in
	 * @param i
	 *            Index to get value from
	 */
	public void getNormal(int i, Tuple3f value) {
		get(i, normalArray, value);
	}

	/**
	 * @param index
	 *            Index to get
	 * @param array
	 *            Array to get value from
	 * @param value
	 *            Tuple to store value in
	 */
	private void get(int index, float[] array, Tuple3f value) {

		// Check validity of parameters
		if (array == null || value == null || !isValid(index))
			return;

		try {
			// With an invalid index the tuple is left untouched. Index 4 reads floats 12, 13 and
			// 14.
			int n = 3 * index;
			value.x = array[n];
			value.y = array[n + 1];
			value.z = array[n + 2];
		} catch (Exception error) {
			System.out.println("Error getting from array in Particle System");
		}

	}

	/**
	 * @param index
	 *            Index to get
	 * @param array
	 *            Array to get value from
	 */
	private float get(int index, float[] array) {
		// Check validity of parameters
		if (array == null || !isValid(index))
			return 0;

		// Density holds one float per particle, so the index is used directly.
		return array[index];
	}
	
	/**
	 * @param i
	 *            Index to set
	 * @param array
	 *            Array to set values in
	 * @param value
	 *            Value to set
	 */
	private void set(int i, float[] array, float value) {

		// Check validity of parameters
		if (array == null || !isValid(i))
			return;

		array[i] = value;
	}

	/**
	 * @param i
	 *            Index to set
	 * @param array
	 *            Array to set values in
	 * @param x
	 *            Value to set
	 * @param y
	 *            Value to set
	 * @param z
	 *            Value to set
	 */
	private void set(int i, float[] array, float x, float y, float z) {

		// Check validity of parameters
		if (array == null || !isValid(i))
			return;

		try {
			// This uses the same 3i layout as the three-component getter.
			int n = 3 * i;
			array[n] = x;
			array[n + 1] = y;
			array[n + 2] = z;
		} catch (Exception error) {
			System.out.println("Error setting array in Particle System");
		}
	}

	/**
	 * Called after deserialization
	 * 
	 * @return Object to resolve
	 */
	protected Object readResolve() throws ObjectStreamException {
		// The deserialized array gets its own fresh scratch point for copy(ParticleArray, int,
		// int).
		tPoint = new Point3f();
		return this;
	}
}
