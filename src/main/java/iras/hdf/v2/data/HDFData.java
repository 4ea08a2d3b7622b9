package iras.hdf.v2.data;

import iras.error.ErrorHandler;
import iras.misc.Range;

import java.util.List;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import ncsa.hdf.object.Attribute;
import ncsa.hdf.object.Dataset;

/**
 * Class to store binary data
 * 
 * Recognised datasets: <br>
 * fakeDim0 (X coordinates) <br>
 * fakeDim1 (Y coordinates) <br>
 * fakeDim2 (Z coordinates) <br>
 * 1-MAG FIELD (Z axis) <br>
 * 2-MAG FIELD (X axis) <br>
 * 3-MAG FIELD (Y axis) <br>
 * 1-VELOCITY (Z axis) <br>
 * 2-VELOCITY (X axis) <br>
 * 3-VELOCITY (Y axis) <br>
 * DENSITY
 * 
 * Note that the 1D index = k + i*dz + j*dx*dz, where i is x, j is y and k is z.
 * 
 */
public class HDFData {

	/** Serialiser ID */
	private static final long serialVersionUID = 1L;

	/** X coordinates */
	private HDFDataSet xData = null;
	/** Y coordinates */
	private HDFDataSet yData = null;
	/** Z coordinates */
	private HDFDataSet zData = null;
	/** Velocity along x axis */
	private HDFDataSet xVData = null;
	/** Velocity along y axis */
	private HDFDataSet yVData = null;
	/** Velocity along z axis */
	private HDFDataSet zVData = null;
	/** Magnetic field along x axis */
	private HDFDataSet xBData = null;
	/** Magnetic field along y axis */
	private HDFDataSet yBData = null;
	/** Magnetic field along z axis */
	private HDFDataSet zBData = null;
	/** Density */
	private HDFDataSet nData = null;

	/** Cell sizes along x axis */
	private double[] dx = null;
	/** Cell sizes along y axis */
	private double[] dy = null;
	/** Cell sizes along z axis */
	private double[] dz = null;

