/*
 * Checks that HDFFile, HDFDirectory and HDFData read back a grid that writeGrid writes as text and
 * H4File opens. Each cell's density encodes its x, y and z indices and its file number. The other
 * data sets depend only on the set number and x. So an assertion can name the exact cell a reader
 * returned. The x coordinates are spaced unevenly, which lets the tests tell indices from
 * coordinates and check how cell widths and ranges follow from the coordinate gaps.
 */
package iras.hdf;

import static org.junit.Assert.*;

import iras.hdf.v2.data.HDFData;
import iras.misc.AABB;
import iras.misc.Range;

import java.io.File;
import java.io.PrintWriter;
import java.nio.file.Files;

import javax.swing.tree.TreeNode;
import javax.vecmath.Vector3d;

import ncsa.hdf.object.Dataset;
import ncsa.hdf.object.h4.H4File;

import org.junit.Test;

public class HDFFileTest {

	static final int XL = 3, YL = 2, ZL = 4;

	/**
	 * Example: density(2, 1, 3, 0) = 100 + 20 + 3 + 1 = 124. The added 1 keeps every value above
	 * 0, and file 1 adds 1000, which lets directoryRunsAcrossFiles tell the two files apart.
	 */
	static double density(int x, int y, int z, int file) {
		return 1000 * file + 100 * y + 10 * x + z + 1;
	}

	/**
	 * Writes a grid file for the HDF4 stand-in: coordinates x 0,1,3, y 0,2, z 0..3; the 3D data sets
	 * have dimensions y, x, z (z fastest). DENSITY is found through an attribute.
	 */
	static File writeGrid(File dir, String name, int file) throws Exception {
		File f = new File(dir, name);
		try (PrintWriter out = new PrintWriter(f)) {
			out.println("dataset 3 fakeDim0\n0 1 3");
			out.println("dataset 2 fakeDim1\n0 2");
			out.println("dataset 4 fakeDim2\n0 1 2 3");
			// Set 0 holds densities and is found by its long_name attribute. Set s from 1 to 6
			// holds s * 0.5 + x, so at x = 2 the velocity sets give 2.5, 3 and 3.5 and the field
			// sets give 4, 4.5 and 5.
			String[] sets = { "Data-Set-4", "1-VELOCITY", "2-VELOCITY", "3-VELOCITY", "1-MAG FIELD", "2-MAG FIELD", "3-MAG FIELD" };
			for (int s = 0; s < sets.length; s++) {
				out.println("dataset " + YL + "x" + XL + "x" + ZL + " " + sets[s]);
				if (s == 0) out.println("attribute long_name DENSITY");
				// The loops nest y, x, z to match the 2x3x4 header, so a cell's linear index is (y
				// * XL + x) * ZL + z.
				for (int y = 0; y < YL; y++)
					for (int x = 0; x < XL; x++)
						for (int z = 0; z < ZL; z++)
							out.print((s == 0 ? density(x, y, z, file) : s * 0.5 + x) + " ");
				out.println();
			}
		}
		return f;
	}

	@Test
	public void fileGivesRangeSizeAndVoxels() throws Exception {
		File dir = Files.createTempDirectory("hdf").toFile();
		HDFFile file = new HDFFile(writeGrid(dir, "a.txt", 0).getPath());

		assertEquals(XL, file.getSize().getWidth(), 0);
		assertEquals(YL, file.getSize().getHeight(), 0);
		assertEquals(ZL, file.getSize().getDepth(), 0);
		// 3 * 2 * 4 cells.
		assertEquals(24, file.numVoxels());

		AABB range = file.getRange();
		// The range ends at the outer coordinates (3, 2, 3) with no margin, unlike the HDFData
		// range checked below.
		assertEquals(3, range.getMax().x, 0);
		assertEquals(2, range.getMax().y, 0);
		assertEquals(3, range.getMax().z, 0);
		assertEquals(0, range.getMin().x, 0);

		assertFalse(file.isOpen());
		file.open();
		assertTrue(file.isOpen());
		// Indices (2, 1, 3) map to coordinates x 3, y 2, z 3.
		HDFVoxel v = file.getVoxel(2, 1, 3);
		assertEquals(density(2, 1, 3, 0), v.getDensity(), 0);
		assertEquals(3, v.getPos().x, 0);
		assertEquals(2, v.getPos().y, 0);
		assertEquals(3, v.getPos().z, 0);
		// components 1, 2, 3 are z, x, y
		assertEquals(new Vector3d(1 + 2, 1.5 + 2, 0.5 + 2), v.getVel());
		// The field sets give 2 + x, 2.5 + x and 3 + x for components z, x and y.
		assertEquals(new Vector3d(2.5 + 2, 3 + 2, 2 + 2), v.getMag());
		assertEquals(2, v.getIdx().x);
		// x index 3 is one past XL - 1, so no voxel is returned.
		assertNull(file.getVoxel(3, 0, 0));
		// the first cell width borrows the gap to the next coordinate
		assertEquals(1, file.getDimensions(0).x, 0);
		// Cell x index 2 spans 3 - 1 = 2, the gap to the previous coordinate.
		assertEquals(2, file.getDimensions(file.getLinearIndex(2, 0, 0)).x, 0);
		file.close();
		assertFalse(file.isOpen());
	}

