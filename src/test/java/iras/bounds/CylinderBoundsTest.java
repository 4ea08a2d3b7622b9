/*
 * Checks that CylinderBounds of radius 1, whose axis runs from (5,0,0) along +z, holds only points
 * near that axis and not behind its start, and that a two-entry Cache evicts the least recently
 * used entry through its dispose hook.
 */
package iras.bounds;

import static org.junit.Assert.*;

import iras.cache.Cache;

import java.util.ArrayList;
import java.util.List;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import org.junit.Test;

public class CylinderBoundsTest
{
	@Test
	public void cylinderAwayFromTheOriginHoldsThePointsNearItsAxis()
	{
		CylinderBounds b = new CylinderBounds(1, new Vector3d(0, 0, 1), new Point3d(5, 0, 0));
		assertTrue(b.contains(new Point3d(5.5, 0, 3)));
		assertTrue(b.contains(new Point3d(5, 0.9, 100)));
		// x = 7 and x = 0.5 lie 2 and 4.5 from the axis, both beyond radius 1.
		assertFalse(b.contains(new Point3d(7, 0, 3)));
		assertFalse(b.contains(new Point3d(0.5, 0, 3)));
		// behind the origin
		assertFalse(b.contains(new Point3d(5, 0, -1)));
	}

	@Test
	public void cacheDropsTheLeastRecentlyUsedEntry()
	{
		final List<Object> dropped = new ArrayList<Object>();
		Cache c = new Cache(2) {
			public void dispose(Object o) { dropped.add(o); }
		};
		c.add("a");
		c.add("b");
		// The hit on a makes b the least recently used, so adding c evicts b.
		assertTrue(c.hit("a"));
		c.add("c");
		assertEquals("[b]", dropped.toString());
		assertTrue(c.hit("a"));
		assertFalse(c.hit("b"));
	}
}
