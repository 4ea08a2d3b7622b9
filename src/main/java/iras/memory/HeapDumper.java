package iras.memory;

import java.io.IOException;
import java.lang.management.ManagementFactory;

import com.sun.management.HotSpotDiagnosticMXBean;

/**
 * Writes a heap dump of this virtual machine in hprof format.
 */
public class HeapDumper {

	/**
	 * Static use only.
	 */
	private HeapDumper() {
	}

	/**
	 * @param filename File to write; it must not exist yet and should end in .hprof.
	 * @param live True dumps only objects still reachable (a collection runs first).
	 */
	public static void dumpHeap(String filename, boolean live) throws IOException {
		// com.sun.management is specific to HotSpot-based virtual machines.
		HotSpotDiagnosticMXBean bean = ManagementFactory.getPlatformMXBean(HotSpotDiagnosticMXBean.class);
		bean.dumpHeap(filename, live);
	}
}
