/*
 * Wraps one HDF4 file whose grid is described by three coordinate datasets and by per-voxel
 * density, velocity and magnetic-field datasets, all found by name through getDataset. The
 * constructor opens the file only to list its datasets and record the grid size, then closes it.
 * open reloads the datasets and copies every array into an HDFData cache, and close drops both.
 * Voxels are numbered linearly as z + x*zl + y*xl*zl; getLinearIndex and the (x, y, z) getVoxel
 * build that number and getIndex undoes it.
 */
package iras.hdf;

import iras.error.ErrorHandler;
import iras.misc.AABB;
import iras.misc.Dimension3d;

import java.util.ArrayList;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import ncsa.hdf.object.Attribute;
import ncsa.hdf.object.Dataset;
import ncsa.hdf.object.HObject;
import ncsa.hdf.object.h4.H4File;

public class HDFFile
{
	private H4File hFile;
	/**
	 * Rebuilt from the file tree by importDataSets and emptied by close, so name lookups such as
	 * getRange find nothing after close until open runs again.
	 */
	private ArrayList <Dataset> datasets = new ArrayList<Dataset>();
	/**
	 * Point counts along x, y and z, taken from the lengths of the three coordinate datasets;
	 * numVoxels multiplies them.
	 */
	private Dimension3d size = new Dimension3d();
	private int currentIndex = 0;

	/**
	 * Serves as the open flag for isOpen; open keeps it only when the position arrays were filled.
	 */
	private HDFData hdfData = null;

	public HDFFile(String filename) throws Exception
	{
		hFile = new H4File(filename);
		hFile.open();

		// The datasets must be listed before setSize, which finds the coordinate datasets by name.
		// Exceptions from opening propagate, and HDFDirectory uses them to skip the file.
		importDataSets();
		setSize();

		hFile.close();
	}

	public void open()
	{
		if (isOpen())
		{
			return;
		}

		try
		{
			hFile.open();
			hdfData = importData();
			// Every early return in importData leaves all fields null, so a missing xPos marks an
			// incomplete load and the file stays closed.
			if (hdfData.xPos == null)
			{
				hdfData = null;
			}
		}
		catch (Exception e)
		{
			ErrorHandler.writeError(e);
		}
	}

	public void close()
	{
		try
		{
			datasets.clear();
			clear();
			hFile.close();
			System.gc();
		}
		catch (Exception e)
		{
		}
	}

	public boolean isOpen()
	{
		if (hdfData == null)
		{
			return false;
		}
		return true;
	}

	/**
	 * min takes each axis's first coordinate and max its last, which are the extremes only when
	 * the coordinates increase. Any missing dataset or failed read gives null, and the finally
	 * block frees each loaded buffer either way.
	 */
	public AABB getRange()
	{
		Dataset xData = getDataset("fakeDim0");
		if (xData == null)
		{
			return null;
		}

		Dataset yData = getDataset("fakeDim1");
		if (yData == null)
		{
			return null;
		}

		Dataset zData = getDataset("fakeDim2");
		if (zData == null)
		{
			return null;
		}

		Point3d min = new Point3d();
		Point3d max = new Point3d();
		try
		{
			float[] xArray = (float[]) xData.getData();
			float[] yArray = (float[]) yData.getData();
			float[] zArray = (float[]) zData.getData();

			min.set(xArray[0], yArray[0], zArray[0]);
			max.set(xArray[xArray.length - 1], yArray[yArray.length - 1], zArray[zArray.length - 1]);
			AABB range = new AABB(min, max);
			return range;
		}
		catch (Exception e)
		{
			return null;
		}
		finally
		{
			xData.clearData();
			xData.clear();
			yData.clearData();
			yData.clear();
			zData.clearData();
			zData.clear();
		}
	}

	public boolean hasMorePoints()
	{
		if (currentIndex >= numVoxels())
		{
			return false;
		}
		return true;
	}

	public void clear()
	{
		if (hdfData != null)
		{
			hdfData.dispose();
		}
		hdfData = null;
	}

