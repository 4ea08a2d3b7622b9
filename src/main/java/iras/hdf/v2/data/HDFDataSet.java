package iras.hdf.v2.data;

import iras.error.ErrorHandler;

import java.util.Arrays;

import ncsa.hdf.object.Dataset;

/**
 * Wrapper around an HDF dataset holding float data
 * 
 */
public class HDFDataSet {

	/** Serialiser ID */
	private static final long serialVersionUID = 1L;

	/** Underlying HDF dataset */
	protected Dataset dataset;

	/** Array of floats */
	protected float[] array = null;

	/** Upper flag */
	protected boolean upper = false;

	/**
	 * Constructor
	 * 
	 * @param set
	 *            HDF dataset
	 */
	public HDFDataSet(Dataset set) {
		this.dataset = set;

		// Initialise
		this.initialize();
	}

	/**
	 * Initialise
	 */
	private void initialize() {

	}

	/**
	 * Dispose
	 */
	public synchronized void dispose() {

		// After this the wrapper holds no dataset, so any further call on it fails.
		this.dataset.clearData();
		this.dataset.clear();
		this.dataset = null;

	}

	/**
	 * Get size
	 * 
	 * @return size
	 */
	public int getSize() {
		long[] dims = this.dataset.getDims();
		int size = 1;
		for (int i = 0; i < dims.length; i++) {
			// Product of all dimensions, so a 10x20x5 dataset gives 1000. The casts assume each
			// dimension and the product fit in an int.
			size *= (int) dims[i];
		}
		return size;
	}

	/**
	 * Search for index that best matches given value
	 * 
	 * @param value
	 *            value to look for
	 * @return index clamped to the array, or -1 on error
	 */
	public int search(float value) {
		try {

			// binarySearch needs the array sorted ascending. A miss gives -(insertion point) - 1,
			// and the lines below turn it back into the insertion point, the first element above
			// the value, and then step down when the element below is nearer.
			float[] array = this.getArray();
			int index = Arrays.binarySearch(array, value);

			if (index < 0) {
				index = -(index + 1);
				if (index > 0 && (index == array.length || value - array[index - 1] < array[index] - value)) {
					index--;
				}
			}

			// Values past the last element clamp to the last index.
			if (index >= this.getArray().length) {
				index = this.getArray().length - 1;
			}

			if (index < 0) {
				index = 0;
			}

			return index;
		}

		catch (Exception e) {
			// Reached when the array could not be loaded; callers then see an out of range index.
			return -1;
		}
	}

	/**
	 * Get width
	 * 
	 * @return width
	 */
	public int getWidth() {
		return (int) this.dataset.getDims()[0];
	}

	/**
	 * Get height
	 * 
	 * @return height
	 */
	public int getHeight() {
		if (this.dataset.getDims().length < 2) {
			return 1;
		}
		return (int) this.dataset.getDims()[1];
	}

	/**
	 * Get depth
	 * 
	 * @return depth
	 */
	public int getDepth() {
		if (this.dataset.getDims().length < 3) {
			return 1;
		}
		return (int) this.dataset.getDims()[2];
	}

	/**
	 * Get value
	 * 
	 * @param index
	 *            1D array index
	 * @return value at given index
	 */
	public double getValue(int index) {
		try {
			// A bad index or missing data is logged and read as 0, so callers cannot tell it from
			// a real zero.
			return this.getArray()[index];
		}

		catch (Exception e) {
			ErrorHandler.writeError(e);
			return 0;
		}
	}

	/**
	 * Get array of data
	 * 
	 * @return array
	 */
	protected float[] getArray() {
		// Check array is already loaded
		if (this.array != null) {
			// The loaded array is cached, so data is read from the file only once per wrapper.
			return this.array;
		}

		// Locking means only one thread reads at a time, but the null check above runs unlocked,
		// so two threads may each load.
		synchronized (this) {
			// Load the datafile
			try {
				// Get dimensions
				long[] sizes = this.dataset.getSelectedDims();
				this.dataset.getStartDims();
				if (sizes.length > 2) {
					sizes[2] = this.getDepth();
				}

				// Retrieve data
				this.array = (float[]) this.dataset.getData();

			} catch (Exception e) {}

			// Stays null if loading failed, which makes later reads throw inside the callers'
			// handlers.
			return this.array;
		}
	}
}
