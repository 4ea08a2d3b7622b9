/*
 * Presents every HDF file in one folder as a single run of voxels. open builds an HDFFile for each
 * entry, skipping any that fail, sums their voxel counts into size and loads the first file's
 * data. A cursor made of a file number and an index inside that file is moved by advance, which
 * unloads the file it leaves and loads the one it lands on. The getters read the voxel under the
 * cursor and return 0 or null when it is on no file.
 */
package iras.hdf;

import iras.error.ErrorHandler;
import iras.misc.Dimension3d;

import java.io.File;
import java.util.ArrayList;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

public class HDFDirectory
{
	private String dir = "";
	private ArrayList <HDFFile> files = new ArrayList<HDFFile>();

	private int size = 0;
	/**
	 * -1 means no file is current; close sets it and open moves it to 0.
	 */
	private int currentFile  = -1;
	private int currentIndex = 0;

	public HDFDirectory(String dirname)
	{
		this.dir = dirname;
	}

	public void open()
	{
		// Resets first so that reopening does not add the files twice or double-count size.
		close();
		File dirFile = new File(dir);

		if (!dirFile.isDirectory())
		{
			return;
		}

		// File.listFiles has no guaranteed order, so file order, and with it the global voxel
		// numbering, follows whatever order the platform returns.
		File[] fList = dirFile.listFiles();
		int i;
		for (i = 0; i < fList.length; i++)
		{
			try
			{
				HDFFile file = new HDFFile(fList[i].getAbsolutePath());
				files.add(file);
				size += file.numVoxels();
			}
			catch (Exception e)
			{
				System.err.println(ErrorHandler.getStack(e));
				// Skips a file that fails to load and carries on with the files after it.
				continue;
			}
		}

		if (files.size() <= 0)
		{
			return;
		}

		files.get(0).open();
		currentFile = 0;
		currentIndex = 0;
	}

	public void close()
	{
		for (int i = 0; i < files.size(); i++)
		{
			HDFFile file = files.get(i);
			if (file.isOpen())
			{
				file.close();
			}
			file.clear();
		}
		files.clear();
		size = 0;
		currentFile = -1;
		currentIndex = -1;
	}

	public ArrayList <HDFFile> getFiles()
	{
		return files;
	}

	/**
	 * Needs a current file, so open must have found at least one. Example with file sizes 10, 20,
	 * 5: at file 0 index 7, advance(8) uses up the 3 cells left in file 0, leaving 5, then lands
	 * in file 1 at index 5 and returns true. A move past the last file returns false.
	 */
	public boolean advance(int num)
	{
		HDFFile cFile = files.get(currentFile);

		if (num + currentIndex < cFile.numVoxels())
		{
			currentIndex += num;
			return true;
		}

		// need to go to the next file
		files.get(currentFile).close(); // close the last file
		num -= (cFile.numVoxels() - currentIndex);
		currentFile++;

		while (currentFile < files.size())
		{
			HDFFile file = files.get(currentFile);
			int fSize = file.numVoxels();

			if (num - fSize < 0)
			{
				break;
			}

			currentFile++;
			num -= fSize;
		}

		if (currentFile >= files.size())
		{
			return false;
		}

		files.get(currentFile).open(); // open the new file
		currentIndex = num; // set the new current position
		System.out.println("Opening new HDF file: " + currentFile);
		return true;
	}

	// ------------------------------------------------
	// INTERFACE FUNCTIONS BELOW FOR USE OBTAINING DATA
	// ------------------------------------------------
	public int size()
	{
		return size;
	}

	private HDFFile currentFile()
	{
		if (currentFile < 0 || currentFile >= files.size())
		{
			return null;
		}
		return files.get(currentFile);
	}

	public double getDensity()
	{
		HDFFile file = currentFile();
		if (file == null)
		{
			return 0;
		}
		double n = file.getDensity(currentIndex);
		return n;
	}

	public double getTemperature()
	{
		return 0;
	}

	public Vector3d getVelocity()
	{
		HDFFile file = currentFile();
		if (file == null)
		{
			return null;
		}
		return file.getVelocity(currentIndex);
	}

	public Vector3d getBField()
	{
		HDFFile file = currentFile();
		if (file == null)
		{
			return null;
		}
		return file.getBField(currentIndex);
	}

	public Point3d getPosition()
	{
		HDFFile file = currentFile();
		if (file == null)
		{
			return null;
		}
		return file.getPosition(currentIndex);
	}

	public Dimension3d getDimensions()
	{
		HDFFile file = currentFile();
		if (file == null)
		{
			return null;
		}
		return file.getDimensions(currentIndex);
	}
}