	/**
	 * Collects each leaf of the file's object tree whose user object is a Dataset; the cast
	 * assumes the tree is built from DefaultMutableTreeNode.
	 */
	private void importDataSets()
	{
		datasets = new ArrayList<Dataset>();
		TreeNode root = hFile.getRootNode();
		ArrayList<TreeNode> leafNodes = getLeafNodes(root);

		for (int i = 0; i < leafNodes.size(); i++)
		{
			DefaultMutableTreeNode tNode = (DefaultMutableTreeNode) leafNodes.get(i);

			HObject o = (HObject) tNode.getUserObject();
			if (o instanceof Dataset)
			{
				Dataset d = (ncsa.hdf.object.Dataset) o;
				datasets.add(d);
			}
		}
	}

	/**
	 * Needs the file handle open. Returns an HDFData with every field still null if any of the ten
	 * datasets is missing, or if reading fails before the fields are set. Resets the voxel cursor
	 * to 0 on success.
	 */
	private HDFData importData()
	{
		HDFData data = new HDFData();

		importDataSets();
		try
		{
			Dataset xData = getDataset("fakeDim0");
			// get the datasets
			if (xData == null)
			{
				return data;
			}

			Dataset yData = getDataset("fakeDim1");
			if (yData == null)
			{
				return data;
			}

			Dataset zData = getDataset("fakeDim2");
			if (zData == null)
			{
				return data;
			}

			Dataset nData = getDataset("DENSITY");
			if (nData == null)
			{
				return data;
			}

			// Velocity and field components map 1 to z, 2 to x and 3 to y.
			Dataset zVData = getDataset("1-VELOCITY");
			if (zVData == null)
			{
				return data;
			}
			Dataset xVData = getDataset("2-VELOCITY");
			if (xVData == null)
			{
				return data;
			}
			Dataset yVData = getDataset("3-VELOCITY");
			if (yVData == null)
			{
				return data;
			}

			Dataset zBData = getDataset("1-MAG FIELD");
			if (zBData == null)
			{
				return data;
			}
			Dataset xBData = getDataset("2-MAG FIELD");
			if (xBData == null)
			{
				return data;
			}
			Dataset yBData = getDataset("3-MAG FIELD");
			if (yBData == null)
			{
				return data;
			}

			// OK, all data is available
			// read from the data files

			long[] selectedDims = nData.getSelectedDims();
			// Widens the third selected dimension to the full depth before reading, so the read
			// covers every z cell.
			selectedDims[2] = (long) size.getDepth();
			float[] nArray = (float[]) nData.getData();

			selectedDims = xVData.getSelectedDims();
			selectedDims[2] = (long) size.getDepth();
			float[] xvArray = (float[]) xVData.getData();

			selectedDims = yVData.getSelectedDims();
			selectedDims[2] = (long) size.getDepth();
			float[] yvArray = (float[]) yVData.getData();

			selectedDims = zVData.getSelectedDims();
			selectedDims[2] = (long) size.getDepth();
			float[] zvArray = (float[]) zVData.getData();

			selectedDims = xBData.getSelectedDims();
			selectedDims[2] = (long) size.getDepth();
			float[] xbArray = (float[]) xBData.getData();

			selectedDims = yBData.getSelectedDims();
			selectedDims[2] = (long) size.getDepth();
			float[] ybArray = (float[]) yBData.getData();

			selectedDims = zBData.getSelectedDims();
			selectedDims[2] = (long) size.getDepth();
			float[] zbArray = (float[]) zBData.getData();

			float[] xArray = (float[]) xData.getData();
			float[] yArray = (float[]) yData.getData();
			float[] zArray = (float[]) zData.getData();

			// calculate the distances between cells along each dimension
			float[] dx = new float[xArray.length];
			float[] dy = new float[yArray.length];
			float[] dz = new float[zArray.length];

			// The first cell uses the gap to its successor and the others the gap to their
			// predecessor; coordinates 0, 1, 3 give spacings 1, 1, 2. On an axis with one
			// coordinate, index x + 1 is out of bounds and the catch logs the error.
			for (int x = 0; x < xArray.length; x++)
			{
				if (x == 0)
				{
					dx[x] = xArray[x + 1] - xArray[x];
				}
				else
				{
					dx[x] = xArray[x] - xArray[x - 1];
				}
			}
			for (int y = 0; y < yArray.length; y++)
			{
				if (y == 0)
				{
					dy[y] = yArray[y + 1] - yArray[y];
				}
				else
				{
					dy[y] = yArray[y] - yArray[y - 1];
				}
			}
			for (int z = 0; z < zArray.length; z++)
			{
				if (z == 0)
				{
					dz[z] = zArray[z + 1] - zArray[z];
				}
				else
				{
					dz[z] = zArray[z] - zArray[z - 1];
				}
			}

			data.xPos = xArray;
			data.yPos = yArray;
			data.zPos = zArray;
			data.xVel = xvArray;
			data.yVel = yvArray;
			data.zVel = zvArray;
			data.xB   = xbArray;
			data.yB   = ybArray;
			data.zB   = zbArray;
			data.n    = nArray;
			data.dx   = dx;
			data.dy   = dy;
			data.dz   = dz;

			// data keeps its own references to the arrays, so the datasets' buffers can be
			// released.
			xData.clearData();
			xData.clear();
			yData.clearData();
			yData.clear();
			zData.clearData();
			zData.clear();
			xVData.clearData();
			xVData.clear();
			yVData.clearData();
			yVData.clear();
			zVData.clearData();
			zVData.clear();
			xBData.clearData();
			xBData.clear();
			yBData.clearData();
			yBData.clear();
			zBData.clearData();
			zBData.clear();
			nData.clearData();
			nData.clear();
			currentIndex = 0;
		}
		catch (Exception e)
		{
			ErrorHandler.writeError(e);
		}

		return data;
	}

