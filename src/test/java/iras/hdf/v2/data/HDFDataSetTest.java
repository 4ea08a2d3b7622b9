/*
 * Tests HDFDataSet on a single data set that read writes to a temporary text file and loads as the
 * first child of the H4File root.
 */
package iras.hdf.v2.data;

import static org.junit.Assert.*;

import java.io.File;
import java.io.PrintWriter;
import java.nio.file.Files;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import ncsa.hdf.object.Dataset;
import ncsa.hdf.object.h4.H4File;

import org.junit.Test;

public class HDFDataSetTest {

	private static Dataset read(String text) throws Exception {
		File f = Files.createTempFile("grid", ".txt").toFile();
		try (PrintWriter out = new PrintWriter(f)) {
			out.println(text);
		}
		H4File h = new H4File(f.getPath());
		h.open();
		TreeNode root = h.getRootNode();
		return (Dataset) ((DefaultMutableTreeNode) root.getChildAt(0)).getUserObject();
	}

	@Test
	public void searchFindsTheNearestValueAndClamps() throws Exception {
		HDFDataSet set = new HDFDataSet(read("dataset 4 fakeDim0\n0 1 2.5 4"));
		assertEquals(4, set.getSize());
		assertEquals(2, set.search(2.5f));
		// 1.5 is 0.5 from value 1 and 1 from 2.5, so it gives index 1. 2 is nearer to 2.5, so it
		// gives index 2.
		assertEquals(1, set.search(1.5f));
		assertEquals(2, set.search(2f));
		// Values beyond either end clamp to the first or last index.
		assertEquals(3, set.search(9f));
		assertEquals(0, set.search(-3f));
		assertEquals(2.5, set.getValue(2), 0);
		// a bad index reads as 0
		assertEquals(0, set.getValue(7), 0);
	}

	@Test
	public void valuesCoverTheWholeDepth() throws Exception {
		HDFDataSet set = new HDFDataSet(read("dataset 1x2x3 DENSITY\n1 2 3 4 5 6"));
		// All 1 * 2 * 3 values count, not only the last dimension.
		assertEquals(6, set.getSize());
		assertEquals(3, set.getDepth());
		assertEquals(6, set.getValue(5), 0);
		// 4.5 lies midway between values 4 and 5 at indices 3 and 4, and returns 4.
		assertEquals(4, set.search(4.5f));
	}
}
