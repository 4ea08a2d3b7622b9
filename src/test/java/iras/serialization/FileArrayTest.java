package iras.serialization;

import static org.junit.Assert.*;

import org.junit.Test;

public class FileArrayTest
{
	@Test
	public void valuesSurvivePagingThroughTempFiles()
	{
		// two values in memory at a time: the rest are written to and read back from files
		FileArray<String> array = new FileArray<String>(2);
		for (int i = 0; i < 7; i++)
			array.add("v" + i);
		assertEquals(7, array.size());
		for (int i = 6; i >= 0; i--)
			assertEquals("v" + i, array.get(i));
		assertNull(array.get(-1));
		array.put(1, "w");
		assertEquals(7, array.size());
		assertEquals("v5", array.get(5));
		assertEquals("w", array.get(1));
		array.dispose();
	}
}