	/**
	 * Returns the first dataset, in list order, whose full name contains name, or which has a
	 * string-array attribute with an element containing it. Matching is by substring, so fakeDim1
	 * would also match a dataset named fakeDim10. Any exception gives null.
	 */
	public Dataset getDataset(String name)
	{
		try
		{
			for (int i = 0; i < datasets.size(); i++)
			{
				Dataset set = datasets.get(i);
				if (set.getFullName().contains(name))
				{
					return set;
				}

				List list = set.getMetadata();
				if (list != null)
				{
					for (int j = 0; j < list.size(); j++)
					{
						Object meta = list.get(j);
						if (meta instanceof Attribute)
						{
							Attribute att = (Attribute) meta;
							Object value = att.getValue();

							if (value instanceof String[])
							{
								String[] strings = (String[]) value;
								for (int k = 0; k < strings.length; k++)
								{
									if (strings[k].contains(name))
									{
										return set;
									}
								}
							}
						}
					}
				}
			}
			return null;
		}
		catch (Exception e)
		{
			return null;
		}
	}

	private ArrayList<TreeNode> getLeafNodes(TreeNode root)
	{
		ArrayList<TreeNode> list = new ArrayList<TreeNode>();

		if (root.isLeaf())
		{
			list.add(root);
			return list;
		}

		for (int i = 0; i < root.getChildCount(); i++)
		{
			list.addAll(getLeafNodes(root.getChildAt(i)));
		}

		return list;
	}

	/**
	 * Each coordinate dataset's first dimension is its point count. If any of the three is
	 * missing, size is left as it was; an exception is reported and size takes whatever tSize
	 * holds.
	 */
	private void setSize()
	{
		Dimension3d tSize = new Dimension3d();
		try
		{
			Dataset xData = getDataset("fakeDim0");
			// get the datasets
			if (xData == null)
			{
				return;
			}

			Dataset yData = getDataset("fakeDim1");
			if (yData == null)
			{
				return;
			}

			Dataset zData = getDataset("fakeDim2");
			if (zData == null)
			{
				return;
			}

			long[] dims = xData.getDims();
			long width = dims[0];

			dims = yData.getDims();
			long height = dims[0];

			dims = zData.getDims();
			long depth = dims[0];
			tSize.setSize(width, height, depth);

			xData.clear();
			xData.clearData();
			yData.clear();
			yData.clearData();
			zData.clear();
			zData.clearData();
		}
		catch (Exception e)
		{
			ErrorHandler.display(e);
		}
		size.setSize(tSize);
	}

	public Dimension3d getSize()
	{
		return size;
	}

	public int numVoxels()
	{
		return (int) (size.getWidth() * size.getHeight() * size.getDepth());
	}

