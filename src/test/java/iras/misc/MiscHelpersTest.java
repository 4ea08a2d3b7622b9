/*
 * Checks helper classes from the misc package: IrasTable binning, Range and Extents bounds, the
 * value-to-pixel mapping of ImagePainter.ImageMap, and Command, which runs an external process and
 * reports its output lines and its end to listeners. The Command tests start "sh" in the working
 * directory and wait on a latch and a short poll, because output and the end event arrive from
 * other threads.
 */
package iras.misc;

import static org.junit.Assert.*;

import iras.events.ProcessDoneEvent;
import iras.events.ProcessDoneEventListener;
import iras.events.StreamEvent;
import iras.events.StreamEventListener;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.vecmath.Point3d;

import org.junit.Test;

public class MiscHelpersTest {

	@Test
	public void tableRangeAndExtentsBehaveAsDocumented() throws Exception {
		// Five bins over 0..10 are 2 wide: 3.9 falls in bin 1 (2 to 4), whose x is its centre, 3.
		IrasTable table = new IrasTable(0, 10, 5);
		assertEquals(1, table.getIndex(3.9));
		assertEquals(3, table.getX(1), 0);
		table.setY(3.9, 7);
		table.setY(10, 9); // max is outside the last bin: ignored
		// 2.0 lies in the same bin as 3.9, so it reads the 7 stored there.
		assertEquals(7, table.getY(2.0), 0);
		// 10 is the table's upper bound and lies in no bin, so reading it must throw.
		try {
			table.getY(10.0);
			fail();
		} catch (Exception e) {
		}

		Range range = new Range();
		// A new Range holds no point, not even the origin; after the two includes x spans -1..1
		// (width 2) and y spans 2..5 (centre 3.5).
		assertFalse(range.inRange(new Point3d(), true, true, true));
		range.includePoint(1, 2, 3);
		range.includePoint(-1, 5, 3);
		assertEquals(2, range.getWidth(), 0);
		assertEquals(new Point3d(0, 3.5, 3), range.getCenterPoint());
		// Bounds passed as (5, -1) still give xMin -1; at x = 5, inRange counts the bound as in
		// but inside does not.
		range.setX(5, -1);
		assertEquals(-1, range.xMin(), 0);
		assertTrue(range.inRange(5, 2, 3));
		assertFalse(range.inside(5, 2, 3));

		// Extents keeps min 2 and max 1 as given, so the width is negative and 1.5 is out of
		// range.
		Extents e = new Extents(2, 1);
		assertEquals(-1, e.getWidth(), 0);
		assertFalse(e.inRange(1.5));
		e.setMax(3, 7);
		assertTrue(e.inRange(7));
	}

	@Test
	public void commandPassesOutputAndEnd() throws Exception {
		// The stream listener adds lines from another thread, so each access to the list locks it.
		final ArrayList<String> lines = new ArrayList<String>();
		final CountDownLatch done = new CountDownLatch(1);
		StreamEventListener streams = new StreamEventListener() {
			public void streamUpdated(StreamEvent evt) {
				synchronized (lines) {
					lines.add(evt.getType() + ":" + evt.getLine());
				}
			}
		};
		ProcessDoneEventListener end = new ProcessDoneEventListener() {
			public void processDone(ProcessDoneEvent evt) {
				done.countDown();
			}
		};
		Command command = new Command();
		command.addInputStreamListener(streams);
		command.addProcessDoneEventListener(end);
		// Per the asserts, stdout lines carry an empty type and stderr lines the type "Error".
		Process p = command.run("sh", new String[] { "-c", "echo out; echo err >&2" }, ".");
		assertTrue(done.await(10, TimeUnit.SECONDS));
		// The end event can come before both stream lines are delivered, so this polls up to 100
		// times 20 ms.
		for (int i = 0; i < 100 && lines.size() < 2; i++)
			Thread.sleep(20);
		synchronized (lines) {
			assertTrue(lines.toString(), lines.contains(":out"));
			assertTrue(lines.toString(), lines.contains("Error:err"));
		}
		assertEquals(0, p.exitValue());
		assertNotNull(streams);
		assertNotNull(end);
	}

	@Test
	public void rangeImageMapAndCommandKeepTheirOwnState() throws Exception {
		Range range = new Range(1, 2, 1, 2, 1, 2);
		range.include(new Range()); // an empty range adds nothing
		assertEquals(1, range.xMin(), 0);
		assertFalse(range.equals("x"));
		// pixels whose y starts at 10: the lowest value maps to the bottom pixel
		ImagePainter.ImageMap map = new ImagePainter.ImageMap(new Range(0, 10, 0, 10),
				new Range(0, 100, 10, 110));
		// Values 0..10 map onto pixels 110..10 with y flipped, 10 pixels per unit: 7.5 maps to 35
		// and back.
		assertEquals(110, map.yValueToPixel(0));
		assertEquals(10, map.yValueToPixel(10));
		assertEquals(0, map.yPixelToValue(110), 1e-9);
		assertEquals(7.5, map.yPixelToValue(map.yValueToPixel(7.5)), 1e-9);

		// A second Command's run must not change the process the first one returns.
		Command first = new Command();
		Process p = first.run("sh", new String[] { "-c", "true" }, ".");
		new Command().run("sh", new String[] { "-c", "true" }, ".").waitFor();
		assertSame(p, first.getProcess());
		p.waitFor();
	}
}
