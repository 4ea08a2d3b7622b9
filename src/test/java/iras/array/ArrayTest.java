/*
 * Checks that Array2D and Array3D keep each cell's value apart, that a later set overwrites a
 * cell, and that reads outside the bounds give null.
 */
package iras.array;

import static org.junit.Assert.*;

import org.junit.Test;

public class ArrayTest
{
    @Test
    public void cellsKeepTheirOwnValuesAndOutsideIsNull()
    {
        Array2D<String> a = new Array2D<String>(4, 3);
        assertNull(a.get(1, 2));
        a.set(1, 2, "a");
        a.set(3, 0, "b");
        a.set(1, 2, "c");
        // The first index runs 0 to 3 here, so 4 is one past the end: the write is expected to
        // have no effect, and the read below finds null.
        a.set(4, 0, "outside");
        assertEquals("c", a.get(1, 2));
        assertEquals("b", a.get(3, 0));
        assertNull(a.get(4, 0));
        assertNull(a.get(-1, 0));

        Array3D<Integer> b = new Array3D<Integer>(2, 3, 4);
        b.set(1, 2, 3, 7);
        b.set(0, 0, 0, 1);
        assertEquals(Integer.valueOf(7), b.get(1, 2, 3));
        assertEquals(Integer.valueOf(1), b.get(0, 0, 0));
        assertNull(b.get(1, 2, 4));
    }
}