	/**
	 * fill copies from currentIndex, then the cursor moves by num even when fewer voxels remain.
	 * With 100 voxels, cursor 95 and num 10, slots 0 to 4 get voxels 95 to 99, slots 5 to 9 stay
	 * null, and the cursor becomes 105, so hasMorePoints turns false.
	 */
	public HDFVoxel[] getVoxels(int num, HDFParameters param)
	{
		try
		{
			HDFVoxel[] array = new HDFVoxel[num];
			fill(array, param);
			currentIndex += num;
			return array;
		}
		catch (Exception e)
		{
			System.gc();
			return null;
		}
	}

	private void fill(HDFVoxel[] voxels, HDFParameters param)
	{
		try
		{
			// Loads the data on first use, so voxels can be read without calling open first.
			if (hdfData == null || hdfData.xPos == null)
			{
				open();
			}

			int numVoxels = numVoxels();

			for (int i = currentIndex; i < numVoxels; i++)
			{
				int index2 = i - currentIndex;
				if (index2 >= voxels.length)
				{
					return;
				}

				voxels[index2] = getVoxel(i);
			}
		}
		catch (Exception e)
		{
			System.err.println(ErrorHandler.getStack(e));
		}
	}

	public HDFVoxel getVoxel(int x, int y, int z)
	{
		// get the HDFVoxel located at the indexed position given
		// by x,y,z
		if (hdfData == null)
		{
			System.out.println("forgot to open file");
			open();
		}

		int xl = hdfData.xPos.length;
		int yl = hdfData.yPos.length;
		int zl = hdfData.zPos.length;

		if (x < 0 || x >= xl)
		{
			return null;
		}

		if (y < 0 || y >= yl)
		{
			return null;
		}

		if (z < 0 || z >= zl)
		{
			return null;
		}

		// Uses the same layout as getLinearIndex: with xl 4 and zl 5, cell (2, 1, 3) maps to 3 +
		// 2*5 + 1*20 = 33.
		int xlzl = xl * zl;
		int i = 0;

		i += z;
		i += x * zl;
		i += y * xlzl;
		return getVoxel(i);
	}

	public HDFData getData()
	{
		if (hdfData == null)
		{
			open();
		}
		return hdfData;
	}

	/**
	 * Builds a fresh voxel from the per-index getters. Its temperature is derived from density,
	 * field and speed by calculateTemperature rather than read from the file. Callers pass an
	 * index in [0, numVoxels).
	 */
	public HDFVoxel getVoxel(int i)
	{
		if (hdfData == null)
		{
			return null;
		}
		int[] xyz = getIndex(i);

		int x = xyz[0];
		int y = xyz[1];
		int z = xyz[2];

		HDFVoxel v = new HDFVoxel(getDimensions(i));
		v.getPos().set(getPosition(i));
		v.getVel().set(getVelocity(i));
		v.getMag().set(getBField(i));
		v.getIdx().set(x, y, z);
		v.setDensity((float) getDensity(i));
		v.setTemperature(calculateTemperature(v.getDensity(), v.getMag(), v.getVel()));

		return v;
	}

	/**
	 * Sums the z velocity over every x, y cell of the slice at depth z. The total is not averaged,
	 * and a z outside the grid gives 0.
	 */
	public double calculateOutwardVelocity(int z)
	{
		if (hdfData == null)
		{
			System.out.println("forgot to open file");
			open();
		}

		int xl = hdfData.xPos.length;
		int yl = hdfData.yPos.length;
		int zl = hdfData.zPos.length;

		double velocity = 0;

		for (int x = 0; x < xl; x++)
		{
			for (int y = 0; y < yl; y++)
			{
				if (x < 0 || x >= xl)
				{
					return 0;
				}

				if (y < 0 || y >= yl)
				{
					return 0;
				}

				if (z < 0 || z >= zl)
				{
					return 0;
				}

				int xlzl = xl * zl;
				int i = 0;

				i += z;
				i += x * zl;
				i += y * xlzl;
				velocity += hdfData.zVel[i];
			}
		}

		return velocity;
	}

