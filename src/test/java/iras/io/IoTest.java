/*
 * Round-trips text and serialized objects through the iras.io writers and readers inside a JUnit
 * temporary folder, and lists and reads class-path resources. Each test writes a file with one
 * class and reads it back through another, then checks line counts, parsed columns, blank-line
 * handling and error cases.
 */
package iras.io;

import static org.junit.Assert.*;

import java.io.File;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class IoTest
{
	/**
	 * TemporaryFolder gives each test a fresh directory and deletes it afterwards.
	 */
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Test
	public void writtenTableReadsBackByLineAndByColumn() throws Exception
	{
		String name = new File(dir.getRoot(), "t.txt").getPath();
		IrasFileWriter w = new IrasFileWriter();
		w.open(name);
		w.writeLine("# x\ty\tdy");
		for (int i = 0; i < 6; i++)
			w.writeLine(i + "\t" + (i * i) + "\t0.5");
		w.close();

		assertEquals("\t", IrasFileReader.detectSeparator(name));
		IrasFastFileReader fast = new IrasFastFileReader();
		fast.open(name);
		// The header line plus six data rows gives seven lines.
		assertEquals(7, fast.numLines());
		assertEquals("# x\ty\tdy", fast.nextLine());
		assertEquals("0\t0\t0.5", fast.nextLine());

		// columns are counted from 0, a negative column gives 0, the comment line is skipped
		ArrayList<double[]> rows = IrasFile.loadColumnData(name, new int[] { 1, 0, -1 }, "\t", "#");
		assertEquals(6, rows.size());
		// The last row is i = 5: column 1 gives 25, column 0 gives 5, and column -1 gives 0.
		assertArrayEquals(new double[] { 25, 5, 0 }, rows.get(5), 0);

		// a row without the asked column is an error, not a silent zero
		try
		{
			// Rows have only columns 0 to 2, so asking for column 3 must fail with a message that
			// names it.
			IrasFile.loadColumnData(name, new int[] { 0, 3 }, "\t", "#");
			fail("short row accepted");
		}
		catch (Exception e)
		{
			assertTrue(e.getMessage().contains("column 3"));
		}
	}

	@Test
	public void resourcesAreListedByPatternAndReadByLine() throws Exception
	{
		ResourceReader reader = new ResourceReader();
		// The pattern is dotted, while the entries come back as slash-separated paths.
		ArrayList<String> list = reader.getDirectoryListing("linedata.nist.data.*");
		assertTrue(list.toString(), list.contains("linedata/nist/data/database.txt"));
		for (String s : list)
			assertTrue(s, s.startsWith("linedata/nist/data/"));
		reader.open(list.get(0));
		assertNotNull(reader.nextLine());
		reader.close();
		// Opening a missing resource must not throw; the failure is expected on the first
		// nextLine.
		reader.open("linedata/none.txt");
		try
		{
			reader.nextLine();
			fail("missing resource read");
		}
		catch (Exception e)
		{
		}
	}

	@Test
	public void blankLinesAreSkippedAndAppendedObjectsReadBack() throws Exception
	{
		String name = new File(dir.getRoot(), "b.txt").getPath();
		IrasFileWriter w = new IrasFileWriter();
		w.open(name);
		w.writeLine("1 2");
		w.writeLine("");
		w.writeLine("  ");
		w.writeLine("3");
		w.close();
		IrasFileReader r = new IrasFileReader();
		r.open(name);
		// The three integers are read across lines, with the empty line and the spaces-only line
		// skipped.
		assertEquals(1 + 2 + 3, r.nextInt() + r.nextInt() + r.nextInt());
		r.close();

		String obj = new File(dir.getRoot(), "o.ser").getPath();
		for (String s : new String[] { "x", "y" })
		{
			IrasObjectFileWriter ow = new IrasObjectFileWriter();
			// Each pass opens a new writer in append mode, so one reader must return both
			// separately written objects in order.
			ow.open(obj, true);
			ow.writeObject(s);
			ow.close();
		}
		IrasObjectFileReader or = new IrasObjectFileReader();
		assertTrue(or.open(obj));
		assertEquals("x", or.readObject());
		assertEquals("y", or.readObject());
		or.close();
	}
}
