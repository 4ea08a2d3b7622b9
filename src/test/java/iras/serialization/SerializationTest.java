/*
 * Checks that FileArray keeps values intact when only two sit in memory: reading back in reverse
 * works, index -1 gives null, put replaces a value without growing the array, and clear lets the
 * array be filled and paged again. Also checks that ObjectSerializer.deepCopy keeps a transform's
 * matrix.
 */
package iras.serialization;

import static org.junit.Assert.*;

import javax.media.j3d.Transform3D;
import javax.vecmath.Vector3d;

import org.junit.Test;

public class SerializationTest
{
	@Test
	public void valuesSurvivePagingThroughTempFiles()
	{
		// two values in memory at a time: the rest are written to and read back from files
		FileArray<String> array = new FileArray<String>(2);
		for (int i = 0; i < 7; i++)
			array.add("v" + i);
		assertEquals(7, array.size());
		// Reading from the last index down forces values to come back from files in an order other
		// than the one they were written in.
		for (int i = 6; i >= 0; i--)
			assertEquals("v" + i, array.get(i));
		assertNull(array.get(-1));
		array.put(1, "w");
		assertEquals(7, array.size());
		assertEquals("v5", array.get(5));
		assertEquals("w", array.get(1));
		array.dispose();
	}

	@Test
	public void clearedArrayPagesAgain()
	{
		FileArray<String> array = new FileArray<String>(2);
		for (int i = 0; i < 5; i++)
			array.add("v" + i);
		array.clear();
		for (int i = 0; i < 5; i++)
			array.add("w" + i);
		for (int i = 0; i < 5; i++)
			assertEquals("w" + i, array.get(i));
		array.dispose();
	}

	@Test
	public void deepCopyOfATransformKeepsItsMatrix()
	{
		Transform3D t = new Transform3D();
		t.rotZ(0.5);
		t.setTranslation(new Vector3d(1, 2, 3));
		SerializableTransform3D copy = (SerializableTransform3D) ObjectSerializer.deepCopy(new SerializableTransform3D(t));
		assertTrue(copy.epsilonEquals(t, 1e-12));
	}
}