	/**
	 * With B the field strength and V the speed, V_a = B / sqrt(rho) and M_a = V / V_a. For rho 1,
	 * B 1, V 1: M_a is 1, beta is 1 and T is 0.5 * 2/3 = 1/3, which scaled by 565000 gives about
	 * 188333. When M_a is at most 0.3, T is rho^(2/3): rho 8 gives 4, then 2260000.
	 */
	public double calculateTemperature(double rho, Vector3d mag, Vector3d vel)
	{
		double gamma = 5.0/3.0;
		double gammam1  = 2.0/3.0;
		double B = mag.length();
		double V = vel.length();
		double V_a = B / Math.sqrt(rho);
		double M_a = V / V_a;
		double T = 0;
		// With zero field, V_a is 0, so a non-zero speed gives an infinite M_a and a NaN result.
		// Zero speed with zero field gives NaN for M_a, which fails this test and takes the plain
		// branch.
		if (M_a > 0.3)
		{
			double beta = Math.pow(rho, gamma) / (B*B);
			T = Math.pow(rho, gammam1);
			T = T * M_a * M_a / beta;
			T = T * 0.5 * gammam1;
		}
		else
		{
			T = Math.pow(rho, gammam1);
		}
		
		double T_i = 565000;
		T  = T * T_i;
		
		return T;
	}
	
	/**
	 * Checks only the range; callers that index hdfData still need the data loaded.
	 */
	private boolean isValid(int i)
	{
		if (i < 0 || i >= numVoxels())
		{
			return false;
		}
		return true;
	}

	/**
	 * Returns -1 when the data is not loaded or any coordinate is out of range.
	 */
	public int getLinearIndex(int x, int y, int z)
	{
		if (hdfData == null)
		{
			return -1;
		}

		// get the linear index of the indexed position given
		// by x,y,z

		int xl = hdfData.xPos.length;
		int yl = hdfData.yPos.length;
		int zl = hdfData.zPos.length;

		if (x < 0 || x >= xl)
		{
			return -1;
		}

		if (y < 0 || y >= yl)
		{
			return -1;
		}

		if (z < 0 || z >= zl)
		{
			return -1;
		}

		int xlzl = xl * zl;
		int i = 0;

		i += z;
		i += x * zl;
		i += y * xlzl;
		return i;
	}

	/**
	 * Inverts the linear layout: with xl 4 and zl 5, i = 33 gives y = floor(33 / 20) = 1, leaving
	 * 13, then x = floor(13 / 5) = 2, leaving z = 3. Returns null when the data is not loaded or i
	 * is out of range.
	 */
	public int[] getIndex(int i)
	{
		if (hdfData == null)
		{
			return null;
		}
		if (!isValid(i))
		{
			return null;
		}
		double xl = hdfData.xPos.length;
		double zl = hdfData.zPos.length;

		double xlzl = xl * zl;
		int y = (int) Math.floor(i / xlzl);
		i -= (int) (y * xlzl);

		int x = (int) Math.floor(i / zl);
		i -= (int) (x * zl);

		int z = i;
		return new int[] { x, y, z };
	}

	public double getDensity(int i)
	{
		if (!isValid(i))
		{
			return 0;
		}
		return hdfData.n[i];
	}

	/**
	 * Gives 0 for every index; voxel temperatures come from calculateTemperature instead.
	 */
	public double getTemperature(int i)
	{
		if (!isValid(i))
		{
			return 0;
		}
		return 0;
	}

	public Vector3d getVelocity(int i)
	{
		if (!isValid(i))
		{
			return null;
		}
		return new Vector3d(hdfData.xVel[i], hdfData.yVel[i], hdfData.zVel[i]);
	}

	public Vector3d getBField(int i)
	{
		if (!isValid(i))
		{
			return null;
		}
		return new Vector3d(hdfData.xB[i], hdfData.yB[i], hdfData.zB[i]);
	}

	public Point3d getPosition(int i)
	{
		int[] index = getIndex(i);
		if (index == null)
		{
			return null;
		}
		return new Point3d(hdfData.xPos[index[0]], hdfData.yPos[index[1]], hdfData.zPos[index[2]]);
	}

	public Dimension3d getDimensions(int i)
	{
		int[] index = getIndex(i);
		if (index == null)
		{
			return null;
		}
		return new Dimension3d(hdfData.dx[index[0]], hdfData.dy[index[1]], hdfData.dz[index[2]]);
	}
}