	@Test
	public void getVoxelsMovesTheCursor() throws Exception {
		File dir = Files.createTempDirectory("hdf").toFile();
		HDFFile file = new HDFFile(writeGrid(dir, "a.txt", 0).getPath());
		// The first call reads linear indices 0 to 19 and leaves the cursor at 20.
		HDFVoxel[] first = file.getVoxels(20, new HDFParameters());
		assertEquals(density(0, 0, 0, 0), first[0].getDensity(), 0);
		// z varies fastest, then x
		assertEquals(density(1, 0, 1, 0), first[5].getDensity(), 0);
		assertTrue(file.hasMorePoints());
		HDFVoxel[] rest = file.getVoxels(10, new HDFParameters());
		// Only indices 20 to 23 remain. rest[3] is index 23 = (1 * 3 + 2) * 4 + 3, which is cell
		// (2, 1, 3), and the unfilled slot after it is null.
		assertEquals(density(2, 1, 3, 0), rest[3].getDensity(), 0);
		assertNull(rest[4]);
		assertFalse(file.hasMorePoints());
	}

	@Test
	public void directoryRunsAcrossFiles() throws Exception {
		File dir = Files.createTempDirectory("hdf").toFile();
		writeGrid(dir, "a.txt", 0);
		writeGrid(dir, "b.txt", 1);
		HDFDirectory d = new HDFDirectory(dir.getPath());
		d.open();
		// Two files of 24 cells each.
		assertEquals(48, d.size());
		assertEquals(2, d.getFiles().size());
		// the directory lists its files in no fixed order
		int first = d.getDensity() > 1000 ? 1 : 0;
		assertEquals(density(0, 0, 0, first), d.getDensity(), 0);
		// 30 steps from the start pass the 24 cells of the first file and stop 6 cells into the
		// second.
		assertTrue(d.advance(30));
		// index 6 of the second file: x 1, z 2
		assertEquals(density(1, 0, 2, 1 - first), d.getDensity(), 0);
		// x index 1 has coordinate 1.
		assertEquals(1, d.getPosition().x, 0);
		assertNotNull(d.getBField());
		// Stepping past the 48th cell returns false.
		assertFalse(d.advance(100));
		d.close();
		assertEquals(0, d.size());
	}

	@Test
	public void incompleteAndBadFilesAreHandled() throws Exception {
		File dir = Files.createTempDirectory("hdf").toFile();
		File coords = new File(dir, "coords.txt");
		try (PrintWriter out = new PrintWriter(coords)) {
			// Only the x and y coordinate sets are written.
			out.println("dataset 3 fakeDim0\n0 1 3\ndataset 2 fakeDim1\n0 2");
		}
		// Without the other data sets nothing loads, so the file is not open.
		HDFFile file = new HDFFile(coords.getPath());
		file.open();
		assertFalse(file.isOpen());

		// Disposing twice is allowed.
		H4File h = new H4File(coords.getPath());
		h.open();
		HDFData data = new HDFData();
		// The root's first child is the x coordinate set.
		data.add((Dataset) ((javax.swing.tree.DefaultMutableTreeNode) h.getRootNode().getChildAt(0)).getUserObject());
		data.dispose();
		data.dispose();

		// A file that is not a grid is skipped; the files listed after it still count.
		File grids = Files.createTempDirectory("hdf").toFile();
		writeGrid(grids, "a.txt", 0);
		writeGrid(grids, "b.txt", 1);
		Files.write(new File(grids, "bad.txt").toPath(), "not a grid".getBytes());
		HDFDirectory d = new HDFDirectory(grids.getPath());
		d.open();
		// bad.txt adds no cells, and both grids still give 24 each.
		assertEquals(48, d.size());
		d.close();
	}

	@Test
	public void v2DataFindsCellsByPosition() throws Exception {
		File dir = Files.createTempDirectory("hdf").toFile();
		H4File h = new H4File(writeGrid(dir, "a.txt", 0).getPath());
		h.open();
		HDFData data = new HDFData();
		TreeNode root = h.getRootNode();
		for (int i = 0; i < root.getChildCount(); i++)
			data.add((Dataset) ((javax.swing.tree.DefaultMutableTreeNode) root.getChildAt(i)).getUserObject());

		assertEquals(24, data.size());
		// x 2.9 is nearest coordinate 3 and z 1.8 is nearest 2. y 1.0 lies midway between 0 and 2
		// and resolves to index 1.
		int index = data.getIndex(2.9, 1.0, 1.8);
		assertEquals(data.getIndex(2, 1, 2), index);
		// density(2, 1, 2, 0) is 123.
		assertEquals(density(2, 1, 2, 0), data.getN(index), 0);
		// The components come from the 2-, 3- and 1-VELOCITY sets: 1 + 2, 1.5 + 2 and 0.5 + 2.
		assertEquals(new Vector3d(3, 3.5, 2.5), data.getVelocity(index));
		assertArrayEquals(new int[] { 2, 1, 2 }, data.getIndex(index));

		// coordinates are cell centres: the range reaches half a cell beyond them
		Range range = data.getRange();
		// x coordinates 0, 1, 3 have end gaps 1 and 2, giving -0.5 and 3 + 1 = 4. The y gap of 2
		// gives -1, and the z gap of 1 gives 3.5.
		assertEquals(-0.5, range.getMin().x, 0);
		assertEquals(4, range.getMax().x, 0);
		assertEquals(-1, range.getMin().y, 0);
		assertEquals(3.5, range.getMax().z, 0);
		h.close();
	}
}