	/**
	 * Constructor
	 */
	public HDFData() {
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
	public void dispose() {
		// Each dataset is released only if it was added, so this can be called after a partial
		// load or more than once.
		if (xData != null) {
			xData.dispose();
			xData = null;
		}
		if (yData != null) {
			yData.dispose();
			yData = null;
		}
		if (zData != null) {
			zData.dispose();
			zData = null;
		}
		if (xVData != null) {
			xVData.dispose();
			xVData = null;
		}
		if (yVData != null) {
			yVData.dispose();
			yVData = null;
		}
		if (zVData != null) {
			zVData.dispose();
			zVData = null;
		}
		if (xBData != null) {
			xBData.dispose();
			xBData = null;
		}
		if (yBData != null) {
			yBData.dispose();
			yBData = null;
		}
		if (zBData != null) {
			zBData.dispose();
			zBData = null;
		}
		if (nData != null) {
			nData.dispose();
			nData = null;
		}
		// The cell size arrays are cached from the coordinate datasets, so they are cleared too;
		// the next getDimensions call rebuilds them.
		this.dx = null;
		this.dy = null;
		this.dz = null;
	}

	/**
	 * Add a dataset
	 * 
	 * @param data
	 *            dataset
	 */
	public void add(Dataset data) {
		if (data == null) {
			return;
		}

		// The wrapper is built before the name is known; if no name matches it is dropped and the
		// dataset's data is cleared.
		HDFDataSet hdfData = new HDFDataSet(data);

		// Names are matched by substring, so order matters: a later name that contains an earlier
		// one would never be reached. The file's 1, 2 and 3 components map to z, x and y.
		if (this.isName(data, "fakeDim0")) {
			this.xData = hdfData;
		}
		else if (this.isName(data, "fakeDim1")) {
			this.yData = hdfData;
		}
		else if (this.isName(data, "fakeDim2")) {
			this.zData = hdfData;
		}
		else if (this.isName(data, "2-VELOCITY")) {
			this.xVData = hdfData;
		}
		else if (this.isName(data, "3-VELOCITY")) {
			this.yVData = hdfData;
		}
		else if (this.isName(data, "1-VELOCITY")) {
			this.zVData = hdfData;
		}
		else if (this.isName(data, "2-MAG FIELD")) {
			this.xBData = hdfData;
		}
		else if (this.isName(data, "3-MAG FIELD")) {
			this.yBData = hdfData;
		}
		else if (this.isName(data, "1-MAG FIELD")) {
			this.zBData = hdfData;
		}
		else if (this.isName(data, "DENSITY")) {
			this.nData = hdfData;
		}
		else {
			// Clean up
			data.clear();
			data.clearData();
		}
	}

	/**
	 * Test dataset name
	 * 
	 * @param set
	 *            dataset
	 * @param name
	 *            name to find
	 * @return true if name matches
	 */
	private boolean isName(Dataset set, String name) {
		try {

			// A match on the full path is tried first; failing that, any string-array attribute
			// that contains the name counts.
			if (set.getFullName().contains(name)) {
				return true;
			}

			List list = set.getMetadata();
			if (list == null) {
				return false;
			}

			for (int j = 0; j < list.size(); j++) {
				Object meta = list.get(j);

				if (meta instanceof Attribute) {
					Attribute att = (Attribute) meta;
					Object value = att.getValue();

					if (value instanceof String[]) {
						String[] strings = (String[]) value;

						for (int k = 0; k < strings.length; k++) {
							if (strings[k].contains(name)) {
								return true;
							}
						}
					}
				}
			}
		}

		catch (Exception e) {

			// A failure while reading metadata is logged and treated as no match, so the dataset
			// is cleared rather than stored.
			ErrorHandler.writeError(e);
			return false;
		}

		return false;
	}

	/**
	 * Get 1D index from a 3D index
	 * 
	 * @param x
	 *            index
	 * @param y
	 *            index
	 * @param z
	 *            index
	 * @return index, or -1 if out of range
	 */
	public int getIndex(int x, int y, int z) {
		// All three coordinate datasets are needed to know the grid extent; without them every
		// index is -1.
		if (this.xData == null || this.yData == null || this.zData == null) {
			return -1;
		}

		int xl = this.xData.getSize();
		int yl = this.yData.getSize();
		int zl = this.zData.getSize();

		if (x < 0 || x >= xl) {
			return -1;
		}
		if (y < 0 || y >= yl) {
			return -1;
		}
		if (z < 0 || z >= zl) {
			return -1;
		}

		// Z varies fastest, then x, then y. For a grid 4 wide and 3 deep, (x=2, y=1, z=1) gives 1
		// + 2*3 + 1*12 = 19.
		int xlzl = xl * zl;

		int i = 0;
		i += z;
		i += x * zl;
		i += y * xlzl;

		return i;
	}

	/**
	 * Convert 1D to 3D index
	 * 
	 * @param i
	 *            1D index
	 * @return 3D index
	 */
	public int[] getIndex(int i) {
		// 1D to 3D
		double xl = this.getWidth();
		// Inverse of the 3D to 1D mapping. With width 4 and depth 3, index 19 gives y = 19/12 = 1,
		// leaving 7, x = 7/3 = 2, leaving z = 1.
		double zl = this.getDepth();
		double xlzl = xl * zl;

		int y = (int) Math.floor(i / xlzl);
		i -= y * xlzl;

		int x = (int) Math.floor(i / zl);
		i -= x * zl;

		int z = i;

		return new int[] { x, y, z };
	}

	/**
	 * Get index given a position
	 * 
	 * @param x
	 *            position
	 * @param y
	 *            position
	 * @param z
	 *            position
	 * @return 1D index
	 */
	public int getIndex(double x, double y, double z) {
		// Each position is snapped to the nearest grid index on its own axis, then combined; a
		// failed search gives -1, which makes the result -1.
		int xI = this.xData.search((float) x);
		int yI = this.yData.search((float) y);
		int zI = this.zData.search((float) z);

		int index = this.getIndex(xI, yI, zI);

		return index;
	}

	/**
	 * Create an array of the differences
	 * 
	 * @param data
	 *            data to create differences from
	 * @return array of differences
	 */
	private double[] createDArray(HDFDataSet data) {
		int size = data.getWidth();
		double[] d = new double[size];

		// Each cell size is the gap to the next coordinate. For coordinates 0, 2, 5 this gives 2,
		// 3, 3.
		for (int i = 0; i < size - 1; i++) {
			double pi = data.getValue(i);
			double pip1 = data.getValue(i + 1);

			double dd = Math.abs(pip1 - pi);

			d[i] = dd;
		}
		// The last coordinate has no next neighbour, so it takes the previous gap. This needs at
		// least two coordinates on the axis.
		d[size - 1] = d[size - 2];
		return d;
	}

	/**
	 * Get width
	 * 
	 * @return width
	 */
	public int getWidth() {
		if (this.xData == null) {
			return 0;
		}

		return this.xData.getWidth();
	}

	/**
	 * Get height
	 * 
	 * @return height
	 */
	public int getHeight() {
		if (this.yData == null) {
			return 0;
		}

		return this.yData.getWidth();
	}

	/**
	 * Get depth
	 * 
	 * @return depth
	 */
	public int getDepth() {
		if (this.zData == null) {
			return 0;
		}

		return this.zData.getWidth();
	}

	/**
	 * Get size
	 * 
	 * @return total size
	 */
	public int size() {
		// Zero whenever any coordinate dataset is missing.
		return this.getWidth() * this.getHeight() * this.getDepth();
	}

	/**
	 * Get range
	 * 
	 * @return range
	 */
	public Range getRange() {
		// Create range
		Range range = new Range();

		int x1 = this.getWidth() - 1;
		int y1 = this.getHeight() - 1;
		int z1 = this.getDepth() - 1;

		// Checks that the far corner is a valid index, which also means all coordinate datasets
		// are present.
		int index1 = this.getIndex(x1, y1, z1);

		if (index1 < 0) {
			return null;
		}

		double[] dim0 = this.getDimensions(0);
		double[] dim1 = this.getDimensions(index1);

		Point3d min = new Point3d(this.xData.getValue(0), this.yData.getValue(0), this.zData.getValue(0));
		Point3d max = new Point3d(this.xData.getValue(this.getWidth() - 1), this.yData.getValue(this.getHeight() - 1), this.zData.getValue(this.getDepth() - 1));

		// Grid coordinates are cell centres, so the bounds are pushed out by half a cell on each
		// side. With x coordinates 0, 2, 5 the range is -1 to 6.5.
		min.x -= dim0[0] / 2;
		max.x += dim1[0] / 2;

		min.y -= dim0[1] / 2;
		max.y += dim1[1] / 2;

		min.z -= dim0[2] / 2;
		max.z += dim1[2] / 2;

		range.set(min, max);

		return range;
	}

	/**
	 * Get dimensions
	 * 
	 * @param index
	 *            1D index
	 * @return dimensions
	 */
	public double[] getDimensions(int index) {
		// Cell sizes are computed on first use and cached until dispose.
		if (this.dx == null) {
			this.dx = this.createDArray(this.xData);
		}
		if (this.dy == null) {
			this.dy = this.createDArray(this.yData);
		}
		if (this.dz == null) {
			this.dz = this.createDArray(this.zData);
		}

		int[] index3d = this.getIndex(index);

		int x = index3d[0];
		int y = index3d[1];
		int z = index3d[2];

		return new double[] { this.dx[x], this.dy[y], this.dz[z] };
	}

	/**
	 * Get position for a given 1D index
	 * 
	 * @param index
	 *            1D index
	 * @return position
	 */
	public Point3d getPos(int index) {
		// 1D to 3D
		int[] index3d = this.getIndex(index);

		int x = index3d[0];
		int y = index3d[1];
		int z = index3d[2];

		Point3d p = new Point3d();
		p.set(this.xData.getValue(x), this.yData.getValue(y), this.zData.getValue(z));

		// Stored coordinates are already cell centres, so no offset is added.

		return p;
	}

	/**
	 * Get velocity
	 * 
	 * @param index
	 *            1D index
	 * @return velocity
	 */
	public Vector3d getVelocity(int index) {
		Vector3d vel = new Vector3d();

		// The index is the 1D grid index from getIndex, with z varying fastest; all three velocity
		// datasets must be present.
		vel.set(this.xVData.getValue(index), this.yVData.getValue(index), this.zVData.getValue(index));

		return vel;
	}

	/**
	 * Get b field
	 * 
	 * @param index
	 *            1D index
	 * @return b field
	 */
	public Vector3d getBField(int index) {
		Vector3d b = new Vector3d();

		// All three field datasets must be present.
		b.set(this.xBData.getValue(index), this.yBData.getValue(index), this.zBData.getValue(index));

		return b;
	}

	/**
	 * Get n value
	 * 
	 * @param index
	 *            1D index
	 * @return n value
	 */
	public double getN(int index) {
		return this.nData.getValue(index);
	}

}
